/*
 * Mutable holder of the four values a password change needs. It is filled through its setters
 * before the request is built, and it adds these fields on top of whatever PasswordResetVO
 * carries.
 */
package com.zenneria.ssa.models;

/**
 * Client-side bean for /login/setpassword; NetworkDAO sends its values as id, code, pass and
 * pass2.
 */
public class ChangePasswordRequestParams extends PasswordResetVO {

    private String userId;
    private String code;
    private String password;
    private String password2;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The password and password2 are stored exactly as given, and nothing here checks that they
     * match or that either is non-null.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword2() {
        return password2;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }
}
