/*
 * Reacts to each broadcast it receives by asking the application object to recheck network
 * connectivity, without reading the intent itself.
 */
package com.zalrevan.ximitu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * 监听网络变化
 */
public class NetWorkReceiver extends BroadcastReceiver {
    public Handler handler = new Handler();

    @Override
    public void onReceive(Context context, Intent intent) {
        MyApp.getApp().checkNetWorkConnect();

    }

}
