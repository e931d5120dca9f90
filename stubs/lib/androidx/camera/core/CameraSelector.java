// Stand-in for androidx.camera.core.CameraSelector (old CameraX API, see UseCase): chooses the
// front or the back camera of the simulated device.
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(LENS_FACING_FRONT);
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);

    private final int mLensFacing;

    private CameraSelector(int lensFacing) {
        mLensFacing = lensFacing;
    }

    @Override
    public String toString() {
        return mLensFacing == LENS_FACING_FRONT ? "CameraSelector[front]" : "CameraSelector[back]";
    }
}
