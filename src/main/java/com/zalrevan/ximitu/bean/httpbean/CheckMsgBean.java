/*
 * Adds two check-in day counts and a price string to the common status and msg reply fields.
 */
package com.zalrevan.ximitu.bean.httpbean;

/**
 * 签到的应答
 */
public class CheckMsgBean extends MsgObjBean {
    public int current_checkin_days;
    public int checkin_days;
    public String price;

    public int getCurrent_checkin_days() {
        return current_checkin_days;
    }

    public int getCheckin_days() {
        return checkin_days;
    }

    public String getPrice() {
        return price;
    }
}
