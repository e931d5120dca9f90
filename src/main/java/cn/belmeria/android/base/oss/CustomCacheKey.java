/*
 * MMKV keys under which CommonOSSModel caches the OSS parameter expiration and JSON.
 */
package cn.belmeria.android.base.oss;

public class CustomCacheKey {
    /**
     * MMKV应用常量键值
     */
    public final static String KEY_OSS_PARAMS_TIME = "KEY_OSS_PARAMS_TIME";
    public final static String KEY_OSS_PARAMS = "KEY_OSS_PARAMS";
}
