/*
 * Weibo post passed between components as a Parcelable, carrying author info, content, counts,
 * like state and images. A repost holds its original post in forwarding, which is parceled
 * recursively through this same class. writeToParcel and the Parcel constructor must keep the same
 * field order. Only like_count and like have setters, so like state can be updated on an existing
 * object.
 */
package com.zalrevan.ximitu.bean.appbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 微博
 */
public class WeiboBean implements Parcelable {
    public int id;
    public int user_id;
    public String nickname;
    public String photo;
    public String content;
    public String create_time;
    public WeiboBean forwarding; //被转发的原微博，原创时为null
    public int forwarding_count;
    public int comment_count;
    public int like_count;
    public int like; //1 已点赞
    public int favorites;
    public ArrayList<WeiboImageBean> images;

    public WeiboBean() {
    }

    /**
     * Field order mirrors writeToParcel exactly; the nested post is read with this class's loader
     * so its CREATOR can be found, and images are rebuilt through WeiboImageBean.CREATOR.
     */
    protected WeiboBean(Parcel in) {
        id = in.readInt();
        user_id = in.readInt();
        nickname = in.readString();
        photo = in.readString();
        content = in.readString();
        create_time = in.readString();
        forwarding = in.readParcelable(WeiboBean.class.getClassLoader());
        forwarding_count = in.readInt();
        comment_count = in.readInt();
        like_count = in.readInt();
        like = in.readInt();
        favorites = in.readInt();
        images = in.createTypedArrayList(WeiboImageBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(user_id);
        dest.writeString(nickname);
        dest.writeString(photo);
        dest.writeString(content);
        dest.writeString(create_time);
        // writeParcelable records the class name ahead of the object, and a null forwarding for an
        // original post is written as null and read back as null.
        dest.writeParcelable(forwarding, flags);
        dest.writeInt(forwarding_count);
        dest.writeInt(comment_count);
        dest.writeInt(like_count);
        dest.writeInt(like);
        dest.writeInt(favorites);
        // Pairs with createTypedArrayList on the read side; a null images list is written as null
        // and comes back as null.
        dest.writeTypedList(images);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeiboBean> CREATOR = new Creator<WeiboBean>() {
        @Override
        public WeiboBean createFromParcel(Parcel in) {
            return new WeiboBean(in);
        }

        @Override
        public WeiboBean[] newArray(int size) {
            return new WeiboBean[size];
        }
    };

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

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public WeiboBean getForwarding() {
        return forwarding;
    }

    public int getForwarding_count() {
        return forwarding_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getLike() {
        return like;
    }

    /**
     * Per the field's note, 1 marks liked; no other values are checked here.
     */
    public void setLike(int like) {
        this.like = like;
    }

    public int getFavorites() {
        return favorites;
    }

    public ArrayList<WeiboImageBean> getImages() {
        return images;
    }
}
