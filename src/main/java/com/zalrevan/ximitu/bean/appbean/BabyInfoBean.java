/*
 * Plain holder for a baby's name, sex, birthday, body weight, photo and status, filled through
 * setters after the empty constructor; unlike the Parcelable beans beside it, it cannot be written
 * to a Parcel as it is.
 */
package com.zalrevan.ximitu.bean.appbean;

public class BabyInfoBean {

    private String baby_name; //宝贝名称
    private int baby_sex;//宝贝性别
    /**
     * Birthday and body weight are Strings, so this class does no date or number parsing or
     * checking.
     */
    private String  baby_birthday;
    private String baby_bodyweight;
    private String baby_photo;
    /**
     * baby_sex and baby_status are raw ints with no range check and read 0 until set.
     */
    private int baby_status;

    public BabyInfoBean() {

    }

    public String getBaby_name() {
        return baby_name;
    }

    public void setBaby_name(String baby_name) {
        this.baby_name = baby_name;
    }

    public int getBaby_sex() {
        return baby_sex;
    }

    public void setBaby_sex(int baby_sex) {
        this.baby_sex = baby_sex;
    }

    public String getBaby_birthday() {
        return baby_birthday;
    }

    public void setBaby_birthday(String baby_birthday) {
        this.baby_birthday = baby_birthday;
    }

    public String getBaby_bodyweight() {
        return baby_bodyweight;
    }

    public void setBaby_bodyweight(String baby_bodyweight) {
        this.baby_bodyweight = baby_bodyweight;
    }

    public String getBaby_photo() {
        return baby_photo;
    }

    public void setBaby_photo(String baby_photo) {
        this.baby_photo = baby_photo;
    }

    public int getBaby_status() {
        return baby_status;
    }

    public void setBaby_status(int baby_status) {
        this.baby_status = baby_status;
    }
}
