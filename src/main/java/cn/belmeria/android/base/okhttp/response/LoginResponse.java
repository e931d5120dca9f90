/*
 * Login reply data holding the token; Serializable, so it can travel in an Intent or Bundle.
 */
package cn.belmeria.android.base.okhttp.response;

import java.io.Serializable;

/**
 * Reply of the login call.
 */
public class LoginResponse implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
