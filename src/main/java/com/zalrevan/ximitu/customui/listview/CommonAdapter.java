/*
 * Base list adapter that holds items in mDatas and has subclasses fill each row through convert.
 * When a load leaves the list empty, it shows a single placeholder row with a message instead.
 * setData and addData first leave the placeholder state, then change the list and notify the view,
 * and finally call checkList, which sets HasNoData if nothing remains. getCount, getItem,
 * getItemViewType and getView all read that flag, so in that state there is one row and its item
 * is null.
 */
package com.zalrevan.ximitu.customui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrevan.ximitu.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected final int mItemLayoutId;
    /**
     * Set only by checkList after a load leaves mDatas empty, and cleared at the start of the next
     * load.
     */
    protected boolean HasNoData = false;
    String nodata = "没有找到符合条件的信息哦!";

    public CommonAdapter(Context context, int itemLayoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = new ArrayList<T>();
        mItemLayoutId = itemLayoutId;
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    /**
     * Replaces every item, so list must be non-null because addAll is called on it. For example,
     * setData with an empty list gives getCount 1 and HasNoData true.
     */
    public void setData(List<T> list) {
        if (mDatas == null) {
            mDatas = new ArrayList<T>();
        }
        clearStatus();
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
        checkList();
    }

    /**
     * Appends to the current items. Because clearStatus runs first, appending after a placeholder
     * state starts again from an empty list.
     */
    public void addData(List<T> list) {
        if (mDatas == null) {
            mDatas = new ArrayList<T>();
        }
        clearStatus();
        mDatas.addAll(list);
        notifyDataSetChanged();
        checkList();
    }

    private void clearStatus() {
        if (HasNoData) {
            HasNoData = false;
            mDatas.clear();
        }
    }

    /**
     * Runs after the first notifyDataSetChanged, so an empty list notifies a second time and the
     * view picks up the placeholder row.
     */
    private void checkList() {
        if (mDatas == null) {
            mDatas = new ArrayList<T>();
        }
        if (mDatas.size() == 0) {
            HasNoData = true;
            notifyDataSetChanged();
        } else {
            HasNoData = false;
        }
    }

    @Override
    public int getCount() {
        // With 0 items and HasNoData set, the count is 1. A new adapter that has never loaded has
        // 0 items, so the count is 0. With 5 items, the count is 5.
        return ((HasNoData && mDatas.size() == 0)) ? 1 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return (HasNoData && mDatas.size() == 0) ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Data rows use BaseAdapter's default type 0 and the placeholder uses 1, so recycled views
        // of the two kinds are kept apart.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return HasNoData ? 1 : super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                // The placeholder layout is inflated and given the nodata text only when there is
                // no view to reuse.
                convertView = mInflater.inflate(R.layout.list_item_nodata, null);
                TextView nodata_tv = (TextView) convertView
                        .findViewById(R.id.nodata_tv);
                nodata_tv.setText(nodata);
            }
        } else {
            // For data rows, ViewHolder reuses or inflates mItemLayoutId, the subclass binds the
            // item, and the holder's view is returned.
            ViewHolder viewHolder = getViewHolder(position, convertView,
                    parent);
            convert(viewHolder, getItem(position));
            convertView = viewHolder.getConvertView();
        }
        return convertView;
    }

    public void setNoDataTv(String data) {
        // This text is read when a placeholder view is inflated.
        nodata = data;
    }

    public abstract void convert(ViewHolder helper, T item);

    private ViewHolder getViewHolder(int position, View convertView,
                                     ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId,
                position);

    }
}
