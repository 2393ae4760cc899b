/*
 * Posts a system notification that opens a given intent when tapped, and filters NotificationBean
 * lists down to entries that carry content. One lazily created shared instance serves both jobs.
 * inIt stores the NotificationManager on the application object the first time it is needed, and
 * later calls reuse it.
 */
package com.zalrevan.ximitu.utils.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.bean.appbean.NotificationBean;

import java.util.ArrayList;

public class NotificationUtil {
    /**
     * Creates the shared instance on the first call and returns that same one on every later call.
     */
    public static NotificationUtil getinstence() {
        if (instence == null) {
            instence = new NotificationUtil();
        }
        return instence;
    }

    static NotificationUtil instence;
    public void inIt(Intent notificationIntent, String title, String value) {
        // With no intent given, an empty one is used so the PendingIntent still has something to
        // wrap.
        if (notificationIntent == null) {
            notificationIntent = new Intent();
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent and
        // overwrites its extras with the newest intent's.
        PendingIntent contentIntent = PendingIntent.getActivity(MyApp.getApp(), 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (MyApp.getApp().mNotificationManager == null) {
            // mNotificationManager是一个NotificationManager对象
            MyApp.getApp().mNotificationManager = (NotificationManager) MyApp.getApp()
                    .getSystemService(MyApp.getApp().NOTIFICATION_SERVICE);
        }
        // 创建Notification实例
        Notification mNotification = new NotificationCompat.Builder(MyApp.getApp())
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND
                        | Notification.DEFAULT_LIGHTS)
                // 设置Notification的标题
                .setSmallIcon(R.mipmap.icon).setContentTitle(title)
                // 设置Notification的内容
                .setContentText(value).setContentIntent(contentIntent).setAutoCancel(true).build();

        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        MyApp.getApp().mNotificationManager.notify(1, mNotification);
    }
    /**
     * Returns a new list of the items that have a video or a weibo; the input list is left
     * unchanged and must not be null.
     */
    public ArrayList<NotificationBean> clearValidData(ArrayList<NotificationBean> data) {
        ArrayList<NotificationBean> newdatas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            NotificationBean item = data.get(i);
            if (item.getVideo() != null || item.getWeibo() != null) {
                newdatas.add(item);
            }
        }
        return newdatas;
    }

    /**
     * Same as clearValidData, but keeps only the items whose video is set.
     */
    public ArrayList<NotificationBean> clearVideoValidData(ArrayList<NotificationBean> data) {
        ArrayList<NotificationBean> newdatas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            NotificationBean item = data.get(i);
            if (item.getVideo() != null) {
                newdatas.add(item);
            }
        }
        return newdatas;
    }
}
