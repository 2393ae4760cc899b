package com.netease.nim.demo.session;

import android.content.Context;

import com.zalrevan.ximitu.imutil.activity.IMP2PMessageActivity;

/** Stand-in for the NIM demo's SessionHelper: the chat screen is the app's own IMP2PMessageActivity. */
public class SessionHelper {
    public static void startP2PSession(Context context, String account) {
        IMP2PMessageActivity.start(context, account);
    }
}
