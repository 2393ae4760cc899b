/*
 * Static state shared across the weibo screens: a refresh flag and the signed-in user's id.
 */
package com.zalrevan.ximitu.ui.weibo.common;

public class WeiboUtils {
    /**
     * 微博有改动(删除/评论/转发),列表需刷新
     */
    public static boolean dataChanged;
    /**
     * 当前登录用户的id
     */
    public static int USERID;
}
