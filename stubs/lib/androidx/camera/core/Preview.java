// Stand-in for androidx.camera.core.Preview (old CameraX API, see UseCase): while bound, shows the
// simulated camera's frame on the surface provider (a PreviewView).
package androidx.camera.core;

import android.graphics.Bitmap;

/**
 * Sends one still frame to its surface provider when bound, or when given a provider while bound;
 * unbinding or swapping providers sends null to the old one.
 */
public final class Preview extends UseCase {
    /** Where preview frames go (PreviewView.getSurfaceProvider()); null clears the picture. */
    public interface SurfaceProvider {
        void onFrame(Bitmap frame);
    }

    private final int mAspectRatio;
    private SurfaceProvider mSurfaceProvider;

    private Preview(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        if (mSurfaceProvider != null && mSurfaceProvider != surfaceProvider) {
            mSurfaceProvider.onFrame(null);
        }
        mSurfaceProvider = surfaceProvider;
        if (surfaceProvider != null && getCamera() != null) {
            surfaceProvider.onFrame(captureFrame(mAspectRatio));
        }
    }

    @Override
    public void onAttach(CameraSelector camera) {
        super.onAttach(camera);
        if (mSurfaceProvider != null) {
            mSurfaceProvider.onFrame(captureFrame(mAspectRatio));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mSurfaceProvider != null) {
            mSurfaceProvider.onFrame(null);
        }
    }

    public static final class Builder {
        private int mAspectRatio = AspectRatio.RATIO_4_3;

        public Builder setTargetAspectRatio(int aspectRatio) {
            mAspectRatio = aspectRatio;
            return this;
        }

        public Preview build() {
            return new Preview(mAspectRatio);
        }
    }
}
