package cn.belmeria.android.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JDateKit {

    /**
     * Today as yyyyMMdd, the form used in upload object keys.
     */
    public static String currDate() {
        return getToday("yyyyMMdd");
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss.
     */
    public static String currDateTime() {
        return getToday("yyyy-MM-dd HH:mm:ss");
    }

    public static String getToday(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /**
     * Null when the text does not match the format.
     */
    public static Date getDateByDateStr(String format, String dateStr) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(dateStr);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Describes a duration by its largest unit, e.g. "45秒", "12分钟", "3小时", "2天".
     */
    public static String timeToStringChinese(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        if (seconds < 60) return seconds + "秒";
        long minutes = seconds / 60;
        if (minutes < 60) return minutes + "分钟";
        long hours = minutes / 60;
        if (hours < 24) return hours + "小时";
        return hours / 24 + "天";
    }
}
