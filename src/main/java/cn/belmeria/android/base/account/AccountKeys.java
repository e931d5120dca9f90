/*
 * Declares the string keys for the login flag, stored account info, current environment, push
 * client ID and account bind info.
 */
package cn.belmeria.android.base.account;

public interface AccountKeys {
    /**
     * 登陆的标志位
     */
    String IS_LOGIN = "IS_LOGIN_V2";
    /**
     * 存放的帐号信息
     */
    String ACCOUNT_INFO = "ACCOUNT_INFO_V2";
    /**
     * 存放当前的环境
     */
    String KEY_CURR_ENVIRONMENT = "KEY_CURR_ENVIRONMENT_V2";

    String PUSH_CLIENT_ID = "PUSH_CLIENT_ID";

    String ACCOUNT_BIND_INFO = "ACCOUNT_BIND_INFO";
}
