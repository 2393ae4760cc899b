/*
 * Shows download state in one system notification and turns a tap on the finished notification
 * into a broadcast that runs the stored install action. One instance per process holds the
 * application context and registers its receiver once, at creation. Every show call reuses
 * notification id 1000, so each one replaces the last.
 */
package com.baidu.aiupdatesdk.internal;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 通知栏显示下载进度、完成（点击安装）和失败。
 */
final class UpdateNotifier {
    private static final String ACTION_INSTALL = "com.baidu.aiupdatesdk.INSTALL";
    private static final int ID = 1000;
    private static UpdateNotifier instance;
    private final Context context;
    private final NotificationManager manager;
    private CompleteAction action;

    private UpdateNotifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Lives as long as the application context. It runs whichever action the latest
        // showComplete stored, and does nothing if none has been stored yet.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (action != null) {
                    action.onAction();
                }
            }
        }, new IntentFilter(ACTION_INSTALL));
    }

    static synchronized UpdateNotifier getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the singleton and its receiver from holding on
            // to an activity.
            instance = new UpdateNotifier(context.getApplicationContext());
        }
        return instance;
    }

    void showProgress(String size, int percent) {
        // Ongoing, so it cannot be swiped away during the download. The bar is drawn as percent
        // out of 100.
        notify(builder("正在下载 " + size + " " + percent + "%").setProgress(100, percent, false).setOngoing(true));
    }

    void showComplete(CompleteAction action) {
        this.action = action;
        // Limited to this package so that only this app's receiver gets the broadcast. The
        // PendingIntent with request code 0 is reused and updated.
        Intent intent = new Intent(ACTION_INSTALL).setPackage(context.getPackageName());
        notify(builder("下载完成，点击安装").setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)));
    }

    void showFailed() {
        notify(builder("下载失败").setAutoCancel(true));
    }

    private Notification.Builder builder(String text) {
        return new Notification.Builder(context).setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle("版本更新").setContentText(text);
    }

    private void notify(Notification.Builder builder) {
        manager.notify(ID, builder.build());
    }

    interface CompleteAction {
        void onAction();
    }
}
