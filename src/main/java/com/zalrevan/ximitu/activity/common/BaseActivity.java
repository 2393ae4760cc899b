/*
 * Common base for the app's screens. onCreate sets the layout named by getContentViewId, binds
 * views, makes the status bar translucent and registers an online-status observer, which onDestroy
 * removes. The kick-out prompt and the wait dialog both rely on MyApp's activity field, which
 * onResume points at the resumed screen. The wait dialog is one static Dialog shared by every
 * subclass. showWaitDialog and hideWaitIngDialog coordinate through a static flag, so a hide
 * issued before the posted show runs cancels it. User info is saved to the instance-state Bundle,
 * and restored from it, under one key.
 */
package com.zalrevan.ximitu.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.UserInfo;
import com.zalrevan.ximitu.activity.login.LoginActivity;
import com.zalrevan.ximitu.permission.MPermission;
import com.zalrevan.ximitu.permission.annotation.OnMPermissionDenied;
import com.zalrevan.ximitu.permission.annotation.OnMPermissionGranted;
import com.zalrevan.ximitu.utils.currency.CommonUtils;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 当前页面
     */
    public static BaseActivity currAct;
    /**
     * false表示dialog没有显示出来
     */
    static boolean showWaitIngDialog = false;
    /**
     * Single dialog shared by all screens; each onCreate replaces it with a fresh ProgressDialog
     * and each posted show replaces it again.
     */
    static Dialog dialog;
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Every live screen registers this same observer, so the prompt is limited to statuses
            // where wontAutoLogin() is true and to the screen MyApp records as resumed.
            if (code.wontAutoLogin() && MyApp.getApp().activity == BaseActivity.this) { // 只由当前界面提示一次
                int type = NIMClient.getService(AuthService.class).getKickedClientType();
                String client;
                // Maps the kicking client's type code to a label: 4, 16 and 32 get their own
                // labels, and any other value falls back to the mobile label.
                switch (type) {
                    case 4:
                        client = "电脑端";
                        break;
                    case 16:
                        client = "网页端";
                        break;
                    case 32:
                        client = "服务端";
                        break;
                    default:
                        client = "移动端";
                        break;
                }
                EasyAlertDialogHelper.showOneButtonDiolag(BaseActivity.this, getString(R.string.kickout_notify),
                        String.format(getString(R.string.kickout_content), client), getString(R.string.ok), true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The prompt's only button sends the user to LoginActivity.
                                LoginActivity.start(BaseActivity.this, true);
                            }
                        });
            }
        }
    };

    /**
     * 布局的资源id
     *
     * @return 为0时不设置布局
     */
    protected int getContentViewId() {
        return 0;
    }

    /**
     * 设置布局、请求权限并设置沉浸式状态栏
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int contentViewId = this.getContentViewId();
        // A zero id leaves layout to the subclass and also skips bindView, because ButterKnife can
        // only find views after setContentView.
        if (contentViewId != 0) {
            setContentView(contentViewId);
            bindView();
        }
        //app在线统计
        PushAgent.getInstance(this).onAppStart();

        // The base version is empty, so subclasses request their own permissions here, before the
        // status-bar setup runs.
        requestBasicPermission();

        // The translucent status bar is applied only from API 19 (KITKAT); on older devices the
        // window is left as it is.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Both vendor status-bar helpers work by reflection and just return false when their
            // hidden fields are absent.
            if (CommonUtils.isMIUI()) {
                setMiuiStatusBarDarkMode(this, true);
            } else {
                FlymeSetStatusBarLightMode(getWindow(), true);
            }
        }
        currAct = this;
        dialog = new ProgressDialog(this);
        // Registering with true must be matched by the false call in onDestroy, or the observer
        // stays registered after this screen is gone.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
    }


    /**
     * Sets or clears a vendor dark-status-bar flag by reflection. The flag value is read from a
     * class loaded by name and passed to the window's setExtraFlags as the mask, and also as the
     * value when darkmode is true, so false clears just that bit. Returns false if any lookup or
     * invocation throws, for example when the class does not exist.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        boolean result = true;
        Window window = activity.getWindow();
        Class clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }




    /**
     * Toggles a dark-icon bit in a hidden int field of the window's LayoutParams, then reapplies
     * the attributes. Example: with the field at 0b0001 and the bit 0b0100, dark gives 0b0101 and
     * light gives 0b0001 again. Returns false for a null window or when either field is missing.
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, so null is passed as the instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changing lp alone does not affect the window; setAttributes pushes the change
                // back.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }



    @Override
    protected void onDestroy() {
        try {
            // Removes the observer added in onCreate before the superclass tears the activity
            // down.
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * 在setContentView后调用，让butterknife注解生效
     */
    public void bindView() {
        ButterKnife.bind(this);
    }


    /**
     * 显示dialog
     */
    static public Dialog showWaitDialog(final int layoutId, final String... text) {
        // Shows the shared wait dialog through MyApp's UI handler, attached to the resumed
        // activity; nothing happens while no activity is resumed. A layoutId below 1 uses the
        // default wait layout, and only -1 also starts the loading animation and puts text[0] in
        // its text view, so 0 gives the default layout without either. The return value is the
        // dialog held at call time, because the new one is created only when the posted runnable
        // runs.
        if (MyApp.getApp().activity == null) {
            return null;
        }

        try {
            showWaitIngDialog = true;
            MyApp.getApp().ui_handler.post(new Runnable() {
                @Override
                public void run() {
                    if(showWaitIngDialog) {
                        // Closing the previous dialog also resets the flag; this no longer matters
                        // because the flag check has already passed.
                        if(dialog != null) {
                            hideWaitIngDialog();
                        }
                        try {
                            dialog = new Dialog(MyApp.getApp().activity, R.style.dialog_nodimamount);

                            dialog.setCancelable(true);
                            // Back cancels the dialog, but touches outside it do not.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(layoutId < 1 ? R.layout.dialog_wait_holo : layoutId);
                            if (layoutId == -1) {
                                ImageView image_progress = (ImageView) dialog.findViewById(R.id.image_progress);
                                image_progress.setImageResource(R.drawable.anim_loading);
                                AnimationDrawable animationDrawable = (AnimationDrawable) image_progress.getDrawable();
                                animationDrawable.start();
                                if (text != null && text.length > 0) {
                                    TextView textView = (TextView) dialog.findViewById(R.id.textView);
                                    textView.setText(text[0]);
                                }
                            }
                            MyLog.I("showWaitDialog" + dialog);
                            dialog.show();
                        } catch (Exception e) {
                            MyLog.I(e);
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
        return dialog;
    }


    /**
     * Clears the show flag and dismisses the shared dialog. With no resumed activity it returns
     * before touching either, so a pending show is not cancelled in that case.
     */
    static public void hideWaitIngDialog() {
        if (MyApp.getApp().activity == null) {
            return;
        }

        showWaitIngDialog = false;

        try {
            if (dialog != null)
                dialog.dismiss();
        } catch (Exception e) {
            MyLog.I(e);
        }
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    protected void onResume() {
        // Records this screen as the foreground one before anything else, since the kick-out check
        // and the wait dialog's context depend on it.
        MyApp.app.activity = this;
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // ------------------------- ↓动态权限↓ -------------------------//

    protected final int BASIC_PERMISSION_REQUEST_CODE = 100;

    /**
     * 基本权限，如果需要其他权限，重写该方法进行请求
     */
    protected void requestBasicPermission() {
    }

    /**
     * Hands results to MPermission along with this activity and the request code; the two hooks
     * below are annotated with BASIC_PERMISSION_REQUEST_CODE and are left empty for subclasses to
     * override.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
    }

    /**
     * 里面保存的是activity界面需要保存得用户信息和登录成功后返回的数据
     * 该方法在Activity重新启动的时候执行
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The current user info is copied first, so a failed read from the Bundle (a missing or
        // wrong-typed entry) leaves MyApp holding the previous values.
        if (savedInstanceState != null) {
            UserInfo cope = new UserInfo();
            cope.setUserInfo(MyApp.getApp().userInfo.getUserInfo());
            cope.setOpentIdent(MyApp.getApp().userInfo.getOpentIdent());
            try {
                /*恢复从序列化中恢复关键的数据*/
                UserInfo bean = (UserInfo) savedInstanceState.get("ACTIVITYINFO");
                MyApp.getApp().userInfo.setOpentIdent(bean.getOpentIdent());
                MyApp.getApp().userInfo.setUserInfo(bean.getUserInfo());
            } catch (Exception e) {
                MyApp.getApp().userInfo = cope;
            }
        }
    }

    /**
     * 专用来保存用户信息
     * @param outState 用来保存用户信息
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores MyApp's user info as a Parcelable under ACTIVITYINFO, the key
        // onRestoreInstanceState reads, before the superclass saves its own state.
        try {
            /*保存关键的信息，序列化技术保存*/
            outState.putParcelable("ACTIVITYINFO",MyApp.getApp().userInfo);
        } catch (Exception e) {
        }
        super.onSaveInstanceState(outState);
    }

    // ------------------------- ↑动态权限↑ -------------------------//


}
