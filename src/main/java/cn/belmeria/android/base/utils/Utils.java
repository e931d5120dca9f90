package cn.belmeria.android.base.utils;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * Holds the Application for code that has no Context at hand. BaseApplication sets it first thing
 * in onCreate.
 */
public class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    /**
     * Before init, the application is taken from the ActivityThread of this process.
     */
    public static Application getApp() {
        if (sApp == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                sApp = (Application) activityThread.getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("Utils is not initialized", e);
            }
        }
        return sApp;
    }
}
