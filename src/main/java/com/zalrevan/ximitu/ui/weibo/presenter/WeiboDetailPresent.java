/*
 * Loads the comment, repost or like list on a weibo detail screen, either afresh from page one or
 * as the next page.
 */
package com.zalrevan.ximitu.ui.weibo.presenter;

import android.content.Context;

import com.zalrevan.ximitu.bean.appbean.WeiboBean;

/**
 * 微博详情的评论/转发/赞列表  group: 1 评论, 2 转发, 3 赞
 */
public interface WeiboDetailPresent {

    void pullToRefreshData(int group, WeiboBean status, Context context);

    void requestMoreData(int group, WeiboBean status, Context context);
}
