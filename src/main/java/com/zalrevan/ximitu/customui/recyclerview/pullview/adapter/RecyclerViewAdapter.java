/*
 * Abstract RecyclerView adapter base that also declares Item, whose getType gives each entry's
 * view type.
 */
package com.zalrevan.ximitu.customui.recyclerview.pullview.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 列表项（按类型显示）
     */
    public interface Item {
        int getType();
    }
}
