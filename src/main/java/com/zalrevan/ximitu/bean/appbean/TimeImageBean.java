/*
 * Time machine image entry with an id, an image string and a creation date, passed between
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the fields in
 * the same order: one int, then two strings. The selected flag is never written to the parcel, so
 * a copy read back starts unselected.
 */
package com.zalrevan.ximitu.bean.appbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拾光机图片
 */
public class TimeImageBean implements Parcelable {
    public int img_id;
    public String image;
    public String create_date;
    public boolean selected; //本地选中状态

    public TimeImageBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * scrambles the values.
     */
    protected TimeImageBean(Parcel in) {
        img_id = in.readInt();
        image = in.readString();
        create_date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(img_id);
        dest.writeString(image);
        dest.writeString(create_date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimeImageBean> CREATOR = new Creator<TimeImageBean>() {
        @Override
        public TimeImageBean createFromParcel(Parcel in) {
            return new TimeImageBean(in);
        }

        @Override
        public TimeImageBean[] newArray(int size) {
            return new TimeImageBean[size];
        }
    };

    public int getImg_id() {
        return img_id;
    }

    public String getImage() {
        return image;
    }

    public String getCreate_date() {
        return create_date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
