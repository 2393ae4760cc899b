/*
 * Holder for one message-center entry: who acted, when, and the related custom data, weibo item or
 * video. Every field is public and also has a getter. The nested objects start out null, and
 * nothing here creates them.
 */
package com.zalrevan.ximitu.bean.appbean;

/**
 * 消息中心的通知/评论/点赞/打赏
 */
public class NotificationBean {
    public String photo;
    public String nickname;
    public String create_time;
    public int action_user_id;
    public Custom custom;
    public WeiboBean weibo;
    public Video video;

    public String getPhoto() {
        return photo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getAction_user_id() {
        return action_user_id;
    }

    public Custom getCustom() {
        return custom;
    }

    public WeiboBean getWeibo() {
        return weibo;
    }

    public Video getVideo() {
        return video;
    }

    public static class Custom {
        /**
         * comment_id and money are held as text, so callers must parse them before comparing or
         * doing arithmetic.
         */
        public String comment;
        public String comment_id;
        public String money;

        public String getComment() {
            return comment;
        }

        public String getComment_id() {
            return comment_id;
        }

        public String getMoney() {
            return money;
        }
    }

    public static class Video {
        /**
         * Carries the related video's id, title and cover image.
         */
        public int id;
        public String title;
        public String image;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}
