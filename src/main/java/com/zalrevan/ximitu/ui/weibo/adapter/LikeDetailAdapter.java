/*
 * Shows the people who liked a post as rows of the shared like/comment layout, filling the avatar,
 * nickname and like time. The row's text and money views are hidden. setData swaps in a new list
 * and redraws every row. onCreateViewHolder asks the ViewHolder helper for a view without a
 * convert view, and binding hands it the existing itemView, so the helper works on the cell the
 * RecyclerView already owns.
 */
package com.zalrevan.ximitu.ui.weibo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.bean.appbean.WeiboLikeBean;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.ui.weibo.common.FillContent;

import java.util.ArrayList;

/**
 * 微博详情：点赞列表
 */
public class LikeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<WeiboLikeBean> mDatas;

    public LikeDetailAdapter(Context context, ArrayList<WeiboLikeBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Replaces the list reference rather than merging entries; the whole list is redrawn.
     */
    public void setData(ArrayList<WeiboLikeBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(ViewHolder.get(mContext, null, parent, R.layout.list_item_likecommon, 0).getConvertView()) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WeiboLikeBean item = mDatas.get(position);
        // Passes the cell's own view as the convert view, so the views for this row are looked up
        // in that cell.
        ViewHolder viewHolder = ViewHolder.get(mContext, holder.itemView, null, R.layout.list_item_likecommon, position);
        viewHolder.setImageByUrl(R.id.avater, item.getPhoto());
        viewHolder.setText(R.id.title, item.getNickname());
        // The like time goes through the shared post-time formatter into the time view.
        FillContent.setWeiBoTime(mContext, viewHolder.getView(R.id.time), item.getLike_time());
        viewHolder.getView(R.id.text).setVisibility(View.GONE);
        // The shared layout carries content and money fields that a like does not use.
        viewHolder.getView(R.id.money).setVisibility(View.GONE);
    }
}
