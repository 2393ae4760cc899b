/*
 * Holds one search-history entry as ten public string fields. It can be built from a JSON object
 * or from a Parcel and is passed between components as a Parcelable. The JSON constructor copies
 * every key of body.custom into extra as text and then picks the known fields out of it by name.
 * The Parcel constructor and writeToParcel move the same ten strings in the same order.
 */
package com.zalrevan.ximitu.sqlite;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索历史数据bean
 */

public class SearchBean implements Parcelable {
    public String mainType;
    public String subType;
    public String id;
    public String severity;
    public String subject;
    public String summary;
    public String createTime;
    public String platformType;
    public String actionType;
    public String ssoExtraParams;
    public String isSelecte = "0"; // 1---搜索界面历史选择数据状态，

    /**
     * Every key of the custom object, stored as a string; the named fields are read from it, and
     * toString prints it.
     */
    private Map<String, String> extra;

    public SearchBean() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; reordering one side
     * without the other shifts every value into the wrong field.
     */
    protected SearchBean(Parcel in) {
        mainType = in.readString();
        subType = in.readString();
        severity = in.readString();
        subject = in.readString();
        summary = in.readString();
        createTime = in.readString();
        platformType = in.readString();
        actionType = in.readString();
        ssoExtraParams = in.readString();
        isSelecte = in.readString();

    }

    public SearchBean(JSONObject jsonObject) throws JSONException {
        // Appending "" turns custom into its JSON text, so it parses whether custom is a nested
        // object or a string holding JSON; getJSONObject throws JSONException if body is absent.
        JSONObject obj = new JSONObject(jsonObject.getJSONObject("body").get("custom") + "");
        if (obj != null && obj.keys() != null) {
            extra = new HashMap<>();
            for (Iterator<String> iterator = obj
                    .keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                // getString turns values that are not strings into text, so a number 5 is stored
                // as "5".
                extra.put(key, obj.getString(key));
            }
        }
        // A key that is absent from custom leaves its field null.
        this.mainType = extra.get("mainType");
        this.subType = extra.get("subType");
        this.id = extra.get("id");
        this.severity = extra.get("severity");
        this.subject = extra.get("subject");
        this.summary = extra.get("summary");
        this.createTime = extra.get("createTime");
        this.platformType = extra.get("platformType");
        this.actionType = extra.get("actionType");
        this.ssoExtraParams = extra.get("ssoExtraParams");

    }


    /* 将long类型时间戳转化为 String 类型时间 */
    public String getTime(long time) {
        Date date = new Date(time);
        // Formats in the device's default time zone, so the same millis can print differently on
        // different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mainType);
        parcel.writeString(subType);
        parcel.writeString(severity);
        parcel.writeString(subject);
        parcel.writeString(summary);
        parcel.writeString(createTime);
        parcel.writeString(platformType);
        parcel.writeString(actionType);
        parcel.writeString(ssoExtraParams);
        parcel.writeString(isSelecte);
    }

    /**
     * Lets Parcelable readers rebuild single beans and arrays of them.
     */
    public static final Creator<SearchBean> CREATOR = new Creator<SearchBean>() {
        @Override
        public SearchBean createFromParcel(Parcel in) {
            return new SearchBean(in);
        }

        @Override
        public SearchBean[] newArray(int size) {
            return new SearchBean[size];
        }
    };

    @Override
    public String toString() {
        return "SearchBean{" +
                "mainType='" + mainType + '\'' +
                ", subType='" + subType + '\'' +
                ", severity='" + severity + '\'' +
                ", subject='" + subject + '\'' +
                ", summary='" + summary + '\'' +
                ", createTime='" + createTime + '\'' +
                ", platformType='" + platformType + '\'' +
                ", actionType='" + actionType + '\'' +
                ", ssoExtraParams='" + ssoExtraParams + '\'' +
                ", extra=" + extra +
                ", isSelecte='" + isSelecte + '\'' +
                '}';
    }
}
