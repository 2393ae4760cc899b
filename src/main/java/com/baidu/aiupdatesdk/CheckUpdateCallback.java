/*
 * Single-method callback through which an update check reports its result.
 */
package com.baidu.aiupdatesdk;

public interface CheckUpdateCallback {
    /**
     * @param info 新版本信息，没有可用更新时为null
     */
    void onCheckUpdateCallback(UpdateInfo info);
}
