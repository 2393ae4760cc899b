/*
 * Data section of the update server's reply, filled by JSON binding into public fields.
 * toCallbackInfo copies the four app-facing fields into an UpdateInfo and drops versionCode and
 * downloadUrl. A null input gives null.
 */
package com.baidu.aiupdatesdk.protocol.coder;

import com.baidu.aiupdatesdk.UpdateInfo;

/**
 * 更新服务器应答中的 data。
 */
public class AppUpdateInfo {
    public int versionCode;
    public String version;
    public long size;
    public String changeLog;
    public boolean forceUpdate;
    public String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public static UpdateInfo toCallbackInfo(AppUpdateInfo info) {
        return info == null ? null : new UpdateInfo(info.version, info.size, info.changeLog, info.forceUpdate);
    }
}
