/*
 * Holds another user's profile: id, location, photo, nickname, signs, sex, phone, money, live
 * state, fan, weibo, video and attention counts, two separate attention ints and netease_accid. It
 * implements Parcelable so a whole profile can be put into an Intent or Bundle. The Parcel
 * constructor and writeToParcel walk all eighteen fields in declaration order, ten ints and eight
 * Strings, and the two methods must stay in step.
 */
package com.zalrevan.ximitu.bean.appbean;

import android.os.Parcel;
import android.os.Parcelable;

public class OtherUserInfoBean implements Parcelable {

    private int id;
    private String province;
    private String city;
    private String photo;  //用户头像

    private String nickname;
    private String signs;
    private int sex; //性别
    private String  phone;
    /**
     * money is a String, so no numeric format or rounding is applied here.
     */
    private String money; //金额

    private int is_live;  //直播状态
    private int my_fans;
    private int weibo_count;   //微博数
    private int video_count;  //视频数
    private int attention_count;

    /**
     * attention and is_attention are separate ints, each parcelled in its own slot; this class
     * does not derive one from the other.
     */
    private int attention;
    private int is_attention; //是否被关注
    private int my_attention_count;    //我的关注


    private String netease_accid;


    public OtherUserInfoBean() {
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    /**
     * Reads in write order. For example, sex is read as the seventh value with readInt, which
     * works only because writeToParcel writes it seventh, after id and five Strings. A new field
     * must go in at the same position in both methods, or every later value is misread.
     */
    protected OtherUserInfoBean(Parcel in) {
        id = in.readInt();
        province = in.readString();
        city = in.readString();
        photo = in.readString();
        nickname = in.readString();
        signs = in.readString();
        sex = in.readInt();
        phone = in.readString();
        money = in.readString();
        is_live = in.readInt();
        my_fans = in.readInt();
        weibo_count = in.readInt();
        video_count = in.readInt();
        attention_count = in.readInt();
        attention = in.readInt();
        is_attention = in.readInt();
        my_attention_count = in.readInt();
        // netease_accid is the last value in the Parcel, so a field appended after it must also be
        // written after it.
        netease_accid = in.readString();
    }

    /**
     * Null Strings are written and read back as null; ints have no null state and carry 0 when
     * unset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(photo);
        dest.writeString(nickname);
        dest.writeString(signs);
        dest.writeInt(sex);
        dest.writeString(phone);
        dest.writeString(money);
        dest.writeInt(is_live);
        dest.writeInt(my_fans);
        dest.writeInt(weibo_count);
        dest.writeInt(video_count);
        dest.writeInt(attention_count);
        dest.writeInt(attention);
        dest.writeInt(is_attention);
        dest.writeInt(my_attention_count);
        dest.writeString(netease_accid);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The public static CREATOR field is what the framework looks up to rebuild instances from a
     * Parcel; newArray returns a typed array of nulls.
     */
    public static final Creator<OtherUserInfoBean> CREATOR = new Creator<OtherUserInfoBean>() {
        @Override
        public OtherUserInfoBean createFromParcel(Parcel in) {
            return new OtherUserInfoBean(in);
        }

        @Override
        public OtherUserInfoBean[] newArray(int size) {
            return new OtherUserInfoBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSigns() {
        return signs;
    }

    public void setSigns(String signs) {
        this.signs = signs;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getIs_live() {
        return is_live;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public int getMy_fans() {
        return my_fans;
    }

    public void setMy_fans(int my_fans) {
        this.my_fans = my_fans;
    }

    public int getWeibo_count() {
        return weibo_count;
    }

    public void setWeibo_count(int weibo_count) {
        this.weibo_count = weibo_count;
    }

    public int getVideo_count() {
        return video_count;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

    public int getAttention_count() {
        return attention_count;
    }

    public void setAttention_count(int attention_count) {
        this.attention_count = attention_count;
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

    public void setMy_attention_count(int my_attention_count) {
        this.my_attention_count = my_attention_count;
    }

    public String getNetease_accid() {
        return netease_accid;
    }

    public void setNetease_accid(String netease_accid) {
        this.netease_accid = netease_accid;
    }
}
