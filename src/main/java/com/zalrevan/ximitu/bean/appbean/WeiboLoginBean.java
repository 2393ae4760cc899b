/*
 * Holds six string fields, a user id, icon, resume, nickname, token and gender, as public fields
 * read through getters; gender stays raw text and is not parsed.
 */
package com.zalrevan.ximitu.bean.appbean;

/**
 * 新浪微博授权后的用户信息
 */
public class WeiboLoginBean {
    public String userID;
    public String icon;
    public String resume;
    public String nickname;
    public String token;
    public String gender;

    public String getUserID() {
        return userID;
    }

    public String getIcon() {
        return icon;
    }

    public String getResume() {
        return resume;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public String getGender() {
        return gender;
    }
}
