package cn.belmeria.android.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatUtil {

    /**
     * The current time in the given format.
     */
    public static String getTimeStrFromDate(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /**
     * Milliseconds of an expiration time, either UTC ISO-8601 ("2022-03-16T08:00:00Z", as STS
     * sends it) or local "yyyy-MM-dd HH:mm:ss". 0 when the text matches neither.
     */
    public static long getDateFromDateStr(String dateStr) {
        if (dateStr == null) return 0L;
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.CHINA);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return iso.parse(dateStr).getTime();
        } catch (ParseException ignored) {
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
