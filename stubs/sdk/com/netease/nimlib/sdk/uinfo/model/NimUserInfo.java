package com.netease.nimlib.sdk.uinfo.model;

/** Stand-in for NIM SDK's NimUserInfo. */
public class NimUserInfo {
    private final String name;

    public NimUserInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
