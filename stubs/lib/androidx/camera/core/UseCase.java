// Stand-in for androidx.camera.core.UseCase (old CameraX API: Central serves camera-core only as
// 1.5.3/1.6.1, which lack VideoCapture and the instance ProcessCameraProvider.shutdown(); and a
// camera is a device the JVM does not have). The simulated camera sees a plain slate-blue scene:
// every frame is a solid colour bitmap of the use case's aspect ratio.
package androidx.camera.core;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class UseCase {
    /** The colour of the simulated camera's scene (the same as in VideoCapture's clip). */
    static final int SCENE_COLOR = 0xFF35495E;
    /** Writes captured files off the caller's thread, as CameraX does. */
    static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private CameraSelector mCamera;

    /** Stand-in plumbing for ProcessCameraProvider: the use case now runs on that camera. */
    public void onAttach(CameraSelector camera) {
        mCamera = camera;
    }

    /** Stand-in plumbing for ProcessCameraProvider: the use case was unbound. */
    public void onDetach() {
        mCamera = null;
    }

    /** The camera this use case is bound to, or null. */
    CameraSelector getCamera() {
        return mCamera;
    }

    /** One frame of the simulated camera (640 px wide, 16:9 or 4:3). */
    static Bitmap captureFrame(int aspectRatio) {
        Bitmap frame = Bitmap.createBitmap(640, aspectRatio == AspectRatio.RATIO_4_3 ? 480 : 360,
                Bitmap.Config.ARGB_8888);
        frame.eraseColor(SCENE_COLOR);
        return frame;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }
}
