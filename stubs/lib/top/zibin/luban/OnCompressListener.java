// Stand-in for top.zibin.luban.OnCompressListener (Luban 1.1.x, not on Maven Central).
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    /** Before compression starts (main thread). */
    void onStart();

    /** The compressed file, or the source itself when it was too small to compress (main thread). */
    void onSuccess(File file);

    /** Compression failed (main thread). */
    void onError(Throwable e);
}
