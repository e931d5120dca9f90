/*
 * Reads the default display's size in pixels through WindowManager metrics, with one method per
 * dimension. Any exception during the lookup, such as a null context or a null window service, is
 * printed and replaced by a fixed fallback: 1080 for width, 1920 for height.
 */
package cn.belmeria.android.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class IScreenUtils {

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, since a normal lookup returns inside the try.
        return 1080;
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1920;
    }

}
