// Stand-in for com.zcs.autolayout.utils.AutoUtils (zcs AutoLayout, not served on Maven Central).
package com.zcs.autolayout.utils;

import com.zcs.autolayout.config.AutoLayoutConfig;

public class AutoUtils {

    /** A size drawn for the 1920-px-wide design, scaled to the real screen width. */
    public static int getPercentWidthSize(int val) {
        AutoLayoutConfig config = AutoLayoutConfig.getInstance();
        return (int) (val * 1.0f / config.getDesignWidth() * config.getScreenWidth());
    }
}
