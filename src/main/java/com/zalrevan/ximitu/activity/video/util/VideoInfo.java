/*
 * Plain mutable holder for one local video: file path, thumbnail path, title and size. Each field
 * has a getter and a setter with no checks, so any field may be null or zero until it is set.
 */
package com.zalrevan.ximitu.activity.video.util;

/**
 * 本地视频（由 MediaStoreUtil 查出）
 */
public class VideoInfo {
    private String path;
    private String thumbPath;
    private String title;
    private long size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
