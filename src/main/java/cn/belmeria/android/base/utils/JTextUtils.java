/*
 * Checks strings by their outer characters only, to tell whether they look like a JSON object, a
 * JSON array or a boolean word.
 */
package cn.belmeria.android.base.utils;

import android.text.TextUtils;

public class JTextUtils {

    public static boolean isJsonString(String str) {
        if (TextUtils.isEmpty(str))
            return false;
        // Only the first and last characters are tested, so "{x}" passes; the content is never
        // parsed.
        return (str.startsWith("{") && str.endsWith("}")) || (str.startsWith("[") && str.endsWith("]"));
    }

    public static boolean isJsonObject(String str) {
        if (TextUtils.isEmpty(str))
            return false;
        return str.startsWith("{") && str.endsWith("}");
    }

    public static boolean isJsonList(String str) {
        if (TextUtils.isEmpty(str))
            return false;
        return str.startsWith("[") && str.endsWith("]");
    }

    public static boolean isBoolean(String str) {
        // Matching ignores case, and null gives false.
        return "true".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str);
    }
}
