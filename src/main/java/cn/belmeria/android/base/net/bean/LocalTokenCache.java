package cn.belmeria.android.base.net.bean;

import android.text.TextUtils;

import cn.belmeria.android.base.utils.MMKVUtils;

/**
 * The login token, kept in MMKV; sent with every backend request and appended to H5 URLs.
 */
public class LocalTokenCache {

    private static final String KEY_LOCAL_TOKEN = "KEY_LOCAL_TOKEN";

    /**
     * "" when no token is stored.
     */
    public static String getLocalCacheToken() {
        return MMKVUtils.getString(KEY_LOCAL_TOKEN);
    }

    /**
     * A null or empty token clears the stored one.
     */
    public static void saveToken(String token) {
        if (TextUtils.isEmpty(token)) {
            MMKVUtils.removeKey(KEY_LOCAL_TOKEN);
        } else {
            MMKVUtils.put(KEY_LOCAL_TOKEN, token);
        }
    }
}
