package com.netease.nimlib.sdk.uinfo.constant;

/** Stand-in for NIM SDK's UserInfoFieldEnum. */
public enum UserInfoFieldEnum {
    Name, AVATAR
}
