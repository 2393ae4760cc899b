/*
 * Receives push payloads and turns each one into a local notification or an in-app dialog,
 * updating red-point counters on the way. onMessage parses the body extra into a UMessage and
 * reads its custom field as an ExdParamBean whose type picks the target screen. sendNoNotification
 * is the fallback: it posts the title and text with no target when custom can't be read or
 * processing throws.
 */
package com.zalrevan.ximitu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.activity.MainActivity;
import com.zalrevan.ximitu.activity.MyFansActivity;
import com.zalrevan.ximitu.bean.appbean.ExdParamBean;
import com.zalrevan.ximitu.customui.dialog.RedPackageDialog;
import com.zalrevan.ximitu.ui.messagecenter.activity.MessageCenterActivity;
import com.zalrevan.ximitu.utils.MString;
import com.zalrevan.ximitu.utils.common.RedPointUtil;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.notification.NotificationUtil;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {
    private final String TAG = MyPushIntentService.class.getName();

    @Override
    public void onMessage(Context context, Intent intent) {
        UMessage msg = null;
        try {

            // A missing or malformed body makes the JSON constructor throw, so the catch runs with
            // msg still null and nothing is shown.
            String message = intent.getStringExtra("body");

            msg = new UMessage(new JSONObject(message));
            MyLog.I(MyApp.getLog() + "push message=" + message);
            MyLog.I(MyApp.getLog() + "push custom=" + msg.custom);
            MyLog.I(MyApp.getLog() + "push title=" + msg.title);
            MyLog.I(MyApp.getLog() + "push text=" + msg.text);
            Intent i=null;

            ExdParamBean bean = FastJsonUtil.JsonToGetT(msg.custom, new TypeReference<ExdParamBean>() {
            });
            // A null bean means custom could not be read as an ExdParamBean.
            if (bean == null) {
                sendNoNotification(msg);
            } else {
                switch (bean.getType()) {
                    // System pushes pass TYPE 0 to the message center, while types 2 to 4 pass
                    // their own type number as TYPE.
                    case 1: // 系统推送
                        RedPointUtil.getInstence().addSystemPoint(String.valueOf(bean.getId()));
                        i = new Intent(MyApp.getApp().activity, MessageCenterActivity.class);
                        Bundle bundle0 = new Bundle();
                        bundle0.putInt(MString.getInstence().TYPE, 0);
                        i.putExtras(bundle0);

                        break;

                    case 2: // 评论推送
                        RedPointUtil.getInstence().addCommentPoint(String.valueOf(bean.getId()));
                        i = new Intent(MyApp.getApp().activity, MessageCenterActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt(MString.getInstence().TYPE, bean.getType());
                        i.putExtras(bundle1);

                        break;

                    case 3: // 赞了推送
                        RedPointUtil.getInstence().addFabulousPoint(String.valueOf(bean.getId()));
                        i = new Intent(MyApp.getApp().activity, MessageCenterActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt(MString.getInstence().TYPE, bean.getType());
                        i.putExtras(bundle2);


                        break;

                    case 4: // 邀请好友推送
                        RedPointUtil.getInstence().addInvitePointList(String.valueOf(bean.getId()));
                        i = new Intent(MyApp.getApp().activity, MessageCenterActivity.class);
                        Bundle bundle3 = new Bundle();
                        bundle3.putInt(MString.getInstence().TYPE, bean.getType());
                        i.putExtras(bundle3);
                        break;
                    case 5: // 关注推送
                        // Follow pushes open the fans list with no extras and no red point.
                        i = new Intent(MyApp.getApp().activity, MyFansActivity.class);

                        break;
                    case 6: // 发送红包获取弹窗数据（推送在后台线程到达：在主线程、当前界面上弹窗）
                        final String value = bean.getValue();
                        final UMessage red = msg;
                        // The values are copied into final locals so the runnable can still use
                        // them after onMessage has returned.
                        MyApp.getApp().ui_handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    RedPackageDialog dialog = new RedPackageDialog(MyApp.getApp().activity, value);
                                    dialog.show();
                                } catch (Exception e) { // 没有可用的界面时，同下面的普通通知
                                    sendNoNotification(red);
                                }
                            }
                        });
                        break;

                    default:
                        // Any unknown type opens the main screen.
                        i = new Intent(MyApp.getApp().activity, MainActivity.class);
                        break;
                }
                // Type 6 is answered by the dialog alone; every other type, the default included,
                // posts a notification with the intent built above.
                if (bean.getType()!=6) {
                    NotificationUtil.getinstence().inIt(i, msg.title, msg.text);

                }
            }

        } catch (Exception e) {
            // msg is still null if parsing failed before it was built, and sendNoNotification then
            // does nothing.
            MyLog.I(MyApp.getLog() + e.getMessage());
            sendNoNotification(msg);
        }
    }


    /**
     * Posts the title and text with a null intent; a null msg posts nothing.
     */
    private void sendNoNotification(UMessage msg) {
        if (msg != null)
            NotificationUtil.getinstence().inIt(null, msg.title, msg.text);
    }
}
