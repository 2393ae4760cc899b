package com.zalrevan.ximitu.ui.weibo.view;

import com.zalrevan.ximitu.bean.appbean.WeiboCommentBean;
import com.zalrevan.ximitu.bean.appbean.WeiboLikeBean;
import com.zalrevan.ximitu.bean.appbean.WeiboRepostBean;

import java.util.ArrayList;

/**
 * 微博详情界面
 */
public interface WeiboDetailActivityView {

    void updateRepostListView(ArrayList<WeiboRepostBean> mentionlist, boolean resetAdapter);

    void updateCommentListView(ArrayList<WeiboCommentBean> commentlist, boolean resetAdapter);

    void updateLikeListView(ArrayList<WeiboLikeBean> statuselist, boolean resetAdapter);

    void showLoadingIcon();

    void hideLoadingIcon();

    void showLoadFooterView(int currentgroup);

    void hideFooterView();

    void showEndFooterView();

    void showErrorFooterView();

    void restoreScrollOffset(boolean refreshData);
}
