/*
 * Tag with an id and a name, plus a local checked flag changed through setChecked; id and name
 * have getters only.
 */
package com.zalrevan.ximitu.bean.appbean;

public class TagBean {
    public int id;
    public String name;
    public boolean checked; //本地选中状态

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
