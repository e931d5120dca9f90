package cn.belmeria.android.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Empty text shows nothing. Calls from other threads are posted to the main thread.
     */
    public static void showLong(CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show();
        } else {
            MAIN_HANDLER.post(() -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show());
        }
    }
}
