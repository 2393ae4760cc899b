/*
 * Fixed row for a settings page: title, right-hand value, display type and click listener, all set
 * in the constructor and read back through getters.
 */
package com.zalrevan.ximitu.bean.appbean;

import android.view.View;

/**
 * 设置页的一行：标题、右侧值、type 1 显示箭头
 */
public class SettingItemBean {
    private String title;
    private String value;
    private int type;
    private View.OnClickListener listener;

    /**
     * Every field is set only here and there are no setters, so a changed row needs a new
     * instance.
     */
    public SettingItemBean(String title, String value, int type, View.OnClickListener listener) {
        this.title = title;
        this.value = value;
        this.type = type;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
