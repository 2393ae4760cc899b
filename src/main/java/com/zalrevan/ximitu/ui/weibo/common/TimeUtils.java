/*
 * A lazily created single instance that computes the time remaining until a deadline.
 */
package com.zalrevan.ximitu.ui.weibo.common;

import android.content.Context;

public class TimeUtils {

    private static TimeUtils instance;

    public static TimeUtils instance(Context context) {
        if (instance == null) {
            instance = new TimeUtils();
        }
        return instance;
    }

    /**
     * 距 end(毫秒)还剩的 {天, 时, 分}
     */
    public long[] getLastTime(long end) {
        // End times in the past count as zero. For example, 1563 minutes left gives {1563/1440,
        // 1563/60 % 24, 1563 % 60} = {1, 2, 3}.
        long minutes = Math.max(0, end - System.currentTimeMillis()) / 60000;
        return new long[]{minutes / 1440, minutes / 60 % 24, minutes % 60};
    }
}
