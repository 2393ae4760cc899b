/*
 * Static entry points for the update SDK. Each call creates a fresh UpdateChecker and delegates to
 * it, so no state is kept here between checking and downloading.
 */
package com.baidu.aiupdatesdk;

import android.app.Activity;

import com.baidu.aiupdatesdk.internal.UpdateChecker;

/**
 * 更新SDK入口：检查更新、下载安装。
 */
public class AIUpdateSDK {

    public static void updateCheck(Activity activity, CheckUpdateCallback callback) {
        new UpdateChecker().checkUpdate(activity, callback);
    }

    public static void updateDownload(Activity activity) {
        new UpdateChecker().startUpdate(activity);
    }
}
