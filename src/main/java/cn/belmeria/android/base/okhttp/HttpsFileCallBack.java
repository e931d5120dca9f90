/*
 * Callback for a File result from a String request, with progress counts.
 */
package cn.belmeria.android.base.okhttp;

import java.io.File;

public interface HttpsFileCallBack extends HttpCallback<String,File> {
    void onProgress(long total, long current);
}
