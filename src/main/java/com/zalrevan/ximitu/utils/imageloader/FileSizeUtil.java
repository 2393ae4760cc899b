package com.zalrevan.ximitu.utils.imageloader;

import java.text.DecimalFormat;

/**
 * 文件大小格式化
 */
public class FileSizeUtil {

    /**
     * 如 "0B" "512.00B" "1.20KB" "3.45MB" "1.00GB"
     */
    public static String FormetFileSize(long size) {
        if (size == 0) {
            return "0B";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }
}
