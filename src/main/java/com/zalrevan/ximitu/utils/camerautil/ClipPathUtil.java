package com.zalrevan.ximitu.utils.camerautil;

import android.os.Environment;

import java.io.File;

/**
 * 本应用在存储卡上的目录
 */
public class ClipPathUtil {

    private static ClipPathUtil instance;

    public static ClipPathUtil getInstance() {
        if (instance == null) {
            instance = new ClipPathUtil();
        }
        return instance;
    }

    /**
     * 应用根目录(不带"/")
     */
    public static String getAPPPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "ximitu");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 视频目录(以"/"结尾)
     */
    public static String getPathForVideoDIr() {
        File dir = new File(getAPPPath(), "video");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /**
     * 视频目录,供媒体库扫描
     */
    public File getFilePath() {
        return new File(getPathForVideoDIr());
    }
}
