/*
 * Adapts a list of WeiboCommentBean to comment rows in a RecyclerView. Each row shows the
 * commenter, time and text, plus the comment it answers when there is one. A delete button appears
 * only on the current user's comments and forwards to the registered listener. Tapping a row opens
 * the reply screen for a result, or the login screen when no one is logged in.
 */
package com.zalrevan.ximitu.ui.weibo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.ReplyCommentActivity;
import com.zalrevan.ximitu.activity.WeiboDeatialsActivity;
import com.zalrevan.ximitu.activity.login.LoginActivity;
import com.zalrevan.ximitu.bean.appbean.WeiboCommentBean;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.ui.weibo.common.FillContent;
import com.zalrevan.ximitu.ui.weibo.common.WeiboUtils;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;

import java.util.ArrayList;

/**
 * 微博详情：评论列表，点评论回复，自己的评论可删除
 */
public class CommentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<WeiboCommentBean> mDatas;
    private onCommentDeleteLisener mOnCommentDeleteLisener;

    public CommentDetailAdapter(Context context, ArrayList<WeiboCommentBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Replaces the list reference and redraws every row; no per-item change is signalled.
     */
    public void setData(ArrayList<WeiboCommentBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setmOnCommentDeleteLisener(onCommentDeleteLisener listener) {
        mOnCommentDeleteLisener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null convertView makes ViewHolder inflate a fresh row; the anonymous subclass is there
        // because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(ViewHolder.get(mContext, null, parent, R.layout.weibo_comment_item, 0).getConvertView()) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WeiboCommentBean item = mDatas.get(position);
        // Passing the existing itemView lets ViewHolder work on that row instead of inflating a
        // new one.
        ViewHolder viewHolder = ViewHolder.get(mContext, holder.itemView, null, R.layout.weibo_comment_item, position);
        viewHolder.setImageByUrl(R.id.comment_avatar, item.getPhoto());
        viewHolder.setText(R.id.comment_name, item.getNickname());
        FillContent.setWeiBoTime(mContext, viewHolder.getView(R.id.comment_time), item.getComment_time());
        viewHolder.setText(R.id.comment_content, item.getTitle());
        WeiboCommentBean reply = item.getReply();
        viewHolder.getView(R.id.comment_reply_content).setVisibility(reply == null ? View.GONE : View.VISIBLE);
        if (reply != null) {
            viewHolder.setText(R.id.comment_reply_content, reply.getNickname() + "：" + reply.getTitle());
        }
        // Compares the comment's user_id with WeiboUtils.USERID to decide whether the delete
        // button shows.
        viewHolder.getView(R.id.comment_delete).setVisibility(item.getUser_id() == WeiboUtils.USERID ? View.VISIBLE : View.GONE);
        viewHolder.setOnClickListener(R.id.comment_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects a listener set through setmOnCommentDeleteLisener before any delete tap;
                // the adapter itself removes nothing from mDatas.
                mOnCommentDeleteLisener.onCommentDelete(item);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.getApp().userInfo.getOpentIdent() == null) {
                    // The casts here and below require the adapter's context to be an Activity.
                    IntentToActivity.intent((Activity) mContext, LoginActivity.class);
                    return;
                }
                // The comment id is sent as a String, and the result comes back to the hosting
                // activity under REQ_CODE_FOR_REPLY_COMMENT.
                Intent intent = new Intent(mContext, ReplyCommentActivity.class);
                intent.putExtra("commentId", String.valueOf(item.getId()));
                intent.putExtra("weiboId", item.getWeibo_id());
                intent.putExtra("nickName", item.getNickname());
                ((Activity) mContext).startActivityForResult(intent, WeiboDeatialsActivity.REQ_CODE_FOR_REPLY_COMMENT);
            }
        });
    }

    /**
     * Lets the hosting screen carry out the deletion of a tapped comment.
     */
    public interface onCommentDeleteLisener {
        void onCommentDelete(WeiboCommentBean commentBean);
    }
}
