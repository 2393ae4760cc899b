/*
 * Formats a post time relative to now and sets it on a TextView.
 */
package com.zalrevan.ximitu.ui.weibo.common;

import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FillContent {

    /**
     * 发布时间: 刚刚 / N分钟前 / N小时前 / MM-dd HH:mm / yyyy-MM-dd
     */
    public static void setWeiBoTime(Context context, TextView textView, String createTime) {
        // Expects "yyyy-MM-dd HH:mm:ss". A string that fails to parse is shown unchanged.
        Date date = DateUtils.parseDate(createTime, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            textView.setText(createTime);
            return;
        }
        // Counts whole minutes elapsed, truncated. A future time gives a negative count and
        // therefore the just-now text.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            textView.setText("刚刚");
        } else if (minutes < 60) {
            textView.setText(minutes + "分钟前");
        } else if (minutes < 24 * 60) {
            // Hours are truncated, so 150 minutes shows 2 hours.
            textView.setText(minutes / 60 + "小时前");
        } else {
            SimpleDateFormat year = new SimpleDateFormat("yyyy");
            // For posts older than a day, one from the current calendar year shows month, day and
            // time; otherwise the full date is shown.
            boolean thisYear = year.format(date).equals(year.format(new Date()));
            textView.setText(new SimpleDateFormat(thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd").format(date));
        }
    }
}
