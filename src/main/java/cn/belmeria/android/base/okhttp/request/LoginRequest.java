/*
 * Login call, posted to the passport path; its four fields become the JSON body through their
 * getters, while the callback stays out. Setting the callback also sets the result type, so the
 * envelope's data reaches onResult as a LoginResponse. setUserType and setAccountType return this
 * for chaining, but setAccount and setPassword return nothing, so a chain has to stop before them.
 */
package cn.belmeria.android.base.okhttp.request;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;
import cn.belmeria.android.base.okhttp.response.LoginResponse;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 登录: userType "2" is a teacher; accountType 0 phone number, 1 id card number, 10 other
 * account; password is AES-encrypted.
 */
public class LoginRequest extends BaseRequest {

    /**
     * Kept out of the fastjson request body.
     */
    @JSONField(serialize = false)
    private HttpCallback<LoginRequest, LoginResponse> httpCallback;

    /**
     * These four fields are the request body; fastjson reads them through the getters below.
     */
    private String userType;
    private String account;
    /**
     * A primitive, so it is sent as 0 when never set.
     */
    private int accountType;
    private String password;

    public LoginRequest(Activity activity) {
        super(activity, "/passport/api/auth/login");
    }

    @Override
    public HttpCallback<LoginRequest, LoginResponse> getHttpCallback() {
        return httpCallback;
    }

    /**
     * Also registers LoginResponse as the response type.
     */
    public void setHttpCallback(HttpCallback<LoginRequest, LoginResponse> httpCallback) {
        this.httpCallback = httpCallback;
        // Without this type, convert would return the data unchanged; the callback must therefore
        // be set before post(), and deliver also drops every callback while it is still null.
        super.setTypeReference(new TypeReference<LoginResponse>() {
        });
    }

    public String getUserType() {
        return userType;
    }

    public LoginRequest setUserType(String userType) {
        this.userType = userType;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getAccountType() {
        return accountType;
    }

    public LoginRequest setAccountType(int accountType) {
        this.accountType = accountType;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
