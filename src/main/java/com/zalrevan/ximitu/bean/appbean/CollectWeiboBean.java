/*
 * Wraps a WeiboBean with favorite_id and data_id and can be written to a Parcel, with the nested
 * WeiboBean parcelled inside it.
 */
package com.zalrevan.ximitu.bean.appbean;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectWeiboBean  implements Parcelable {

    private int favorite_id; //收藏id
    private int data_id;// 需要收藏的data的id
    private WeiboBean data;

    public CollectWeiboBean() {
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

    public WeiboBean getData() {
        return data;
    }

    public void setData(WeiboBean data) {
        this.data = data;
    }


    /**
     * Reads the two ints first and then the nested bean, matching the order in writeToParcel;
     * WeiboBean's class loader is passed so the nested class can be found while unparcelling.
     */
    protected CollectWeiboBean(Parcel in) {
        favorite_id = in.readInt();
        data_id = in.readInt();
        data = in.readParcelable(WeiboBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(favorite_id);
        dest.writeInt(data_id);
        // writeParcelable records the concrete class name ahead of the bean's data and accepts
        // null, so a bean with no data reads back with data set to null; flags are passed on
        // unchanged.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CollectWeiboBean> CREATOR = new Creator<CollectWeiboBean>() {
        @Override
        public CollectWeiboBean createFromParcel(Parcel in) {
            return new CollectWeiboBean(in);
        }

        @Override
        public CollectWeiboBean[] newArray(int size) {
            return new CollectWeiboBean[size];
        }
    };
}
