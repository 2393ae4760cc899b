package com.netease.nimlib.sdk;

/** Stand-in for NetEase NIM SDK's NIMClient: hands out the services of the in-process IM (com.netease.nimlib.NimCloud). */
public class NIMClient {
    public static <T> T getService(Class<T> clazz) {
        try {
            return clazz.newInstance();//services keep no state of their own
        } catch (Exception e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }

    //the stand-in posts no status-bar notifications of its own (MyApp posts them)
    public static void toggleNotification(boolean on) {
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }
}
