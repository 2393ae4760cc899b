/*
 * Application subclass that sets up the app-wide libraries and holds state shared across screens.
 * onCreate publishes the instance through the static app field, registers push, initializes the
 * image loaders and the search database, takes a first network reading and subscribes to
 * connectivity broadcasts. Other code reads shared fields such as activity, userInfo, deviceId and
 * NetWorkType. It also calls back in for push aliases, JavaScript callbacks into a web page, chat
 * notifications and sharing. The push device id is filled either by the registration callback or
 * by a background polling thread, and both save it to preferences.
 */
package com.zalrevan.ximitu;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareSDKUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.netease.nim.demo.NimApplication;
import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.TagBean;
import com.zalrevan.ximitu.imutil.activity.IMP2PMessageActivity;
import com.zalrevan.ximitu.liveutil.activity.MyAudienceActivity;
import com.zalrevan.ximitu.liveutil.activity.MyLiveActivity;
import com.zalrevan.ximitu.sqlite.MySQLite;
import com.zalrevan.ximitu.sqlite.SearchModel;
import com.zalrevan.ximitu.ui.messagecenter.activity.MessageCenterActivity;
import com.zalrevan.ximitu.utils.MString;
import com.zalrevan.ximitu.utils.common.RedPointUtil;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ShardPreferencesTool;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.jsutil.JSFunctionCallBack;
import com.zalrevan.ximitu.utils.jsutil.WebActivity;
import com.zalrevan.ximitu.utils.jsutil.bean.JsFunctionBean;
import com.zalrevan.ximitu.utils.notification.NotificationUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends NimApplication {
    /**
     * Log prefix returned by getLog and put before each log line in this class and in the push
     * service.
     */
    public static String TAG = "西米兔Log：";

    public static String getLog() {
        return TAG;
    }

    /**
     * -1 means no tab has been chosen yet.
     */
    public static int currPoint = -1;//底部导航当前下标

    public UserInfo userInfo;
    private Context context;
    public String deviceId = "";//设备id
    /**
     * While this stays true, the polling thread in registPush keeps looking for the device id; a
     * registration failure sets it false and ends that loop.
     */
    public boolean deviceFlag = true;//设备id获取轮询标识
    public boolean isSDKUpdate = true;
    public static String PushType = "XMT";
    /**
     * Preference key under which the device id is saved, and from which the polling thread
     * restores it.
     */
    public String deviceId_LocalShareKey = "deviceId_LocalShareKey";
    public boolean NetWorkConnect = false;//网络连接状态
    public int NetWorkType = 0;//网络连接类型 0：无网络 1:流量 2:wi-fi

    /**
     * Set first thing in onCreate; before that getApp returns null.
     */
    public static MyApp app;//全局

    public static MyApp getApp() {
        return app;
    }

    /**
     * Screen that the network, JavaScript callback and chat handlers treat as current; when it is
     * null or of another type, their instanceof checks fail and nothing is shown on it.
     */
    public BaseActivity activity;

    public SearchModel searchModel;
    public MySQLite mySQLite;//话题发布搜索关键字
    public NotificationManager mNotificationManager;
    public List<TagBean> selectTagList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before registPush and checkNetWorkConnect, which reach this instance through
        // getApp.
        app = this;
        context = getApplicationContext();
        userInfo = new UserInfo();

        MString.getInstence().LOCALIMAGEHEAD = "res://" + this.getPackageName() + "/";

        registPush();//注册推送
        initApp();
        // Gives the network fields a correct value before the first connectivity broadcast
        // arrives.
        getApp().checkNetWorkConnect();
        registerReceiver(new NetWorkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

    }

    private void initApp() {

        // Fresco and the Universal Image Loader are both set up here, before any screen loads
        // images.
        Fresco.initialize(this);
        searchModel = new SearchModel();
        mySQLite = MySQLite.getMySQLite();
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(configuration);

    }


    /**
     * Recomputes NetWorkConnect and NetWorkType from the mobile and Wi-Fi network infos; Wi-Fi
     * wins when both are connected. Example: going from Wi-Fi (type 2) to mobile data sets type 1
     * and asks an open live or audience screen to show its dialog.
     */
    public void checkNetWorkConnect() {
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = manager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = manager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
            NetWorkConnect = true;
            if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                NetWorkType = 2;
            } else {
                // The dialog shows only on the change into mobile data, so a second mobile reading
                // while the type is already 1 shows nothing.
                if (NetWorkType != 1) {
                    NetWorkType = 1;
                    // 停止直播
                    try {
                        if (getApp().activity instanceof MyLiveActivity) {
                            ((MyLiveActivity) getApp().activity).startDialog();
                        } else if (getApp().activity instanceof MyAudienceActivity) {
                            ((MyAudienceActivity) getApp().activity).startDialog();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        } else {
            // Losing both networks resets the type to 0 as well.
            NetWorkConnect = false;
            NetWorkType = 0;

        }
        MyLog.I(getLog() + "  NetWorkConnect=" + NetWorkConnect + "  NetWorkType=" + NetWorkType);
    }

    /**
     * 注册推送
     */
    PushAgent mPushAgent;

    /**
     * Configures the push agent, registers the device and wires up the message service and the
     * click handler.
     */
    private void registPush() {
        mNotificationManager = (NotificationManager) getApp().getSystemService(NOTIFICATION_SERVICE);
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(false);
        mPushAgent.setDisplayNotificationNumber(0);
        mPushAgent.setNotificationPlaySound(0);
        mPushAgent.setNotificationPlayLights(0);
        mPushAgent.setNotificationPlayVibrate(0);
//      设备id注册
        deviceFlag = true;
        MyLog.I(getLog() + "注册推送");
        // On success a non-empty token becomes deviceId and is saved; an empty token only shows a
        // toast. On failure the error is shown and deviceFlag goes false.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // 注册成功会返回device token
                if (!TextUtils.isEmpty(deviceToken)) {
                    deviceId = deviceToken;
                    ShardPreferencesTool.saveshare(deviceId_LocalShareKey,
                            deviceId);
                } else {
                    ToastShow.showShort(context, "友盟注册未获取到设备ID");
                }
                deviceFlag = true;
                MyLog.I(getLog() + "注册成功 ：deviceToken-->" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                ToastShow.showShort(context, s + s1);
                deviceFlag = false;
                MyLog.I(getLog() + "友盟注册失败！");
            }
        });

        // Three seconds after registration starts, a background thread polls every two seconds
        // while deviceId is empty and deviceFlag is true. It first asks the agent for its
        // registration id and otherwise restores a saved id from preferences; either source ends
        // the loop.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (deviceFlag && TextUtils.isEmpty(deviceId)) {
                            deviceId = mPushAgent.getRegistrationId();
                            if (!TextUtils.isEmpty(deviceId)) {
                                ShardPreferencesTool.saveshare(deviceId_LocalShareKey,
                                        deviceId);

                            } else {
                                String id = ShardPreferencesTool.getshare(deviceId_LocalShareKey, "");
                                if (!TextUtils.isEmpty(id)
                                        ) {
                                    deviceId = id;
                                }
                            }
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                MyLog.I(getLog() + " e-->" + e.getMessage());
                            }
                        }
                    }
                }).start();


            }
        }, 3000);

        // Incoming push messages are handled by MyPushIntentService.
        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

    }

    /**
     * Clicks on custom-action notifications only show the message's custom payload as a long
     * toast.
     */
    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 推送别名
     */
    public void addAlias(final String PHONE) {
        // The alias is removed first and added back only inside the removal callback. The plain
        // and exclusive adds therefore run after the removal has answered, whatever its result,
        // and both use PushType as the alias type.
        app.mPushAgent.removeAlias(PHONE, PushType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                MyLog.I(getLog() + "removeAlias  isSuccess= " + isSuccess + "  message=" + message);
                app.mPushAgent.addAlias(PHONE, PushType, new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        MyLog.I(getLog() + "addAlias  isSuccess= " + isSuccess + "  message=" + message);
                    }
                });
                app.mPushAgent.addExclusiveAlias(PHONE, PushType, new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        MyLog.I(getLog() + "addExclusiveAlias  isSuccess= " + isSuccess + "  message=" + message);
                    }
                });

            }
        });
    }

    /**
     * 推送别名解除
     */
    public void removeAlias(String PHONE) {
        // An empty number sends no removal request.
        if (!StringUtil.isEmpty(PHONE)) {
            app.mPushAgent.removeAlias(PHONE, PushType, new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    MyLog.I(getLog() + "removeAlias  isSuccess= " + isSuccess + "  message=" + message);
                }
            });
        }
    }


    /**
     * 统一返回计划
     */
    public void CallBack(String type, int code) {
        // Looks up the JavaScript function registered under type and calls it with code as a
        // quoted string; a callback named onPay with code 0 gives
        // javascript:try{onPay('0')}catch(e){alert(e)}. The page is reached only when the current
        // screen is a WebActivity, and the registration is removed afterwards even when no web
        // screen was there.
        JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction(type);
        if (bean != null) {
            String paygurl = "javascript:try{" + bean.getCallback() + "('" + code + "')}catch(e){alert(e)}";
            MyLog.I(getLog() + paygurl);
            try {
                if (getApp().activity instanceof WebActivity) {
                    ((WebActivity) getApp().activity).callBack(paygurl);
                }
                JSFunctionCallBack.getInstence().remove(type);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 统一返回计划
     */
    public void CallBack(String type, int code, String value) {
        JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction(type);
        // This overload answers only the Thirdpartylanding callback, compared case-insensitively;
        // other types are ignored.
        if (bean != null && type.equalsIgnoreCase("Thirdpartylanding")) {
            // 转义后再放入JS字符串字面量
            String safeValue = value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // Backslashes are escaped before quotes and line breaks so that the backslashes added
            // for those are not doubled again; for example it's becomes it\'s. Code and value then
            // share one literal with no separator, so code 1 and value abc give ('1abc').
            String paygurl = "javascript:try{" + bean.getCallback() + "('" + code + safeValue + "')}catch(e){alert(e)}";
            MyLog.I(getLog() + paygurl);
            try {
                if (getApp().activity instanceof WebActivity) {
                    ((WebActivity) getApp().activity).callBack(paygurl);
                }
                JSFunctionCallBack.getInstence().remove(type);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Built while the application is constructed on the main thread, so runnables posted here,
     * such as the red-package dialog from the push service, run on the UI thread.
     */
    public Handler ui_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * A Message sent here has its obj shown as a short toast on the main thread.
     */
    public Handler toast_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastShow.showShort(MyApp.getApp(), "" + msg.obj);
        }
    };

    /**
     * ************************************************* 聊天相关
     * ****************************************************
     */
    public RecentContactsFragment recentContactsFragment = null;

    /**
     * true subscribes messageObserver to recent-contact changes and false unsubscribes it.
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, register);
    }

    /**
     * Passes each recent-contact update to the chat list fragment if one is attached. For every
     * contact that is neither the user's own account nor the open chat partner, it then raises a
     * notification and a news red point, unless a message center or chat screen is showing. The
     * notification opens MessageCenterActivity with TYPE 1.
     */
    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            try {
                if (recentContactsFragment != null) {
                    recentContactsFragment.setRecentContactList(messages);
                }
            } catch (Exception e) {
            }

            for (RecentContact message : messages) {
                if (!message.getContactId().equals(getApp().userInfo.getUserInfo().getNetease_accid())
                        &&!message.getContactId().equals(IMP2PMessageActivity.mContactId)
                        &&!(getApp().activity instanceof MessageCenterActivity)
                        &&!(getApp().activity instanceof IMP2PMessageActivity)) {
                    Intent i = new Intent(MyApp.getApp().activity, MessageCenterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt(MString.getInstence().TYPE, 1);
                    i.putExtras(bundle);
                    NotificationUtil.getinstence().inIt(i, message.getFromNick(), message.getContent());
                    RedPointUtil.getInstence().addnewsPointList();

                }
            }


        }
    };


    /**
     * ************************************************* 分享相关
     * ****************************************************
     */

    public void share(String platform, String title,
                      String text, String outUrl,
                      PlatformActionListener listener,
                      String... imagerUrl) {

        // Only the first image URL is passed on and extra ones are ignored; with none, the share
        // goes out without an image.
        if (imagerUrl != null && imagerUrl.length > 0) {
            ShareSDKUtil.getInstence().showSharePath(platform, title, text, outUrl, listener, imagerUrl[0]);

        } else {
            ShareSDKUtil.getInstence().showSharePath(platform, title, text, outUrl, listener);
        }

    }


}
