package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Stand-in for UMeng push's UmengNotificationClickHandler (the stand-in shows no notifications of its own, see PushAgent). */
public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
