/*
 * Signs the user in with a phone number and SMS code, or through WeChat or Weibo authorization,
 * then signs into the NIM IM service and moves on to the next screen. Each path posts credentials
 * to its own server endpoint. A status of 1 stores the returned code as the shared userInfo's
 * opentIdent, getUsersInfo then loads the profile into that same object, and LoginIm uses its
 * accid and token for the IM login. The SMS button runs a 60-second countdown through a Handler
 * and Runnable, and reSend stops it and restores the button. A wait dialog is shown and hidden
 * around each network step.
 */
package com.zalrevan.ximitu.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.ShareSDKUtil;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.TypeReference;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.MainActivity;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.UserInfoBean;
import com.zalrevan.ximitu.bean.appbean.WeiboLoginBean;
import com.zalrevan.ximitu.bean.appbean.WeixinLoginBean;
import com.zalrevan.ximitu.bean.httpbean.LoginBean;
import com.zalrevan.ximitu.bean.httpbean.MsgCodeBean;
import com.zalrevan.ximitu.imutil.IMLogin;
import com.zalrevan.ximitu.utils.currency.CheckClickTime;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.PhoneUtil;
import com.zalrevan.ximitu.utils.currency.ShardPreferencesTool;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {
    /**
     * Intent extra key; start writes it and onParseIntent reads it to decide whether to show the
     * kicked-out dialog.
     */
    private static final String KICK_OUT = "KICK_OUT";


    @BindView(R.id.edit_login_account)
    EditText editLoginAccount;
    @BindView(R.id.edit_login_password)
    EditText editLoginPassword;
    @BindView(R.id.edit_login_name)
    ClearableEditTextWithIcon editLoginName;
    @BindView(R.id.getcode)
    TextView Mcode;
    @BindView(R.id.wechatcircle_share)
    CheckBox wechatcircleShare;
    @BindView(R.id.sina_share)
    CheckBox sinaShare;


    /**
     * Seconds left on the SMS resend countdown; onClick and reSend reset it to 60 and the runnable
     * lowers it by one per tick.
     */
    int curr = 60;
    /**
     * One countdown tick, re-posted every second while curr is above zero. For example, after the
     * click curr is 60, the first tick shows 59, and the sixtieth tick brings it to 0 and calls
     * reSend instead of posting again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            curr--;
            Mcode.setText(curr + "s后重新获取");
            if (curr <= 0) {
                reSend();
            } else {
                handler.postDelayed(runnable, 1000);
            }
        }
    };
    /**
     * Created with the activity, so the countdown runs on the UI thread and may touch Mcode
     * directly.
     */
    Handler handler = new Handler();
    /**
     * Set while a WeChat or Weibo authorization is pending, and cleared when its callback arrives;
     * onResume reads it.
     */
    boolean isLogin = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void requestBasicPermission() {

    }

    public static void start(Context context) {
        start(context, false);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP drops any activities above an existing LoginActivity instead of
     * stacking a second copy. kickOut is carried as an extra for onParseIntent.
     */
    public static void start(Context context, boolean kickOut) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KICK_OUT, kickOut);
        context.startActivity(intent);
    }

    /**
     * Only acts when the KICK_OUT extra is true. It asks the NIM AuthService which client type
     * caused the kick-out and names that client in a one-button dialog.
     */
    private void onParseIntent() {
        if (getIntent().getBooleanExtra(KICK_OUT, false)) {
            int type = NIMClient.getService(AuthService.class).getKickedClientType();
            // Any type not matched below keeps this default label.
            String client = "移动端";
            // 被踢下线的客户端类型
            switch (type) {
                case 16:
                    client = "网页端";
                    break;
                case 4:
                    client = "电脑端";
                    break;
                case 32:
                    client = "服务端";
                    break;
                default:
                    break;
            }
            EasyAlertDialogHelper.showOneButtonDiolag(this,
                    getString(R.string.kickout_notify),
                    String.format(getString(R.string.kickout_content), client),
                    getString(R.string.ok), true, null);
        }
    }

    /**
     * Phone login checks that the number is non-empty and valid and that the code is non-empty,
     * stopping with a toast at the first failure. It then posts mobile and vcode and, on status 1,
     * continues through getUsersInfo to LoginIm.
     */
    public void Login(View v) {
        if (StringUtil.isEmpty(editLoginAccount.getText().toString())) {
            ToastShow.showShort(MyApp.getApp(), "手机号不能为空！");
            return;
        } else if (!PhoneUtil.isMobile(editLoginAccount.getText().toString())) {
            ToastShow.showShort(MyApp.getApp(), "手机号输入有误！");
            return;
        } else if (StringUtil.isEmpty(editLoginPassword.getText().toString())) {
            ToastShow.showShort(MyApp.getApp(), "验证码不能为空！");
            return;
        } else {
            showWaitDialog(-1, "登录中...");
            // Stops any running resend countdown and re-enables the code button before the request
            // goes out.
            reSend();
            OkHttpUtil.post(HttpUrl.LONGIN, new OkHttpUtil.ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        BaseActivity.hideWaitIngDialog();
                        String result = OkHttpUtil.decodeUnicode((String) response);
                        LoginBean loginBean = FastJsonUtil.JsonToGetT(result, new TypeReference<LoginBean>() {
                        });
                        // Only statuses 1 and 0 are handled; any other status leaves the screen as
                        // it is without a message. Parsing errors are caught and logged below.
                        if (loginBean.getStatus() == 1) {
                            // opentIdent must be set before getUsersInfo runs; on this path it is
                            // saved to preferences only later, in LoginIm.
                            MyApp.getApp().userInfo.setOpentIdent(loginBean.getData().getCode());
                            getUsersInfo();//成功之后
                        } else if (loginBean.getStatus() == 0) {
                            Toast.makeText(MyApp.getApp(), loginBean.getMsg() + "登录失败！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        MyLog.I(MyApp.getLog() + "Success:e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    BaseActivity.hideWaitIngDialog();
                    if (e != null)
                        ToastShow.showShort(MyApp.getApp(), e.getMessage());
                }
            }, OkHttpUtil.getParams(getParmsMap()));

        }
    }

    //获取用户信息
    private void getUsersInfo() {
        // Called only after one of the three login paths has stored opentIdent. On success it
        // replaces the shared userInfo's profile and then starts the IM login; LoginIm ignores its
        // View argument, so null is passed.
        OkHttpUtil.post(HttpUrl.GETUSERINFO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                UserInfoBean user = FastJsonUtil.JsonToGetT(result, new TypeReference<UserInfoBean>() {
                });
                MyApp.getApp().userInfo.setUserInfo(user);
                LoginIm(null);
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, OkHttpUtil.getParams(null));
    }


    //手机号登录请求参数
    public List<OkHttpUtil.Param> getParmsMap() {
        List<OkHttpUtil.Param> params = new ArrayList<>();
        params.add(new OkHttpUtil.Param("mobile", editLoginAccount.getText().toString()));
        params.add(new OkHttpUtil.Param("vcode", editLoginPassword.getText().toString()));
        return params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before the next two calls, because Mcode and the other views stay
        // null until ButterKnife fills them.
        ButterKnife.bind(this);
        onParseIntent();
        // Selected marks the code button's idle state; during the countdown it is set to false and
        // reSend sets it back.
        Mcode.setSelected(true);

    }

    /**
     * Also used as a click handler, which is why it takes an unused View. It needs the profile
     * that getUsersInfo stored, since the NIM accid and token come from it. The log line prints
     * only whether a token is present, not the token itself.
     */
    public void LoginIm(View v) {
        showWaitDialog(-1, "登录中...");
        //进行登录
        MyLog.I(MyApp.getLog() + "accid = " + MyApp.getApp().userInfo.getUserInfo().getNetease_accid());
        MyLog.I(MyApp.getLog() + "Netease_token set = " + !StringUtil.isEmpty(MyApp.getApp().userInfo.getUserInfo().getNetease_token()));
        IMLogin.getInstence().login(MyApp.getApp().userInfo.getUserInfo().getNetease_accid(),
                MyApp.getApp().userInfo.getUserInfo().getNetease_token(), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The dialog is hidden for every message, including values of what other
                        // than 2 and 99, which show nothing else.
                        BaseActivity.hideWaitIngDialog();
                        switch (msg.what) {
                            case 2:
                                Toast.makeText(MyApp.getApp(), "登录成功！", Toast.LENGTH_SHORT).show();
                                // Registers the user's numeric id, turned into a string, as an
                                // alias through MyApp.
                                MyApp.getApp().addAlias(MyApp.getApp().userInfo.getUserInfo().getId() + "");
                                // Saves opentIdent under the "one" key; the WeChat and Weibo paths
                                // also save it before this point.
                                ShardPreferencesTool.saveshare("one", MyApp.getApp().userInfo.getOpentIdent());
                                // The selectTags flag defaults to false, so a user who has never
                                // set it goes to InterestActivity first. In both branches the
                                // activity that MyApp currently tracks is finished.
                                if (!ShardPreferencesTool.getshare("selectTags", false)) {
                                    IntentToActivity.intentFinish(MyApp.app.activity, InterestActivity.class);
                                } else {
                                    IntentToActivity.intentFinish(MyApp.app.activity, MainActivity.class);
                                }
                                break;
                            case 99:
                                Toast.makeText(MyApp.getApp(), "Im登录失败！", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
    }

    @OnClick(R.id.getcode)
    public void onClick() {
        if (StringUtil.isEmpty(editLoginAccount.getText().toString())) {
            ToastShow.showShort(MyApp.getApp(), "手机号不能为空！");
            return;
        } else if (!PhoneUtil.isMobile(editLoginAccount.getText().toString())) {
            ToastShow.showShort(MyApp.getApp(), "手机号输入有误！");
            return;
        } else {
            showWaitDialog(-1, "发送验证码...");
            //发送验证吗
            OkHttpUtil.get(HttpUrl.GETSMSCODE + editLoginAccount.getText().toString(), new OkHttpUtil.ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    BaseActivity.hideWaitIngDialog();
                    String result = OkHttpUtil.decodeUnicode((String) response);
                    try {
                        MsgCodeBean codeBean = FastJsonUtil.JsonToGetT(result, new TypeReference<MsgCodeBean>() {
                        });
                        // A status of 1 shows the server message; 0 adds a send-failed suffix. The
                        // countdown keeps running in both cases.
                        if (codeBean.getStatus() == 1) {
                            ToastShow.showShort(MyApp.getApp(), codeBean.getMsg() + "");
                        } else if (codeBean.getStatus() == 0) {
                            ToastShow.showShort(MyApp.getApp(), codeBean.getMsg() + ",发送失败！");
                        }
                    } catch (Exception e) {
                        MyLog.I(MyApp.getLog() + "Success:e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    BaseActivity.hideWaitIngDialog();
                    reSend();
                    if (e != null)
                        ToastShow.showShort(MyApp.getApp(), e.getMessage());
                }
            });
            // Disables the button and shows 60s at once; the first tick comes a second later.
            curr = 60;
            Mcode.setEnabled(false);
            Mcode.setSelected(false);
            Mcode.setText(curr + "s后重新获取");
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * Stops the countdown and returns the button to its enabled, selected idle state. It is used
     * when the countdown ends, when a send fails, and before a phone login.
     */
    private void reSend() {
        curr = 60;
        Mcode.setEnabled(true);
        Mcode.setSelected(true);
        Mcode.setText("获取验证码");
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the activity comes back to the front while an authorization is still pending, the
        // wait dialog is dismissed so it does not stay on screen.
        if (isLogin) {
            hideWaitIngDialog();
        }
    }

    @OnClick({R.id.wechatcircle_share, R.id.sina_share})
    public void onClick(View view) {
        showWaitDialog(-1, "授权中...");
        isLogin = true;
        switch (view.getId()) {
            case R.id.wechatcircle_share:
                if (CheckClickTime.getInstence().check()) {
                    ShareSDKUtil.getInstence().shartLoginWechat(Wechat.NAME, new ShareSDKUtil.CallBack() {
                        @Override
                        public void Back(boolean isSucess, String value) {
                            MyLog.I(MyApp.getLog() + "issucess" + isSucess);
                            isLogin = false;
                            if (isSucess) {
                                // The callback reshows the dialog, since onResume may have hidden
                                // it. It parses the returned JSON into the platform bean and posts
                                // it to the server.
                                BaseActivity.showWaitDialog(-1, "授权中...");
                                WeixinLoginBean loginBean = FastJsonUtil.JsonToGetT(value, new TypeReference<WeixinLoginBean>() {
                                });
                                postWeixinDataForLogin(loginBean);
                            } else {
                                BaseActivity.hideWaitIngDialog();
                            }
                        }
                    });
                }
                break;
            case R.id.sina_share:
                if (CheckClickTime.getInstence().check()) {
                    ShareSDKUtil.getInstence().shartLoginWechat(SinaWeibo.NAME, new ShareSDKUtil.CallBack() {
                        @Override
                        public void Back(boolean isSucess, String value) {
                            MyLog.I(MyApp.getLog() + "issucess" + isSucess);
                            isLogin = false;
                            if (isSucess) {
                                BaseActivity.showWaitDialog(-1, "授权中...");
                                WeiboLoginBean loginBean = FastJsonUtil.JsonToGetT(value, new TypeReference<WeiboLoginBean>() {
                                });
                                postWeiboDataForLogin(loginBean);
                            } else {
                                BaseActivity.hideWaitIngDialog();
                            }
                        }
                    });
                }
                break;
        }
    }

    //微博登录
    private void postWeiboDataForLogin(WeiboLoginBean loginBean) {
        // Same response handling as the phone path, except that the code is also saved under "one"
        // right away. A failure is only logged, with no toast.
        showWaitDialog(-1, "登录中...");
        OkHttpUtil.post(HttpUrl.LOGINFORWEIBO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseActivity.hideWaitIngDialog();
                try {
                    String result = OkHttpUtil.decodeUnicode((String) response);
                    LoginBean loginBean = FastJsonUtil.JsonToGetT(result, new TypeReference<LoginBean>() {
                    });
                    MyLog.I(MyApp.getLog() + "postWeiboDataForLogin loginBean.getStatus() = " + loginBean.getStatus());
                    if (loginBean.getStatus() == 1) {
                        MyApp.getApp().userInfo.setOpentIdent(loginBean.getData().getCode());
                        ShardPreferencesTool.saveshare("one", loginBean.getData().getCode());
                        getUsersInfo();//成功之后
                    } else if (loginBean.getStatus() == 0) {
                        Toast.makeText(MyApp.getApp(), loginBean.getMsg() + "登录失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    MyLog.I(MyApp.getLog() + "Success:e=" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {
                BaseActivity.hideWaitIngDialog();
                if (e != null) {
                    MyLog.I(MyApp.getLog() + "postWeiboDataForLogin onFailure:e=" + e.getMessage());
                }
            }
        }, OkHttpUtil.getParams(getWeiboMap(loginBean)));
    }

    //微信登录
    private void postWeixinDataForLogin(WeixinLoginBean loginBean) {
        // Mirrors postWeiboDataForLogin, using the WeChat endpoint and parameters, and saves the
        // stored opentIdent under "one" on success.
        showWaitDialog(-1, "登录中...");
        OkHttpUtil.post(HttpUrl.LOGINFORWEICHAT, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseActivity.hideWaitIngDialog();
                try {
                    String result = OkHttpUtil.decodeUnicode((String) response);
                    LoginBean loginBean = FastJsonUtil.JsonToGetT(result, new TypeReference<LoginBean>() {
                    });
                    MyLog.I(MyApp.getLog() + "postWeixinDataForLogin loginBean.getStatus() = " + loginBean.getStatus());
                    if (loginBean.getStatus() == 1) {
                        MyApp.getApp().userInfo.setOpentIdent(loginBean.getData().getCode());
                        ShardPreferencesTool.saveshare("one", MyApp.getApp().userInfo.getOpentIdent());
                        getUsersInfo();//成功之后
                    } else if (loginBean.getStatus() == 0) {
                        Toast.makeText(MyApp.getApp(), loginBean.getMsg() + "登录失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    MyLog.I(MyApp.getLog() + "Success:e=" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {
                BaseActivity.hideWaitIngDialog();
                if (e != null) {
                    MyLog.I(MyApp.getLog() + "postWeixinDataForLogin onFailure:e=" + e.getMessage());
                }
            }
        }, OkHttpUtil.getParams(getWeixinMap(loginBean)));
    }

    /**
     * Six Weibo fields sent as form parameters; resume is sent where the WeChat map sends openid.
     */
    public List<OkHttpUtil.Param> getWeiboMap(WeiboLoginBean loginBean) {
        List<OkHttpUtil.Param> params = new ArrayList<>();
        params.add(new OkHttpUtil.Param("userID", loginBean.getUserID()));
        params.add(new OkHttpUtil.Param("icon", loginBean.getIcon()));
        params.add(new OkHttpUtil.Param("resume", loginBean.getResume()));
        params.add(new OkHttpUtil.Param("nickname", loginBean.getNickname()));
        params.add(new OkHttpUtil.Param("token", loginBean.getToken()));
        params.add(new OkHttpUtil.Param("gender", loginBean.getGender()));
        return params;
    }

    /**
     * Same layout as getWeiboMap, but with openid in the third slot instead of resume.
     */
    public List<OkHttpUtil.Param> getWeixinMap(WeixinLoginBean loginBean) {
        List<OkHttpUtil.Param> params = new ArrayList<>();
        params.add(new OkHttpUtil.Param("userID", loginBean.getUserID()));
        params.add(new OkHttpUtil.Param("icon", loginBean.getIcon()));
        params.add(new OkHttpUtil.Param("openid", loginBean.getOpenid()));
        params.add(new OkHttpUtil.Param("nickname", loginBean.getNickname()));
        params.add(new OkHttpUtil.Param("token", loginBean.getToken()));
        params.add(new OkHttpUtil.Param("gender", loginBean.getGender()));
        return params;
    }

    public void closeThis(View v) {
        // A currPoint of -1 or -2 leads to MainActivity; any other value returns to
        // BootPageActivity. The login screen closes in every case.
        if (MyApp.currPoint == -1) {
            MainActivity.start(LoginActivity.this);
            finish();
        } else if (MyApp.currPoint == -2) {
            MainActivity.start(LoginActivity.this);
            finish();
        } else {
            //表示用户是从引导页点击的登录的
            IntentToActivity.intent(LoginActivity.this, BootPageActivity.class);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        MainActivity.start(LoginActivity.this);
        finish();
    }
}
