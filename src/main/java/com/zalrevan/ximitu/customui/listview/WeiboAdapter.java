/*
 * List adapter for WeiboBean posts with three row kinds: a placeholder, an original post and a
 * repost. Each kind has its own layout and its own bind method. The loading path matches a
 * single-layout list adapter: clearStatus, change mDatas, notify, then checkList sets HasNoData
 * when the list is empty. getItemViewType picks the kind per row, either from HasNoData or from
 * whether the post's getForwarding() is null. getView uses that kind to choose between the
 * placeholder, the origin layout with convertForOrigin, and the repost layout with
 * convertForRepost.
 */
package com.zalrevan.ximitu.customui.listview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.bean.appbean.WeiboBean;

import java.util.ArrayList;
import java.util.List;

public abstract class WeiboAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * This field is public and is also returned by getmDatas, so outside code works on the same
     * list the adapter renders.
     */
    public ArrayList<WeiboBean> mDatas;
    protected LayoutInflater mInflater;
    protected final int mItemLayoutId;
    final protected int mRepostLayoutId;
    protected boolean HasNoData = false;
    String nodata = "没有找到符合条件的信息哦!";

    public WeiboAdapter(Context context, int originLayoutId, int repostLayoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = new ArrayList<WeiboBean>();
        mItemLayoutId = originLayoutId;
        mRepostLayoutId = repostLayoutId;
    }

    public List<WeiboBean> getmDatas() {
        return mDatas;
    }

    public void setData(List<WeiboBean> list) {
        if (mDatas == null) {
            mDatas = new ArrayList<WeiboBean>();
        }
        // Leaving the placeholder state here means a reload never mixes leftover state with new
        // posts.
        clearStatus();
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
        checkList();
    }

    public void addData(ArrayList<WeiboBean> list) {
        if (mDatas == null) {
            mDatas = new ArrayList<WeiboBean>();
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
     * An empty list sets HasNoData and notifies again, so the view switches to the single
     * placeholder row.
     */
    private void checkList() {
        if (mDatas == null) {
            mDatas = new ArrayList<WeiboBean>();
        }
        if (mDatas.size() == 0) {
            HasNoData = true;
            notifyDataSetChanged();
        } else {
            HasNoData = false;
        }
    }

    /**
     * Binds a post that forwards nothing into the origin layout.
     */
    public abstract void convertForOrigin(ViewHolder helper, WeiboBean item);

    /**
     * Binds a post whose getForwarding() is non-null into the repost layout.
     */
    public abstract void convertForRepost(ViewHolder helper, WeiboBean item);

    @Override
    public int getCount() {
        return ((HasNoData && mDatas.size() == 0)) ? 1 : mDatas.size();
    }

    @Override
    public WeiboBean getItem(int position) {
        return (HasNoData && mDatas.size() == 0) ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are three types, 0 placeholder, 1 original and 2 repost, and this count must cover
        // every value getItemViewType returns.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // This is checked before mDatas is indexed, because in the placeholder state the list is
        // empty and get(position) would throw.
        if (HasNoData) return 0;
        else {
            // A null forwarded post gives type 1. For example, a post with getForwarding() set
            // becomes type 2 and uses mRepostLayoutId.
            if (mDatas.get(position).getForwarding() == null)
                return 1;
            else if (mDatas.get(position).getForwarding() != null)
                return 2;
            else return super.getItemViewType(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        Log.d("Clearlee", "getItemViewType = " + getItemViewType(position));
        // The type is recomputed on each branch test, so each kind inflates or reuses only the
        // layout that belongs to it.
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_nodata, null);
                TextView nodata_tv = (TextView) convertView
                        .findViewById(R.id.nodata_tv);
                nodata_tv.setText(nodata);
            }
        } else if (getItemViewType(position) == 1) {
            ViewHolder viewHolder = getViewHolder(position, convertView,
                    mItemLayoutId, parent);
            convertForOrigin(viewHolder, getItem(position));
            convertView = viewHolder.getConvertView();

        } else if (getItemViewType(position) == 2) {
            ViewHolder viewHolder = getViewHolder(position, convertView,
                    mRepostLayoutId, parent);
            convertForRepost(viewHolder, getItem(position));
            convertView = viewHolder.getConvertView();
        }
        return convertView;
    }

    public void setNoDataTv(String data) {
        nodata = data;
    }

    /**
     * The layout id is passed per call rather than fixed, so origin and repost rows get their own
     * layouts from ViewHolder.get.
     */
    private ViewHolder getViewHolder(int position, View convertView,
                                     int LayoutId, ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, LayoutId, position);

    }
}
