/*
 * Abstract RecyclerView scroll listener that adds no behavior of its own.
 */
package com.zalrevan.ximitu.customui.recyclerview.pullview.listener;

import android.support.v7.widget.RecyclerView;

public abstract class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
}
