/*
 * Every public method funnels into the private log, which sends one message to either or both
 * outputs. Tagged shortcuts fix the tag to MQTT, OSS or DOWNLOAD, and the one-argument forms use
 * the JLogUtil tag.
 */
package cn.belmeria.android.base.utils;

import android.util.Log;

import org.apache.log4j.Logger;

/**
 * Log facade: writes to logcat while enableLogcat is true and to log4j (configured by the splash
 * screen) while useLog4j is true. Debug lines are written only while isDebug is true.
 */
public class JLogUtil {

    private static final String TAG = "JLogUtil";
    private static final String TAG_MQTT = "MQTT";
    private static final String TAG_OSS = "OSS";
    private static final String TAG_DOWNLOAD = "DOWNLOAD";

    /**
     * Off by default, so log4j is skipped until a caller sets this to true.
     */
    public static boolean useLog4j = false;
    public static boolean enableLogcat = true;
    public static boolean isDebug = true;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // The isDebug check sits here, so the debug shortcuts logMQTT, logOSS and logDownload are
        // silenced with it; i, w and e have no such check.
        if (isDebug) {
            log(Log.DEBUG, tag, msg, null);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(Throwable tr) {
        e(TAG, tr);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, Throwable tr) {
        // A null Throwable gives a null message, which log then writes as the text "null".
        // Otherwise the message is the throwable's toString and its stack trace is attached as
        // well.
        e(tag, tr == null ? null : tr.toString(), tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    public static void logMQTT(String msg) {
        d(TAG_MQTT, msg);
    }

    public static void logMQTT_I(String msg) {
        i(TAG_MQTT, msg);
    }

    public static void logMQTT_E(String msg) {
        e(TAG_MQTT, msg);
    }

    public static void logOSS(String msg) {
        d(TAG_OSS, msg);
    }

    public static void logOSS_I(String msg) {
        i(TAG_OSS, msg);
    }

    public static void logOSS_E(String msg) {
        e(TAG_OSS, msg);
    }

    public static void logDownload(String msg) {
        d(TAG_DOWNLOAD, msg);
    }

    private static void log(int priority, String tag, String msg, Throwable tr) {
        // Null messages become "null" so that logcat and log4j both receive the same non-null
        // text.
        if (msg == null) {
            msg = "null";
        }
        if (enableLogcat) {
            // Logcat gets the stack trace appended as text after a newline, whereas log4j receives
            // the Throwable object itself.
            Log.println(priority, tag, tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
        }
        if (useLog4j) {
            Logger logger = Logger.getLogger(tag);
            switch (priority) {
                case Log.DEBUG:
                    logger.debug(msg, tr);
                    break;
                case Log.INFO:
                    logger.info(msg, tr);
                    break;
                case Log.WARN:
                    logger.warn(msg, tr);
                    break;
                // From the public methods only Log.ERROR reaches this branch, but any other
                // priority value would also be logged as an error.
                default:
                    logger.error(msg, tr);
                    break;
            }
        }
    }
}
