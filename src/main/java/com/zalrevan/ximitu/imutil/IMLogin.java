/*
 * Logs a user in to the NIM instant-messaging service through NimUIKit and reports the outcome to
 * a caller-supplied Handler. login builds a LoginInfo from the lowercased account. On success it
 * caches and saves the account and token, applies status-bar notification settings, registers the
 * app's observers and pushes the app's nickname and avatar to the user profile, then sends message
 * 2. Failures and exceptions show a toast and send message 99 with a text reason in obj.
 */
package com.zalrevan.ximitu.imutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.util.HashMap;
import java.util.Map;

public class IMLogin {
   static IMLogin instence;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static IMLogin getInstence() {
        if(instence==null){
            instence=new IMLogin();
        }
        return instence;
    }
    public void login(final String account, final String token, final Handler handler)
    {
        // Only the SDK login uses the lowercased form; the account as passed in is what gets
        // cached and saved, so "Alice01" logs in as "alice01" but is stored as "Alice01".
        final String  curracc=account.toLowerCase();
        final LoginInfo info = new LoginInfo(curracc, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {

                        // Login itself has already succeeded here, so any exception while saving
                        // settings or reading the local user info still ends in message 2.
                        try{
                            // 更新配置
                            DemoCache.setAccount(account);
                            saveLoginInfo(account, token);
                            initNotificationConfig();
                            Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                            fields.put(UserInfoFieldEnum.Name, MyApp.getApp().userInfo.getUserInfo().getNickname());
                            fields.put(UserInfoFieldEnum.AVATAR, UriUtil.getUriPath(MyApp.getApp().userInfo.getUserInfo().getPhoto()));
                            MyApp.getApp().registerObservers(true);
                            // The wrapper sends 2 for every result code and exception, so the
                            // handler cannot tell whether the profile update was applied.
                            NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
                                @Override
                                public void onResult(int code, Void result, Throwable exception) {
                                        handler.sendEmptyMessage(2);
                                }
                            });

                        } catch (Exception e)
                        {
                            handler.sendEmptyMessage(2);//已登录，资料更新失败同上面的结果
                        }

                    }
                    @Override
                    public void onFailed(int code) {
                        // Codes 302 and 404 get the localized login_failed string; any other code
                        // gets the fixed text.
                        if (code == 302 || code == 404) {
                            Toast.makeText(MyApp.getApp(), R.string.login_failed, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MyApp.getApp(), "登录失败!", Toast.LENGTH_SHORT).show();
                        }
                        // The reason travels in obj with the code appended, so code 500 gives
                        // "登录服务器失败: 500".
                        Message message=new Message();
                        message.what=99;
                        message.obj="登录服务器失败: "+code;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(MyApp.getApp(), R.string.login_exception, Toast.LENGTH_LONG).show();
                        Message message=new Message();
                        message.what=99;
                        message.obj="无效输入";
                        handler.sendMessage(message);
                    }
                };
        // The login runs asynchronously, so this method returns before the handler receives any
        // message.
        NimUIKit.doLogin(info, callback);
    }

    private String tokenFromPassword(String password) {
        // Hashes the password with the UIKit MD5 helper.
        return MD5.getStringMD5(password);
    }

    /**
     * 若appKey为两个指定的appKey之一，token为密码的MD5，否则直接使用密码
     */
    private String tokenFromPassword2(String password) {
        // If readAppKey returns null, both equals checks are false and the password is used
        // unchanged.
        String appKey = readAppKey(MyApp.getApp());
        boolean isDemo = "YOUR_NIM_APP_KEY_1".equals(appKey)
                || "YOUR_NIM_APP_KEY_2".equals(appKey);

        return isDemo ? MD5.getStringMD5(password) : password;
    }

    /**
     * Reads the app key from the manifest meta-data; any exception, including a missing meta-data
     * bundle, is printed and yields null.
     */
    private static String readAppKey(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                return appInfo.metaData.getString("com.netease.nim.appKey");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Persists the account and token through Preferences so later code can read them back.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(false);

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // With no saved status-bar config, the default from DemoCache is used and stored, so later
        // logins find a saved one.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }
}
