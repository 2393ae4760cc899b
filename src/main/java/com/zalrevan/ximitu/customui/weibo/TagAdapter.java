/*
 * Wraps an array of tag data for a flow layout; subclasses build each tag's view, and a null array
 * counts as zero items.
 */
package com.zalrevan.ximitu.customui.weibo;

import android.view.View;

import com.zalrevan.ximitu.customui.gridview.FlowLayout;

/**
 * TagFlowLayout 的数据适配器
 */
public abstract class TagAdapter<T> {
    private T[] mTagDatas;

    public TagAdapter(T[] datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.length;
    }

    public T getItem(int position) {
        return mTagDatas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
