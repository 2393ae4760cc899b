package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for UMeng push's UMessage: read from the message JSON's "body" object. */
public class UMessage {
    public String title;
    public String text;
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        custom = body.optString("custom");
    }
}
