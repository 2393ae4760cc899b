package com.netease.nim.demo;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/** Stand-in for the NIM demo's DemoCache. */
public class DemoCache {
    private static Context context;
    private static String account;
    private static final StatusBarNotificationConfig notificationConfig = new StatusBarNotificationConfig();

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DemoCache.context = context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }
}
