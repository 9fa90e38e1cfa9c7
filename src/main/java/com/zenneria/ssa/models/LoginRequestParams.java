/*
 * Public-field holder for the four login inputs: user name, password, access provider and access
 * token.
 */
package com.zenneria.ssa.models;

public class LoginRequestParams {
    public String userName;
    public String password;
    public String accessProvider;
    public String accessToken;
}
