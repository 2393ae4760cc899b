/*
 * Scroll listener that calls onLoadNextPage when scrolling stops with the last item in view.
 * onScrolled records the last visible position, and onScrollStateChanged checks it once the list
 * is idle. onLoadNextPage does nothing here, so a subclass overrides it to do the loading.
 */
package com.zalrevan.ximitu.ui.weibo.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表滑到底部并停下时加载下一页
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private int lastVisibleItemPosition;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            // Tracked only for LinearLayoutManager and its subclasses. Other layout managers leave
            // the last recorded value unchanged.
            lastVisibleItemPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With 20 items, a last visible position of 19 triggers a load when the list comes to
        // rest. Requiring getChildCount above zero keeps an empty list from triggering.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.getChildCount() > 0
                && lastVisibleItemPosition >= manager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    public void onLoadNextPage(View view) {
    }
}
