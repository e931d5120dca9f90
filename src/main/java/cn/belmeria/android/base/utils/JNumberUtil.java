/*
 * Formats fractions as percent text with the China locale's percent format, so 1.0 gives "100%";
 * digits beyond two decimals are rounded.
 */
package cn.belmeria.android.base.utils;

import java.text.NumberFormat;
import java.util.Locale;

public class JNumberUtil {

    /**
     * 0.9346 gives "93.46%"; at most two decimals are kept.
     */
    public static String numToPercent(double num) {
        NumberFormat format = NumberFormat.getPercentInstance(Locale.CHINA);
        format.setMaximumFractionDigits(2);
        return format.format(num);
    }
}
