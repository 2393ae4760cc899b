/*
 * Pairs a user info bean with an identifier string so both can travel between Android components
 * inside one Parcel.
 */
package com.zalrevan.ximitu;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrevan.ximitu.bean.appbean.UserInfoBean;

public class UserInfo implements Parcelable {
    private UserInfoBean userInfo;
    private String opentIdent;

    public UserInfo() {

    }

    /**
     * Reads the string first and then the nested bean, the same order writeToParcel writes them,
     * so changing one order without the other misreads the data.
     */
    protected UserInfo(Parcel in) {
        opentIdent = in.readString();
        // Passing the bean's class loader lets Android find its creator when rebuilding it.
        userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero marks that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(opentIdent);
        dest.writeParcelable(userInfo, flags);
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;

    }


    public String getOpentIdent() {
        return opentIdent;
    }

    public void setOpentIdent(String opentIdent) {
        this.opentIdent = opentIdent;
    }
}
