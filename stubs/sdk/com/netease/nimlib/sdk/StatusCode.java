package com.netease.nimlib.sdk;

/** Stand-in for NIM SDK's online StatusCode. */
public enum StatusCode {
    UNLOGIN, LOGINED, KICKOUT;

    public boolean wontAutoLogin() {
        return this == KICKOUT;
    }
}
