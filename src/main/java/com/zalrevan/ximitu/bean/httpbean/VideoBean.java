/*
 * Short video item with id and user id kept as strings, plus title, cover image, author nickname
 * and photo, creation time, and int counts for clicks, comments, likes and awards.
 */
package com.zalrevan.ximitu.bean.httpbean;

/**
 * 短视频
 */
public class VideoBean {
    public String id;
    public String user_id;
    public String title;
    public String image;
    public String nickname;
    public String photo;
    public String create_time;
    public int click;
    public int comment_count;
    public int like_count;
    public int award_count;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getClick() {
        return click;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getLike_count() {
        return like_count;
    }

    /**
     * Getter name is camel case, unlike the others, so callers read award_count through
     * getAwardCount.
     */
    public int getAwardCount() {
        return award_count;
    }
}
