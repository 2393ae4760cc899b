/*
 * Bundles a label, an int resource value, a message count and a click listener for one item. The
 * constructor sets all four, and because the fields are public they can also be changed directly
 * without the setters.
 */
package com.zalrevan.ximitu.bean.appbean;

import android.view.View;

public class MyFraItemBean {

    public String itemName;
    public int itemResourse;
    public int itemMessageNum;
    public View.OnClickListener itemListener;

    /**
     * Stores each argument as given, with no null check, so itemName and itemListener may be null.
     */
    public MyFraItemBean(String itemName,
                         int itemResourse,
                         int itemMessageNum,
                         View.OnClickListener itemListener) {
        this.itemName = itemName;
        this.itemResourse = itemResourse;
        this.itemMessageNum = itemMessageNum;
        this.itemListener = itemListener;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemResourse() {
        return itemResourse;
    }

    public void setItemResourse(int itemResourse) {
        this.itemResourse = itemResourse;
    }

    public int getItemMessageNum() {
        return itemMessageNum;
    }

    public void setItemMessageNum(int itemMessageNum) {
        this.itemMessageNum = itemMessageNum;
    }

    public View.OnClickListener getItemListener() {
        return itemListener;
    }

    public void setItemListener(View.OnClickListener itemListener) {
        this.itemListener = itemListener;
    }
}
