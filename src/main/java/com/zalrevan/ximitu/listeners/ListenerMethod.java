/*
 * Static navigation actions that read the current activity from the application singleton and open
 * screens or a web page from it. Most actions do nothing when no activity is recorded. Web pages
 * all go through founction_ToWeb, which passes the path in a Bundle. founction_IsLogin gates a
 * callback on the stored user identity and sends users without one to the login screen.
 */
package com.zalrevan.ximitu.listeners;

import android.os.Bundle;

import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.activity.MyCollectionActivity;
import com.zalrevan.ximitu.activity.TimeMachineAcitivity;
import com.zalrevan.ximitu.activity.bigimagelist.BabyInfoActivity;
import com.zalrevan.ximitu.activity.js.MWebViewActivity;
import com.zalrevan.ximitu.activity.login.LoginActivity;
import com.zalrevan.ximitu.ui.messagecenter.activity.MessageCenterActivity;
import com.zalrevan.ximitu.utils.MString;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.ToastShow;

public class ListenerMethod
{
    //此功能暂未开启
    public static void founction_no()
    {
        // Guards on the recorded activity; when none is recorded, the call is ignored.
        if (MyApp.getApp().activity != null)
        {
            ToastShow.showShort("此功能暂未开启！");
        }
    }

    //返回
    public static void Back()
    {
        if (MyApp.getApp().activity != null)
        {
            // Delegates to the activity's own back handling, so any onBackPressed override in that
            // activity applies.
            MyApp.getApp().activity.onBackPressed();
        }
    }

    //消息中心
    public static void founction_messege()
    {
        if (MyApp.getApp().activity != null)
        {
            IntentToActivity.intent(MyApp.getApp().activity, MessageCenterActivity.class);
        }
    }

    //档案
    public static void founction_file()
    {
        if (MyApp.getApp().activity != null)
        {
            IntentToActivity.intent(MyApp.getApp().activity, BabyInfoActivity.class);
        }
    }

    //钱包
    public static void founction_money()
    {
        if (MyApp.getApp().activity != null)
        {
            // The wallet path carries the user's identity as the code query parameter; for
            // example, a stored identity of abc gives /home/money/mywallet?code=abc.
            founction_ToWeb("", "/home/money/mywallet?code=" +
                    MyApp.getApp().userInfo.getOpentIdent());
        }
    }

    //我的收藏
    public static void founction_collect()
    {
        if (MyApp.getApp().activity != null)
        {
            IntentToActivity.intent(MyApp.getApp().activity, MyCollectionActivity.class);
        }
    }

    //订单列表
    public static void founction_list()
    {
        // No activity check is made here because founction_ToWeb makes it. The identity is still
        // read and appended before that call.
        founction_ToWeb("", "/home/orders/orderList?code=" + MyApp.getApp().userInfo.getOpentIdent());
    }

    //时光机
    public static void founction_time()
    {
        if (MyApp.getApp().activity != null)
        {
            IntentToActivity.intent(MyApp.getApp().activity, TimeMachineAcitivity.class);
        }
    }

    //打开网页
    public static void founction_ToWeb(String title, String http)
    {
        if (MyApp.getApp().activity != null)
        {
            // Only the path string is handed to the web screen, under the key "Http", which the
            // web activity has to read with the same key.
            Bundle bundle = new Bundle();
            MString.getInstence();
            bundle.putString("Http", http);
            IntentToActivity.intent(MyApp.getApp().activity, MWebViewActivity.class, bundle);
        }
    }

    //判断是否登陆
    public static void founction_IsLogin(LoginCallBack loginCallBack)
    {
        // A user counts as logged in when the stored identity is non-empty. The callback runs
        // synchronously only in that case and is never invoked otherwise.
        if (StringUtil.isEmpty(MyApp.getApp().userInfo.getOpentIdent()))
        {
            // Sets the static currPoint to -2 before switching to the login screen, so it holds
            // that value while login is shown.
            MyApp.currPoint = -2;
            if (MyApp.getApp().activity != null)
            {
                IntentToActivity.intentFinish(MyApp.getApp().activity, LoginActivity.class);
            }
        }
        else
        {
            loginCallBack.isLogin();
        }
    }

    /**
     * Callback for founction_IsLogin, invoked only when an identity is present.
     */
    public interface LoginCallBack
    {
        void isLogin();
    }

}
