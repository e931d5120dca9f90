// Stand-in for the zcs AutoLayout library (com.zcs.autolayout, not served on Maven Central):
// holds the design size the px values of the layouts are drawn for, and the real screen size.
package com.zcs.autolayout.config;

import android.content.Context;
import android.util.DisplayMetrics;

public class AutoLayoutConfig {
    /**
     * The app is drawn for a landscape tablet: px sizes in layouts and in AutoUtils calls refer to
     * a 1920 x 1200 design screen and are scaled by screenWidth / 1920.
     */
    public static final int DESIGN_WIDTH = 1920;
    public static final int DESIGN_HEIGHT = 1200;

    private static final AutoLayoutConfig sInstance = new AutoLayoutConfig();

    private int mScreenWidth;
    private int mScreenHeight;

    private AutoLayoutConfig() {
    }

    public static AutoLayoutConfig getInstance() {
        return sInstance;
    }

    /** Reads the screen size (in the current orientation) once, as the library does at startup. */
    public void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }

    public int getScreenWidth() {
        checkInit();
        return mScreenWidth;
    }

    public int getScreenHeight() {
        checkInit();
        return mScreenHeight;
    }

    public int getDesignWidth() {
        return DESIGN_WIDTH;
    }

    private void checkInit() {
        if (mScreenWidth <= 0 || mScreenHeight <= 0) {
            throw new IllegalStateException("AutoLayoutConfig: call init(Context) before using it.");
        }
    }
}
