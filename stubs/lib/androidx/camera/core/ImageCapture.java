// Stand-in for androidx.camera.core.ImageCapture (old CameraX API, see UseCase): takes a photo
// with the simulated camera and writes it as a real JPEG file (a solid colour 640 px frame of the
// target aspect ratio) where the options say, then reports on the given executor.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Checks the binding, grabs a frame, then on the shared IO thread creates the parent folder and
 * writes the JPEG; each outcome reaches the callback through the caller's executor, and the frame
 * is then recycled.
 */
public final class ImageCapture extends UseCase {
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_INVALID_CAMERA = 4;

    private final int mAspectRatio;

    private ImageCapture(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public void takePicture(final OutputFileOptions outputFileOptions, final Executor executor,
                            final OnImageSavedCallback callback) {
        if (getCamera() == null) {
            final ImageCaptureException e = new ImageCaptureException(ERROR_INVALID_CAMERA,
                    "Not bound to a valid Camera [" + this + "]", null);
            executor.execute(() -> callback.onError(e));
            return;
        }
        final Bitmap frame = captureFrame(mAspectRatio);
        IO.execute(() -> {
            File file = outputFileOptions.mFile;
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Cannot create " + dir);
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    if (!frame.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                        throw new IOException("JPEG encoding failed");
                    }
                }
                final OutputFileResults results = new OutputFileResults(Uri.fromFile(file));
                executor.execute(() -> callback.onImageSaved(results));
            } catch (IOException e) {
                final ImageCaptureException error = new ImageCaptureException(ERROR_FILE_IO,
                        "Failed to write temp file", e);
                executor.execute(() -> callback.onError(error));
            } finally {
                frame.recycle();
            }
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    /**
     * Only a File target exists here; CameraX's builder also takes an OutputStream or a
     * ContentResolver, Uri and ContentValues.
     */
    public static final class OutputFileOptions {
        final File mFile;

        OutputFileOptions(File file) {
            mFile = file;
        }

        public static final class Builder {
            private final File mFile;

            public Builder(File file) {
                mFile = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(mFile);
            }
        }
    }

    public static class OutputFileResults {
        private final Uri mSavedUri;

        OutputFileResults(Uri savedUri) {
            mSavedUri = savedUri;
        }

        public Uri getSavedUri() {
            return mSavedUri;
        }
    }

    public static final class Builder {
        private int mAspectRatio = AspectRatio.RATIO_4_3;

        public Builder setTargetAspectRatio(int aspectRatio) {
            mAspectRatio = aspectRatio;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(mAspectRatio);
        }
    }
}
