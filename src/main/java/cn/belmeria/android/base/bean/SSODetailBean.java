package cn.belmeria.android.base.bean;

import cn.belmeria.android.base.bean.user.UserInfoResponse;
import cn.belmeria.android.base.okhttp.response.LoginResponse;

import java.io.Serializable;

/**
 * Single sign-on details: the login token, the user info and the login input. Stored as JSON by
 * SxwMobileSSOUtil.
 */
public class SSODetailBean implements Serializable {
    private LoginResponse tokenBean;
    private UserInfoResponse userInfoResponse;
    private LoginInfoBean loginInfo;

    public LoginResponse getTokenBean() {
        return tokenBean;
    }

    public void setTokenBean(LoginResponse tokenBean) {
        this.tokenBean = tokenBean;
    }

    public UserInfoResponse getUserInfoResponse() {
        return userInfoResponse;
    }

    public void setUserInfoResponse(UserInfoResponse userInfoResponse) {
        this.userInfoResponse = userInfoResponse;
    }

    public LoginInfoBean getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfoBean loginInfo) {
        this.loginInfo = loginInfo;
    }
}
