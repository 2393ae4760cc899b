/*
 * Writes debug-level log lines under the single tag AIUpdateSDK.
 */
package com.baidu.aiupdatesdk.internal;

import android.util.Log;

final class LogUtils {

    static void debug(String msg) {
        Log.d("AIUpdateSDK", msg);
    }
}
