/*
 * Pairs an image id with its path and makes the pair Parcelable. The Parcel constructor and
 * writeToParcel agree on the order: the int id first, then the path string.
 */
package com.zalrevan.ximitu.bean.appbean;

import android.os.Parcel;
import android.os.Parcelable;

public class WeiboImageBean implements Parcelable{
   private int img_id;    //主键自增
    private String path;      //图片路径
    public static final Creator<WeiboImageBean> CREATOR = new Creator<WeiboImageBean>() {
        @Override
        public WeiboImageBean createFromParcel(Parcel in) {
            return new WeiboImageBean(in);
        }

        @Override
        public WeiboImageBean[] newArray(int size) {
            return new WeiboImageBean[size];
        }
    };

    /**
     * Must read in the same order writeToParcel writes, because swapping the two reads would
     * misread the parcel.
     */
    protected WeiboImageBean(Parcel in) {
        img_id = in.readInt();
        path = in.readString();
    }


    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    /**
     * Leaves img_id at 0 and path null until they are set.
     */
    public WeiboImageBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(img_id);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
