/*
 * Carries a single create_date String and can be written to a Parcel.
 */
package com.zalrevan.ximitu.bean.appbean;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeListBean implements Parcelable {

    private String create_date;
    public TimeListBean() {
    }

    /**
     * The Parcel holds just one String, so reading and writing stay in step; a second field would
     * have to be added to both methods in the same order.
     */
    protected TimeListBean(Parcel in) {
        create_date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null create_date is written as null and read back as null.
        dest.writeString(create_date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimeListBean> CREATOR = new Creator<TimeListBean>() {
        @Override
        public TimeListBean createFromParcel(Parcel in) {
            return new TimeListBean(in);
        }

        @Override
        public TimeListBean[] newArray(int size) {
            return new TimeListBean[size];
        }
    };

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

}
