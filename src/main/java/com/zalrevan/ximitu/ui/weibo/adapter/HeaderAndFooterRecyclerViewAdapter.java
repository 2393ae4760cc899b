/*
 * Wraps another RecyclerView adapter, placing header views before its items and footer views after
 * them. getItemViewType splits positions into header, inner and footer ranges, and gives each
 * header and footer its own view type counted up from a large negative base. onCreateViewHolder
 * maps those types back to the stored views and passes every other type to the inner adapter. Only
 * the inner adapter's full-change notification is forwarded.
 */
package com.zalrevan.ximitu.ui.weibo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 给内部Adapter加上头部、尾部View
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Footer types start halfway to zero, which leaves room for header types below them and keeps
     * both far below zero.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private RecyclerView.Adapter mInnerAdapter;
    private ArrayList<View> mHeaderViews = new ArrayList<>();
    private ArrayList<View> mFooterViews = new ArrayList<>();

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public View getFooterView() {
        // Returns only the first footer, or null when there is none.
        return mFooterViews.isEmpty() ? null : mFooterViews.get(0);
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int inner = mInnerAdapter.getItemCount();
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER + position;
        } else if (position < mHeaderViews.size() + inner) {
            // Inner positions are shifted down by the header count, so with 2 headers, position 5
            // is inner item 3.
            return mInnerAdapter.getItemViewType(position - mHeaderViews.size());
        }
        // A footer's type is TYPE_FOOTER plus its index among the footers. With 2 headers and 10
        // items, position 12 gets TYPE_FOOTER + 0.
        return TYPE_FOOTER + position - mHeaderViews.size() - inner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Header types run from TYPE_HEADER up to TYPE_HEADER plus the header count minus one, so
        // the offset from TYPE_HEADER is the header's index.
        if (viewType < TYPE_HEADER + mHeaderViews.size()) {
            view = mHeaderViews.get(viewType - TYPE_HEADER);
        } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooterViews.size()) {
            view = mFooterViews.get(viewType - TYPE_FOOTER);
        } else {
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        // Header and footer views are wrapped in a plain anonymous holder that uses the stored
        // view as-is.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = position - mHeaderViews.size();
        // Header and footer holders need no binding. Only inner positions reach the inner adapter,
        // with the header offset removed.
        if (index >= 0 && index < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, index);
        }
    }
}
