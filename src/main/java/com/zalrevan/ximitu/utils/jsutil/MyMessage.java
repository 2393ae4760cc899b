/*
 * Builds an android.os.Message from the shared pool via Message.obtain, filling what and obj.
 */
package com.zalrevan.ximitu.utils.jsutil;

import android.os.Message;

/**
 * 构建Handler消息
 */
public class MyMessage {

    public static Message getMessage(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }
}
