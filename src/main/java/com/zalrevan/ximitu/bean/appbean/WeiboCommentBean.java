/*
 * Carries one comment on a post, with its author's nickname and photo, like data, timestamps and
 * an optional nested reply of the same type, and makes it Parcelable. Parceling is recursive:
 * writeToParcel writes the reply through writeParcelable and the Parcel constructor reads it back
 * with readParcelable. A chain of replies is therefore written and read one level per nested
 * object.
 */
package com.zalrevan.ximitu.bean.appbean;

import android.os.Parcel;
import android.os.Parcelable;

public class WeiboCommentBean implements Parcelable {
    private String nickname;
    private String photo;
    private int id;
    private int user_id;
    private int weibo_id;
    private int reply_id;
    private int like;
    private String like_time;
    private String comment_time;
    private String title;   //评论内容
    private WeiboCommentBean reply;   //该评论的回复  一般为一个
    /**
     * Field order here must match writeToParcel: two strings, five ints, three strings, then the
     * reply. The reply comes last because it may hold a whole nested comment.
     */
    protected WeiboCommentBean(Parcel in) {
        nickname = in.readString();
        photo = in.readString();
        id = in.readInt();
        user_id = in.readInt();
        weibo_id = in.readInt();
        reply_id = in.readInt();
        like = in.readInt();
        like_time = in.readString();
        comment_time = in.readString();
        title = in.readString();
        // The class loader lets readParcelable resolve the class name stored before the nested
        // object, and a reply written as null comes back as null.
        reply = in.readParcelable(WeiboCommentBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(photo);
        dest.writeInt(id);
        dest.writeInt(user_id);
        dest.writeInt(weibo_id);
        dest.writeInt(reply_id);
        dest.writeInt(like);
        dest.writeString(like_time);
        dest.writeString(comment_time);
        dest.writeString(title);
        // writeParcelable writes the class name and then calls the reply's own writeToParcel,
        // passing the same flags down the chain.
        dest.writeParcelable(reply, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this to rebuild instances, and readParcelable also uses it through reflection
     * when it meets a nested WeiboCommentBean.
     */
    public static final Creator<WeiboCommentBean> CREATOR = new Creator<WeiboCommentBean>() {
        @Override
        public WeiboCommentBean createFromParcel(Parcel in) {
            return new WeiboCommentBean(in);
        }

        @Override
        public WeiboCommentBean[] newArray(int size) {
            return new WeiboCommentBean[size];
        }
    };

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWeibo_id() {
        return weibo_id;
    }

    public void setWeibo_id(int weibo_id) {
        this.weibo_id = weibo_id;
    }

    public int getReply_id() {
        return reply_id;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }
    public String getLike_time() {
        return like_time;
    }

    public void setLike_time(String like_time) {
        this.like_time = like_time;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public WeiboCommentBean getReply() {
        return reply;
    }

    public void setReply(WeiboCommentBean reply) {
        this.reply = reply;
    }
    /**
     * Leaves reply null and the ints at 0 until the setters fill them.
     */
    public WeiboCommentBean() {
    }
}
