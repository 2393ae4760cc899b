package com.netease.nim.demo.config.preference;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/** Stand-in for the NIM demo's UserPreferences (the config has no settings to persist, so it is kept in memory). */
public class UserPreferences {
    private static StatusBarNotificationConfig statusConfig;

    public static StatusBarNotificationConfig getStatusConfig() {
        return statusConfig;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        statusConfig = config;
    }
}
