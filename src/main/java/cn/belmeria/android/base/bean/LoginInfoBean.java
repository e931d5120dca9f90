/*
 * Holds an account and password as one Serializable pair. It is built empty and filled by the
 * setters, or filled at once by the two-argument constructor.
 */
package cn.belmeria.android.base.bean;

import java.io.Serializable;

/**
 * The account and password the user logged in with.
 */
public class LoginInfoBean implements Serializable {
    private String account;
    private String pwd;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public LoginInfoBean() {
    }

    public LoginInfoBean(String account, String pwd) {
        this.account = account;
        this.pwd = pwd;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
