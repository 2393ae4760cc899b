package com.netease.nim.chatroom.demo.base.util.log;

import android.util.Log;

/** Stand-in for the NIM chatroom demo's LogUtil. */
public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
