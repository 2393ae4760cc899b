/*
 * Carries version-update info read through getters: version string, change notes, an upgrade flag
 * and a download address; the public fields also allow direct assignment.
 */
package com.zalrevan.ximitu.bean.appbean;

/**
 * 版本更新信息
 */
public class SystemVersionBean {
    public String version;
    public String content;
    public int upgrade; //1 强制更新
    public String download_addr;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public String getDownload_addr() {
        return download_addr;
    }
}
