/*
 * One like record: who liked, by user id, nickname and photo, and when, as a like_time string,
 * read through getters.
 */
package com.zalrevan.ximitu.bean.appbean;

/**
 * 点赞记录
 */
public class WeiboLikeBean {
    public int user_id;
    public String nickname;
    public String photo;
    public String like_time;

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getLike_time() {
        return like_time;
    }
}
