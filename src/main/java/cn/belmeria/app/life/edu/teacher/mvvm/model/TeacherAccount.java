/*
 * Serializable holder that groups a client id with the login and user-info responses of one
 * teacher account. It only has plain getters and setters with no checks, so each field is null
 * until set. Java serialization of it succeeds only if both response types are serializable too.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.model;

import cn.belmeria.android.base.bean.user.UserInfoResponse;
import cn.belmeria.android.base.okhttp.response.LoginResponse;

import java.io.Serializable;

public class TeacherAccount implements Serializable {
    private String clientId;
    private LoginResponse loginResponse;
    private UserInfoResponse userInfoResponse;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    public UserInfoResponse getUserInfoResponse() {
        return userInfoResponse;
    }

    public void setUserInfoResponse(UserInfoResponse userInfoResponse) {
        this.userInfoResponse = userInfoResponse;
    }
}
