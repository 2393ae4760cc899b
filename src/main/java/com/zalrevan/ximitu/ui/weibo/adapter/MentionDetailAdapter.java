/*
 * Shows the reposts of a post in the same row layout as the like list: avatar, nickname, repost
 * time and the repost's own text, with the money view hidden. setData swaps in a new list and
 * redraws all rows. Binding hands the RecyclerView's cell to the ViewHolder helper as its convert
 * view, so the views are filled inside the cell that is already on screen.
 */
package com.zalrevan.ximitu.ui.weibo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.bean.appbean.WeiboRepostBean;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.ui.weibo.common.FillContent;

import java.util.ArrayList;

/**
 * 微博详情：转发列表
 */
public class MentionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<WeiboRepostBean> mDatas;

    public MentionDetailAdapter(Context context, ArrayList<WeiboRepostBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * The new list replaces the old one outright, and every row is redrawn.
     */
    public void setData(ArrayList<WeiboRepostBean> datas) {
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
        WeiboRepostBean item = mDatas.get(position);
        // The existing itemView is passed in, so the views for this row are found in that cell.
        ViewHolder viewHolder = ViewHolder.get(mContext, holder.itemView, null, R.layout.list_item_likecommon, position);
        viewHolder.setImageByUrl(R.id.avater, item.getPhoto());
        viewHolder.setText(R.id.title, item.getNickname());
        // Uses the repost's create time, written through the shared post-time formatter.
        FillContent.setWeiBoTime(mContext, viewHolder.getView(R.id.time), item.getCreate_time());
        // Unlike the like list, the text view stays visible and shows what the reposter wrote.
        viewHolder.setText(R.id.text, item.getContent());
        viewHolder.getView(R.id.money).setVisibility(View.GONE);
    }
}
