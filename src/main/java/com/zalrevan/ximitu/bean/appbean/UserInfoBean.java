/*
 * Holds a full user record: profile text, password, phone and qq, location, money, status, three
 * netease_ values, live and video-privilege ints, login, create and update times, weibo, video,
 * attention and fan counts, login type, and the weixin, weibo and phone binding fields. It
 * implements Parcelable so it can be put into an Intent or Bundle. The Parcel constructor and
 * writeToParcel handle thirty fields, twelve ints and eighteen Strings, in declaration order. The
 * accessors below are sorted by name, so their order is not the parcel order.
 */
package com.zalrevan.ximitu.bean.appbean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {

    private int id;
    private String photo;  //用户头像
    private String nickname;
    private int sex; //性别
    private String signs;
    private String  password;
    private String  phone;

    private String qq;
    private String province;
    private String city;
    /**
     * money is held as a String, so no numeric parsing happens here.
     */
    private String money; //金额

    /**
     * status, is_live and is_video_privilege are raw ints with no range check; unset they are 0.
     */
    private int status; //状态
    private String netease_token;
    private String netease_accid;
    private String netease_name;

    private int is_live;  //直播状态
    private int is_video_privilege;
    /**
     * The time fields are Strings and are not parsed or compared in this class.
     */
    private String lastlogin_time; //最后登陆时间
    private String create_time;
    private String update_time;

    private int weibo_count;   //微博数
    private int video_count;
    private int attention_count;
    private int my_fans;

    private String logintype;
    private String weixin_nickname;
    private String weibo_nickname;
    /**
     * The three *_band ints are stored apart from logintype, and nothing in this class keeps them
     * consistent with each other.
     */
    private int weixin_band;
    private int weibo_band;
    private int phone_band;



    /**
     * Leaves the ints at 0 and the Strings at null until setters fill them.
     */
    public UserInfoBean() {
    }


    /**
     * Reads by position in the exact order of writeToParcel. For example, status is the twelfth
     * value and is read with readInt right after money, the eleventh value, read with readString.
     * If a write line moved, status would take a String's bytes and every later field would shift.
     */
    protected UserInfoBean(Parcel in) {
        id = in.readInt();
        photo = in.readString();
        nickname = in.readString();
        sex = in.readInt();
        signs = in.readString();
        password = in.readString();
        phone = in.readString();
        qq = in.readString();
        province = in.readString();
        city = in.readString();
        money = in.readString();
        status = in.readInt();
        netease_token = in.readString();
        netease_accid = in.readString();
        netease_name = in.readString();
        is_live = in.readInt();
        is_video_privilege = in.readInt();
        lastlogin_time = in.readString();
        create_time = in.readString();
        update_time = in.readString();
        weibo_count = in.readInt();
        video_count = in.readInt();
        attention_count = in.readInt();
        my_fans = in.readInt();
        logintype = in.readString();
        weixin_nickname = in.readString();
        weibo_nickname = in.readString();
        weixin_band = in.readInt();
        weibo_band = in.readInt();
        // phone_band is the last value read, so new fields go after it in both methods.
        phone_band = in.readInt();

    }

    /**
     * The blank lines only group the writes; the order within and across the groups must still
     * mirror the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(photo);
        dest.writeString(nickname);
        dest.writeInt(sex);
        dest.writeString(signs);
        dest.writeString(password);
        dest.writeString(phone);
        dest.writeString(qq);

        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(money);
        dest.writeInt(status);
        dest.writeString(netease_token);

        dest.writeString(netease_accid);
        dest.writeString(netease_name);
        dest.writeInt(is_live);
        dest.writeInt(is_video_privilege);
        dest.writeString(lastlogin_time);

        dest.writeString(create_time);
        dest.writeString(update_time);
        dest.writeInt(weibo_count);
        dest.writeInt(video_count);
        dest.writeInt(attention_count);

        dest.writeInt(my_fans);
        dest.writeString(logintype);
        dest.writeString(weixin_nickname);
        dest.writeString(weibo_nickname);
        dest.writeInt(weixin_band);

        dest.writeInt(weibo_band);
        dest.writeInt(phone_band);

    }

    /**
     * 0 tells the framework there are no file descriptors inside.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework uses this public static CREATOR to rebuild a UserInfoBean: createFromParcel
     * calls the Parcel constructor and newArray returns a typed array of nulls.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    /**
     * From here on the getters and setters follow the alphabetical order of the field names, and
     * each one only reads or replaces its field.
     */
    public int getAttention_count() {
        return attention_count;
    }

    public void setAttention_count(int attention_count) {
        this.attention_count = attention_count;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_live() {
        return is_live;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public int getIs_video_privilege() {
        return is_video_privilege;
    }

    public void setIs_video_privilege(int is_video_privilege) {
        this.is_video_privilege = is_video_privilege;
    }

    public String getLastlogin_time() {
        return lastlogin_time;
    }

    public void setLastlogin_time(String lastlogin_time) {
        this.lastlogin_time = lastlogin_time;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getMy_fans() {
        return my_fans;
    }

    public void setMy_fans(int my_fans) {
        this.my_fans = my_fans;
    }

    public String getNetease_accid() {
        return netease_accid;
    }

    public void setNetease_accid(String netease_accid) {
        this.netease_accid = netease_accid;
    }

    public String getNetease_name() {
        return netease_name;
    }

    public void setNetease_name(String netease_name) {
        this.netease_name = netease_name;
    }

    public String getNetease_token() {
        return netease_token;
    }

    public void setNetease_token(String netease_token) {
        this.netease_token = netease_token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPhone_band() {
        return phone_band;
    }

    public void setPhone_band(int phone_band) {
        this.phone_band = phone_band;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSigns() {
        return signs;
    }

    public void setSigns(String signs) {
        this.signs = signs;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getVideo_count() {
        return video_count;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

    public int getWeibo_band() {
        return weibo_band;
    }

    public void setWeibo_band(int weibo_band) {
        this.weibo_band = weibo_band;
    }

    public int getWeibo_count() {
        return weibo_count;
    }

    public void setWeibo_count(int weibo_count) {
        this.weibo_count = weibo_count;
    }

    public String getWeibo_nickname() {
        return weibo_nickname;
    }

    public void setWeibo_nickname(String weibo_nickname) {
        this.weibo_nickname = weibo_nickname;
    }

    /**
     * weixin_band, like weibo_band and phone_band, is stored exactly as given, with no range
     * enforced.
     */
    public int getWeixin_band() {
        return weixin_band;
    }

    public void setWeixin_band(int weixin_band) {
        this.weixin_band = weixin_band;
    }

    public String getWeixin_nickname() {
        return weixin_nickname;
    }

    /**
     * This is the last accessor pair. A new field needs its own pair plus matching entries in both
     * Parcel methods.
     */
    public void setWeixin_nickname(String weixin_nickname) {
        this.weixin_nickname = weixin_nickname;
    }

}
