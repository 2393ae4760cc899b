/*
 * Wraps a VideoBean together with favorite_id and data_id and exposes itself as a
 * RecyclerViewAdapter.Item.
 */
package com.zalrevan.ximitu.bean.appbean;

import com.zalrevan.ximitu.bean.httpbean.VideoBean;
import com.zalrevan.ximitu.customui.recyclerview.pullview.adapter.RecyclerViewAdapter;

public class MyVideoBean implements RecyclerViewAdapter.Item{

    private int favorite_id;
    private int data_id;
    private VideoBean data;

    public MyVideoBean() {

    }

    public int getFavorite_id() {
        return favorite_id;
    }

    public void setFavorite_id(int favorite_id) {
        this.favorite_id = favorite_id;
    }

    public int getData_id() {
        return data_id;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public VideoBean getData() {
        return data;
    }

    public void setData(VideoBean data) {
        this.data = data;
    }

    /**
     * Returns the same type, 0, for every instance, so all of these items fall under one type in
     * the adapter.
     */
    @Override
    public int getType() {
        return 0;
    }
}
