/*
 * Stub for handing updates to an external store: isSupported always returns false and update does
 * nothing.
 */
package com.baidu.aiupdatesdk.internal;

import android.content.Context;

/**
 * 交由百度应用商店更新；这里没有应用商店，所以不支持。
 */
final class ExternalUpdater {

    static boolean isSupported(Context context) {
        return false;
    }

    static void update(Context context) {
    }
}
