package com.netease.nimlib.sdk.avchat.model;

/** Stand-in for NIM SDK's AVChatChannelInfo (none of its fields is read). */
public class AVChatChannelInfo {
}
