/*
 * Immutable value handed to the app after a check: version name, size, change log and the
 * forced-update flag. All four are set once in the constructor and are only read through getters.
 */
package com.baidu.aiupdatesdk;

/**
 * 交给应用的新版本信息。
 */
public class UpdateInfo {
    private String version;
    private long size;
    private String changeLog;
    private boolean forceUpdate;

    public UpdateInfo(String version, long size, String changeLog, boolean forceUpdate) {
        this.version = version;
        this.size = size;
        this.changeLog = changeLog;
        this.forceUpdate = forceUpdate;
    }

    public String getVersion() {
        return version;
    }

    public long getSize() {
        return size;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
