/*
 * Parses a date using the given SimpleDateFormat pattern in the default locale and time zone. It
 * returns null when parsing fails for any reason, including a null or malformed input string.
 */
package com.zalrevan.ximitu.ui.weibo.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 按格式解析时间,失败返回 null
     */
    public static Date parseDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date);
        } catch (Exception e) {
            return null;
        }
    }
}
