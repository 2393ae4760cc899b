/*
 * Same shape as the Weibo login holder but with an openid in place of the resume: six public
 * strings read through getters, gender kept as raw text.
 */
package com.zalrevan.ximitu.bean.appbean;

/**
 * 微信授权后的用户信息
 */
public class WeixinLoginBean {
    public String userID;
    public String icon;
    public String openid;
    public String nickname;
    public String token;
    public String gender;

    public String getUserID() {
        return userID;
    }

    public String getIcon() {
        return icon;
    }

    public String getOpenid() {
        return openid;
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
