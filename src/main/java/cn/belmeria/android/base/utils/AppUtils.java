package cn.belmeria.android.base.utils;

import android.app.Application;
import android.content.Intent;

import cn.belmeria.android.base.app.ActivityStackManger;

public class AppUtils {

    /**
     * Starts the launcher activity in a fresh task and finishes every tracked activity. The
     * process itself keeps running.
     */
    public static void relaunchApp() {
        Application app = Utils.getApp();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
        ActivityStackManger.getInstance().finishAllActivity();
    }
}
