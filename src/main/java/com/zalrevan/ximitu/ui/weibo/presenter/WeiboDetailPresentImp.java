/*
 * Loads the paged comment, repost and like lists for one weibo and hands them to
 * WeiboDeatialsActivity. Both public methods go through load, which posts the weibo id and page
 * number to the group's URL and parses the "data" array of the response. It then records the page
 * and either reports an empty result or gives the activity the full list. A refresh starts at page
 * one, while a request for more data asks for the page after the last one loaded for that group.
 */
package com.zalrevan.ximitu.ui.weibo.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.activity.WeiboDeatialsActivity;
import com.zalrevan.ximitu.bean.appbean.WeiboBean;
import com.zalrevan.ximitu.bean.appbean.WeiboCommentBean;
import com.zalrevan.ximitu.bean.appbean.WeiboLikeBean;
import com.zalrevan.ximitu.bean.appbean.WeiboRepostBean;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class WeiboDetailPresentImp implements WeiboDetailPresent {

    private WeiboDeatialsActivity mView;
    // 每个分组已加载到的页码
    private int[] mPage = new int[4];

    public WeiboDetailPresentImp(WeiboDeatialsActivity view) {
        mView = view;
    }

    @Override
    public void pullToRefreshData(int group, WeiboBean status, Context context) {
        mView.showLoadingIcon();
        load(group, status, 1);
    }

    @Override
    public void requestMoreData(int group, WeiboBean status, Context context) {
        // Builds on the last successfully loaded page, so after a failure the same page is
        // requested again.
        load(group, status, mPage[group] + 1);
    }

    private void load(final int group, WeiboBean status, final int page) {
        List<OkHttpUtil.Param> params = new ArrayList<>();
        params.add(new OkHttpUtil.Param("weibo_id", String.valueOf(status.getId())));
        params.add(new OkHttpUtil.Param("page", String.valueOf(page)));
        // Any group other than 1 or 2 goes to the like list.
        String url = group == 1 ? HttpUrl.COMMENTLISTWEIBO : group == 2 ? HttpUrl.REPOSTLISTWEIBO : HttpUrl.LIKELISTWEIBO;
        OkHttpUtil.post(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                mView.hideLoadingIcon();
                // The response is Unicode-unescaped before parsing, and only its "data" field is
                // used.
                String data = JSON.parseObject(OkHttpUtil.decodeUnicode((String) response)).getString("data");
                // Recorded on every successful response, before the list is checked, so an empty
                // later page still advances the counter.
                mPage[group] = page;
                if (group == 1) {
                    ArrayList<WeiboCommentBean> list = FastJsonUtil.JsonToGetT(data, new TypeReference<ArrayList<WeiboCommentBean>>() {
                    });
                    if (isEmpty(list, page, mView.mCommentDatas)) {
                        if (page == 1) mView.updateEmptyCommentHeadView();
                    } else {
                        // Later pages are placed after the rows already shown, so the activity
                        // receives the complete list. The flag tells the activity whether this is
                        // a fresh first page.
                        if (page > 1) list.addAll(0, mView.mCommentDatas);
                        mView.updateCommentListView(list, page == 1);
                    }
                } else if (group == 2) {
                    ArrayList<WeiboRepostBean> list = FastJsonUtil.JsonToGetT(data, new TypeReference<ArrayList<WeiboRepostBean>>() {
                    });
                    if (isEmpty(list, page, mView.mRepostDatas)) {
                        if (page == 1) mView.updateEmptyRepostHeadView();
                    } else {
                        if (page > 1) list.addAll(0, mView.mRepostDatas);
                        mView.updateRepostListView(list, page == 1);
                    }
                } else {
                    ArrayList<WeiboLikeBean> list = FastJsonUtil.JsonToGetT(data, new TypeReference<ArrayList<WeiboLikeBean>>() {
                    });
                    if (isEmpty(list, page, mView.mLikeDatas)) {
                        if (page == 1) mView.updateEmptyLikeHeadView();
                    } else {
                        if (page > 1) list.addAll(0, mView.mLikeDatas);
                        mView.updateLikeListView(list, page == 1);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                mView.hideLoadingIcon();
                // On failure mPage is left unchanged and the error footer is shown.
                mView.showErrorFooterView();
            }
        }, OkHttpUtil.getParams(params));
    }

    /**
     * 没有数据时：第一页清空旧列表，之后的页显示到底
     */
    private boolean isEmpty(List<?> list, int page, List<?> old) {
        // A non-empty list hides the footer and returns false, and the caller then shows the list.
        if (list != null && list.size() > 0) {
            mView.hideFooterView();
            return false;
        }
        if (page == 1) {
            // An empty first page clears the rows already held in the activity's list. An empty
            // later page shows the end footer instead.
            old.clear();
        } else {
            mView.showEndFooterView();
        }
        return true;
    }
}
