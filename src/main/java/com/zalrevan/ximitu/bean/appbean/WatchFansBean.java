/*
 * Holds one follow-relationship row seen from the fan's side, with the follower's display data and
 * a mutual-follow flag, and makes it Parcelable so Android components can pass it to each other.
 * The Parcel constructor and writeToParcel must keep the same field order and types. CREATOR is
 * what Android calls to rebuild instances from a parcel.
 */
package com.zalrevan.ximitu.bean.appbean;

import android.os.Parcel;
import android.os.Parcelable;

public class WatchFansBean implements Parcelable {
    private int id;             //关注表id
    private int user_id;        //用户id
    private int attention_user_id;//被关注用户id
    private String create_time; //关注时间
    private String update_time;
    private String fans_nickname;//粉丝昵称
    private String fans_photo;  //粉丝头像
    private String fans_province;//粉丝省份
    private String fans_city;   //粉丝城市
    private int is_attention;   // 是否互相关注  0未关注|1已关注

    /**
     * Leaves every int at 0 and every String at null until the setters fill them.
     */
    public WatchFansBean() {
    }
    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getAttention_user_id() {
        return attention_user_id;
    }

    public void setAttention_user_id(int attention_user_id) {
        this.attention_user_id = attention_user_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getFans_nickname() {
        return fans_nickname;
    }

    public void setFans_nickname(String fans_nickname) {
        this.fans_nickname = fans_nickname;
    }

    public String getFans_photo() {
        return fans_photo;
    }

    public void setFans_photo(String fans_photo) {
        this.fans_photo = fans_photo;
    }

    public String getFans_province() {
        return fans_province;
    }

    public void setFans_province(String fans_province) {
        this.fans_province = fans_province;
    }

    public String getFans_city() {
        return fans_city;
    }

    public void setFans_city(String fans_city) {
        this.fans_city = fans_city;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: three ints, six strings, then
     * is_attention last. Reordering either side shifts every later value, so for example a string
     * would be read where an int was written.
     */
    protected WatchFansBean(Parcel in) {
        id = in.readInt();
        user_id = in.readInt();
        attention_user_id = in.readInt();
        create_time = in.readString();
        update_time = in.readString();
        fans_nickname = in.readString();
        fans_photo = in.readString();
        fans_province = in.readString();
        fans_city = in.readString();
        is_attention = in.readInt();

    }

    /**
     * Null strings are written as well, because Parcel records a null marker and readString
     * returns null again on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(user_id);
        dest.writeInt(attention_user_id);
        dest.writeString(create_time);
        dest.writeString(update_time);
        dest.writeString(fans_nickname);
        dest.writeString(fans_photo);
        dest.writeString(fans_province);
        dest.writeString(fans_city);
        dest.writeInt(is_attention);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to unmarshal the class. createFromParcel
     * delegates to the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<WatchFansBean> CREATOR = new Creator<WatchFansBean>() {
        @Override
        public WatchFansBean createFromParcel(Parcel in) {
            return new WatchFansBean(in);
        }

        @Override
        public WatchFansBean[] newArray(int size) {
            return new WatchFansBean[size];
        }
    };
}
