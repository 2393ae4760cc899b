package com.zalrevan.ximitu.interfaces;

public interface BottomPanelCallback {
    /**
     * Called when a user click bottom panel's item with index @param index.
     */
    void onBottomPanelClick(int index);
}
