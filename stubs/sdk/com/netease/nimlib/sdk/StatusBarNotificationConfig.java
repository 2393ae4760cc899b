package com.netease.nimlib.sdk;

/** Stand-in for NIM SDK's StatusBarNotificationConfig (no setting of it is read). */
public class StatusBarNotificationConfig {
}
