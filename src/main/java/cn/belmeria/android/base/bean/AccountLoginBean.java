/*
 * Serializable holder for login input: a type flag plus two separate user-name and password pairs,
 * one for a student and one for an admin.
 */
package cn.belmeria.android.base.bean;

import java.io.Serializable;

public class AccountLoginBean implements Serializable {

    public static final int LOGIN_BY_STUDENT = 0;
    public static final int LOGIN_BY_ADMIN = 1;
    /**
     * Meant to hold LOGIN_BY_STUDENT (0) or LOGIN_BY_ADMIN (1); the setter accepts any int, and an
     * unset field stays 0, the student value.
     */
    private int loginType;
    /**
     * Both pairs can be filled at once, and nothing here clears the pair the type does not select.
     */
    private String studentUser;
    private String studentPwd;

    private String adminUser;
    private String adminPwd;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getStudentUser() {
        return studentUser;
    }

    public void setStudentUser(String studentUser) {
        this.studentUser = studentUser;
    }

    public String getStudentPwd() {
        return studentPwd;
    }

    public void setStudentPwd(String studentPwd) {
        this.studentPwd = studentPwd;
    }

    public String getAdminUser() {
        return adminUser;
    }

    public void setAdminUser(String adminUser) {
        this.adminUser = adminUser;
    }

    public String getAdminPwd() {
        return adminPwd;
    }

    public void setAdminPwd(String adminPwd) {
        this.adminPwd = adminPwd;
    }

}
