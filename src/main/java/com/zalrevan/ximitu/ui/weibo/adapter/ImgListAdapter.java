/*
 * Backs the grid of pictures chosen for a new post, with one extra trailing cell that acts as the
 * add button. The list passed in is kept by reference, so a delete tap removes the entry from the
 * caller's own list. The two listener interfaces report a tap on the add cell and the moment the
 * last picture is deleted. Both listeners need to be set before the user can tap a cell.
 */
package com.zalrevan.ximitu.ui.weibo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.ui.weibo.common.ImageInfo;

import java.util.ArrayList;

/**
 * 发微博时已选的图片，最后一格为添加
 */
public class ImgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ImageInfo> mDatas;
    private Context mContext;
    private OnFooterViewClickListener mOnFooterViewClickListener;
    private OnAllSelectDeleteListener mOnAllSelectDeleteListener;

    public ImgListAdapter(ArrayList<ImageInfo> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // One cell more than there are pictures: with none chosen only the add cell shows, and
        // with three chosen there are four cells.
        return mDatas.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; every cell
        // inflates the same layout, and binding decides what it shows.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.weibo_img_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The add cell is the index just past the last picture, e.g. position 3 when three
        // pictures are chosen.
        boolean footer = position == mDatas.size();
        ImageView pic = holder.itemView.findViewById(R.id.img_item_pic);
        View delete = holder.itemView.findViewById(R.id.img_item_delete);
        holder.itemView.findViewById(R.id.img_item_add).setVisibility(footer ? View.VISIBLE : View.GONE);
        delete.setVisibility(footer ? View.GONE : View.VISIBLE);
        // Holders move between picture cells and the add cell, so a pending load for the old
        // picture is cancelled and the image cleared before anything new is shown.
        ImageLoader.getInstance().cancelDisplayTask(pic);
        pic.setImageDrawable(null);
        if (footer) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnFooterViewClickListener.OnFooterViewClick();
                }
            });
            return;
        }
        // Drops a click action left over from an earlier binding as the add cell.
        holder.itemView.setOnClickListener(null);
        ImageLoader.getInstance().displayImage("file://" + mDatas.get(position).getImageFile().getAbsolutePath(), pic);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read at tap time, because earlier deletions shift positions. After
                // notifyDataSetChanged it stays NO_POSITION until the next layout, so a quick
                // second tap removes nothing.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                mDatas.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
                // Once the last picture is gone, the owner is told that nothing is selected any
                // more.
                if (mDatas.isEmpty()) {
                    mOnAllSelectDeleteListener.OnAllSelectDelete();
                }
            }
        });
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener listener) {
        mOnFooterViewClickListener = listener;
    }

    public void setOnAllSelectDeleteListener(OnAllSelectDeleteListener listener) {
        mOnAllSelectDeleteListener = listener;
    }

    public interface OnFooterViewClickListener {
        void OnFooterViewClick();
    }

    public interface OnAllSelectDeleteListener {
        void OnAllSelectDelete();
    }
}
