/*
 * Holds a directory File, set through a setter that returns this so calls can be chained.
 */
package com.zalrevan.ximitu.utils.jsutil;

import java.io.File;

/**
 * 网页缓存目录
 */
public class DVDUrlCache {
    private File path;

    public DVDUrlCache setPath(File path) {
        this.path = path;
        return this;
    }
}
