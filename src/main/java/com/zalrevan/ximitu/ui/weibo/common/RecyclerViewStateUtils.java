/*
 * Sets the LoadingFooter state on a RecyclerView whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter. The first method creates the footer when it is missing; the
 * second only updates a footer that already exists.
 */
package com.zalrevan.ximitu.ui.weibo.common;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrevan.ximitu.ui.weibo.adapter.HeaderAndFooterRecyclerViewAdapter;

/**
 * 设置 HeaderAndFooterRecyclerViewAdapter 列表底部 LoadingFooter 的状态
 */
public class RecyclerViewStateUtils {

    /**
     * 没有 footer 时先加上
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize, LoadingFooter.State state, View.OnClickListener errorListener) {
        // Does nothing for a null or finishing activity, or for an adapter that is not the
        // wrapper.
        if (instance == null || instance.isFinishing()
                || !(recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        //不足一页不加 footer
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer;
        if (adapter.getFooterViewsCount() > 0) {
            // Treats the first footer as a LoadingFooter, which is the type this method adds.
            footer = (LoadingFooter) adapter.getFooterView();
        } else {
            footer = new LoadingFooter(instance);
            adapter.addFooterView(footer);
        }
        footer.setState(state);
        if (state == LoadingFooter.State.NetWorkError) {
            // The retry listener is attached only in the error state, the only state in which the
            // footer is clickable.
            footer.setOnClickListener(errorListener);
        }
        // Scrolls to the last position so the footer comes into view.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 已有 footer 时改其状态
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        // Leaves the list alone when no footer has been added yet.
        if (recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
            if (adapter.getFooterViewsCount() > 0) {
                ((LoadingFooter) adapter.getFooterView()).setState(state);
            }
        }
    }
}
