/*
 * Live room record: host identity, cover and title, live status, online count, replay and push
 * addresses, room id and follow counts. It is Serializable, so it can be put into a Bundle or
 * Intent extra, and every field is a primitive or a String, so default serialization covers it.
 * Only is_attention has a setter, so a follow change can be written onto an existing room object.
 */
package com.zalrevan.ximitu.bean.httpbean;

import java.io.Serializable;

/**
 * 直播间
 */
public class LiveBean implements Serializable {
    public int id;
    public int user_id;
    public String nickname;
    public String photo;
    public String image;
    public String title;
    public int live_status; //1、3 直播中；0、2 无直播
    /**
     * Online count is a string, not a number, so it must be parsed before any arithmetic.
     */
    public String live_online_num;
    public String videolist; //回放地址
    public String room_id;
    public String pushUrl;
    public int is_attention;
    public int my_attention_count;
    public int my_fans_count;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getLive_status() {
        return live_status;
    }

    public String getLive_online_num() {
        return live_online_num;
    }

    public String getVideolist() {
        return videolist;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public int getMy_attention_count() {
        return my_attention_count;
    }

    public int getMy_fans_count() {
        return my_fans_count;
    }
}
