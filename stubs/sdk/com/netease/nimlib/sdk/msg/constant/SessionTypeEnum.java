package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for NIM SDK's SessionTypeEnum (only one-to-one sessions here). */
public enum SessionTypeEnum {
    P2P
}
