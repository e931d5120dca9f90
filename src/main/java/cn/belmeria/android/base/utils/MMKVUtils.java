/*
 * Stores and reads values in the default MMKV instance. The generic get and put choose the MMKV
 * call from the runtime simple class name of the value, covering String and the boxed Integer,
 * Float, Long, Double and Boolean. The typed getters delegate to get with a default whose class
 * picks the branch and matches their cast. Byte arrays, Parcelables and string sets go straight to
 * MMKV.
 */
package cn.belmeria.android.base.utils;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class MMKVUtils {

    public static Object get(String key, Object defaultObject) {

        MMKV mmkv = MMKV.defaultMMKV();
        // The default's class decides both the lookup and the result type, so defaultObject must
        // not be null; for example get("n", 5) boxes 5 to Integer, reads with decodeInt, and
        // returns 5 if the key is absent.
        String type = defaultObject.getClass().getSimpleName();
        if ("String".equals(type)) {
            return mmkv.decodeString(key, (String)defaultObject);
        } else if ("Integer".equals(type)) {
            return mmkv.decodeInt(key, (Integer) defaultObject);
        } else if ("Float".equals(type)) {
            return mmkv.decodeFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return mmkv.decodeLong(key, (Long) defaultObject);
        } else if ("Double".equals(type)) {
            return mmkv.decodeDouble(key, (Double) defaultObject);
        } else if ("Boolean".equals(type)) {
            return mmkv.decodeBool(key, (Boolean) defaultObject);
        }
        // Any other class, such as a Short or a List, reads nothing and yields null.
        return null;
    }

    public static boolean put(String key, Object object) {
        MMKV mmkv = MMKV.defaultMMKV();
        // Same dispatch as get, and a null object throws NullPointerException here.
        String type = object.getClass().getSimpleName();
        if ("String".equals(type)) {
            return mmkv.encode(key, (String)object);
        } else if ("Integer".equals(type)) {
            return mmkv.encode(key, (Integer)object);
        } else if ("Float".equals(type)) {
            return mmkv.encode(key, (Float)object);
        } else if ("Long".equals(type)) {
            return mmkv.encode(key, (Long)object);
        } else if ("Double".equals(type)) {
            return mmkv.encode(key, (Double)object);
        } else if ("Boolean".equals(type)) {
            return mmkv.encode(key, (Boolean)object);
        }
        // Unsupported types are not stored and report false.
        return false;
    }

    public static byte[] getBytes(String key) {
        return MMKV.defaultMMKV().decodeBytes(key);
    }

    public static boolean putBytes(String key, byte[] bytes) {
        return MMKV.defaultMMKV().encode(key, bytes);
    }

    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        return MMKV.defaultMMKV().decodeParcelable(key, tClass);
    }

    public static boolean putParcelable(String key, Parcelable value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        MMKV mmkv = MMKV.defaultMMKV();
        // A null default uses the one-argument decode instead of passing null through.
        if (defValue != null)
            return mmkv.decodeStringSet(key, defValue);
        else
            return mmkv.decodeStringSet(key);
    }

    public static boolean putStringSet(String key, Set<String> value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    public static void removeKey(String key) {
        MMKV.defaultMMKV().removeValueForKey(key);
    }

    public static String getString(String key) {
        // A missing key gives an empty string rather than null.
        return getString(key, "");
    }

    public static Boolean getBoolean(String key) {
        // The cast holds because a false default routes to decodeBool, which returns a boxed
        // Boolean; the numeric getters below work the same way with zero defaults.
        return (Boolean) get(key, false);
    }

    public static Integer getInteger(String key) {
        return (Integer) get(key, 0);
    }

    public static Float getFloat(String key) {
        return (Float) get(key, 0f);
    }

    public static Double getDouble(String key) {
        return (Double) get(key, 0d);
    }

    public static Long getLong(String key) {
        return (Long) get(key, 0L);
    }

    /**
     * A null defValue throws in get, because its class is needed to choose the decode call.
     */
    public static String getString(String key, String defValue) {
        return (String) get(key, defValue);
    }

    public static Boolean getBoolean(String key, Boolean defValue) {
        return (Boolean) get(key, defValue);
    }

    public static Integer getInteger(String key, Integer defValue) {
        return (Integer) get(key, defValue);
    }

    public static Float getFloat(String key, Float defValue) {
        return (Float) get(key, defValue);
    }

    public static Double getDouble(String key, Double defValue) {
        return (Double) get(key, defValue);
    }

    public static Long getLong(String key, Long defValue) {
        return (Long) get(key, defValue);
    }

}
