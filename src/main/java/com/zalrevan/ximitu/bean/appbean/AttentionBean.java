/*
 * Holds one attention record: user_id and attention_user_id, create and update times, the
 * nickname, photo, province and city stored under attention_, and an is_attention int. Instances
 * start empty and are filled through setters, or are rebuilt from a Parcel so they can be put into
 * an Intent or Bundle. writeToParcel and the Parcel constructor must list the ten fields in the
 * same order and with the same int or String type, because a Parcel stores values by position
 * only.
 */
package com.zalrevan.ximitu.bean.appbean;

import android.os.Parcel;
import android.os.Parcelable;

public class AttentionBean implements Parcelable {

    /**
     * With the no-arg constructor and no setter calls, the int fields stay 0 and the String fields
     * stay null.
     */
    private int id;
    private int user_id;
    private int attention_user_id;
    private String create_time;
    private String  update_time;
    private String attention_nickname;
    private String attention_photo;
    private String  attention_province;
    private String  attention_city;
    private int is_attention;

    public AttentionBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote: three ints, six Strings, then one int.
     * Moving a line, or reading an int where a String was written, shifts every later field and
     * gives wrong values.
     */
    protected AttentionBean(Parcel in) {
        id = in.readInt();
        user_id = in.readInt();
        attention_user_id = in.readInt();
        create_time = in.readString();
        update_time = in.readString();
        attention_nickname = in.readString();
        attention_photo = in.readString();
        attention_province = in.readString();
        attention_city = in.readString();
        is_attention = in.readInt();
    }

    /**
     * A null String is written as null and read back as null, so unset text fields survive the
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(user_id);
        dest.writeInt(attention_user_id);
        dest.writeString(create_time);
        dest.writeString(update_time);
        dest.writeString(attention_nickname);
        dest.writeString(attention_photo);
        dest.writeString(attention_province);
        dest.writeString(attention_city);
        dest.writeInt(is_attention);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this public static field named CREATOR to rebuild objects;
     * createFromParcel hands off to the Parcel constructor and newArray allocates a typed array of
     * nulls.
     */
    public static final Creator<AttentionBean> CREATOR = new Creator<AttentionBean>() {
        @Override
        public AttentionBean createFromParcel(Parcel in) {
            return new AttentionBean(in);
        }

        @Override
        public AttentionBean[] newArray(int size) {
            return new AttentionBean[size];
        }
    };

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

    public String getAttention_nickname() {
        return attention_nickname;
    }

    public void setAttention_nickname(String attention_nickname) {
        this.attention_nickname = attention_nickname;
    }

    public String getAttention_photo() {
        return attention_photo;
    }

    public void setAttention_photo(String attention_photo) {
        this.attention_photo = attention_photo;
    }

    public String getAttention_province() {
        return attention_province;
    }

    public void setAttention_province(String attention_province) {
        this.attention_province = attention_province;
    }

    public String getAttention_city() {
        return attention_city;
    }

    public void setAttention_city(String attention_city) {
        this.attention_city = attention_city;
    }

    /**
     * is_attention is a plain int, and no range is checked on it here.
     */
    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }
}
