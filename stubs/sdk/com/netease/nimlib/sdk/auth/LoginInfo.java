package com.netease.nimlib.sdk.auth;

/** Stand-in for NIM SDK's LoginInfo: the account and token the app's server issued. */
public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
