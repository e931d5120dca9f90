// Stand-in for androidx.camera.core.AspectRatio (old CameraX API; Central serves only 1.5+/1.6+,
// which lack VideoCapture, and a camera is a device the JVM does not have).
package androidx.camera.core;

public class AspectRatio {
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 1;

    private AspectRatio() {
    }
}
