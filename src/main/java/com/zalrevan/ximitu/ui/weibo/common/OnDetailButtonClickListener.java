/*
 * Callbacks for the comment, repost and like tabs on a weibo detail screen.
 */
package com.zalrevan.ximitu.ui.weibo.common;

/**
 * 微博详情 评论/转发/赞 标签的点击
 */
public interface OnDetailButtonClickListener {
    void OnComment();

    void OnRetweet();

    void OnLike();
}
