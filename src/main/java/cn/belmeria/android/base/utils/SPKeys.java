/*
 * Holds string key constants, documented as SharedPreferences keys: service-running and reboot
 * flags at the top level, and account-related keys in the nested Account class. getCustomKey
 * builds a key for a given scope by joining a prefix and a key with an underscore.
 */
package cn.belmeria.android.base.utils;

/**
 * SharedPreference对应的key
 * <p/>
 * <p/>
 * UI交互相关 KEY规则:UI_功能点_具体事物
 */
public class SPKeys {

    /**
     * 后台service是否开启
     */
    public static final String KEY_CONNECT_SERVICE_RUNNING   = "KEY_CONNECT_SERVICE_RUNNING";
    /**
     * 网络地址浮窗Service是否开启
     */
    public static final String KEY_OVERLAY_SERVICE_RUNNING   = "KEY_OVERLAY_SERVICE_RUNNING";
    /**
     * 重启标记
     */
    public static final String KEY_REBOOT_FLAG = "KEY_REBOOT_FLAG22601";

    /**
     * 用户相关类
     */
    public class Account {
        /**
         * 当前登陆的账号信息
         */
        public static final String ACCOUNT_INFO = "ACCOUNT_INFO";

        /**
         * 当前绑定的账号信息
         */
        public static final String ACCOUNT_BIND_INFO = "ACCOUNT_BIND_INFO";

        /**
         * 当前登陆的账号缓存信息
         */
        public static final String KEY_LOGIN_CACHE_INFO = "KEY_LOGIN_CACHE_INFO";
        /**
         * 获取推送需要的clientId
         */
        public static final String PUSH_CLIENT_ID = "PUSH_CLIENT_ID";

        /**
         * 是否已登録
         */
        public static final String IS_LOGIN = "IS_LOGIN";



    }



    /**
     * 获取自定义key
     */
    public static String getCustomKey(String keyPrefix, String key) {
        // getCustomKey("user1", "IS_LOGIN") gives "user1_IS_LOGIN", and a null prefix gives
        // "null_IS_LOGIN" through string concatenation. Parts that contain underscores can produce
        // the same key: ("a_b", "c") and ("a", "b_c") both give "a_b_c".
        return keyPrefix + "_" + key;
    }
}
