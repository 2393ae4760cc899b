/*
 * Dialog for binding a phone number. The user enters a number, requests an SMS code, then submits
 * the number and code to the server. Requesting a code starts a 60-second countdown on the
 * get-code button, driven by a main-thread Handler and a Runnable that reposts itself; reSend
 * stops it and restores the button. Both buttons check that the number is non-empty and
 * mobile-formatted before any request, and the bind outcome goes back with the number through
 * CallBack.result.
 */
package com.zalrevan.ximitu.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.httpbean.LoginBean;
import com.zalrevan.ximitu.bean.httpbean.MsgCodeBean;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.PhoneUtil;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定手机号dialog
 */

public class BandDialog extends Dialog {


    /**
     * Kept so the countdown steps can resolve colors.
     */
    Context context;

    @BindView(R.id.band_phone)
    EditText bandPhone;
    @BindView(R.id.band_code)
    EditText bandCode;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.bandbutton)
    TextView bandbutton;
    /**
     * Receives the bind outcome. It is never null-checked, so the constructor argument must not be
     * null.
     */
    CallBack callBack;

    Handler handler = new Handler();
    /**
     * Seconds left in the countdown; both sendCode and reSend reset it to 60.
     */
    int curr = 60;

    /**
     * Each tick decrements curr and shows it, so 60 becomes 59 one second after sendCode. When a
     * tick brings curr to 0, reSend restores the button; otherwise the Runnable reposts itself one
     * second later, which gives 60 ticks in all.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            curr--;
            getCode.setText(curr + "s后重新获取");
            getCode.setTextColor(context.getResources().getColor(R.color.gray33));
            if (curr <= 0) {
                reSend();
            } else {
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    public BandDialog(Context context, CallBack callBack) {
        super(context, R.style.promoteDialogStyle);
        this.callBack = callBack;
        this.context = context;
        setContentView(R.layout.dialog_bandphone);
        // Views must be bound before init, because init reaches getCode through reSend.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Starts the dialog with the button enabled and showing its idle text and color.
        reSend();
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isEmpty(bandPhone.getText().toString())) {
                    ToastShow.showShort(MyApp.getApp(), "手机号不能为空！");
                } else {
                    if (PhoneUtil.isMobile(bandPhone.getText().toString())) {
                        sendCode();
                    } else {
                        ToastShow.showShort(MyApp.getApp(), "手机号输入有误！");
                    }
                }
            }
        });
        bandbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isEmpty(bandPhone.getText().toString())) {
                    ToastShow.showShort(MyApp.getApp(), "手机号不能为空！");
                } else {
                    if (PhoneUtil.isMobile(bandPhone.getText().toString())) {
                        // Only an empty code is rejected here; its length and format are left to
                        // the server.
                        if (bandCode.getText().toString().length() == 0) {
                            ToastShow.showShort("验证码不能为空！");
                        } else {
                            bandPhone(bandPhone.getText().toString(), bandCode.getText().toString());
                        }
                    } else {
                        ToastShow.showShort(MyApp.getApp(), "手机号输入有误！");
                    }
                }
            }
        });

    }

    /**
     * The countdown and the disabled button are set after the get call, not in its reply. Only
     * onFailure undoes them through reSend, so a status-0 reply or a parse error leaves the
     * countdown running.
     */
    private void sendCode() {
        BaseActivity.showWaitDialog(-1, "发送验证码...");
        OkHttpUtil.get(HttpUrl.GETSMSCODE + bandPhone.getText().toString(), new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object msg) {
                BaseActivity.hideWaitIngDialog();
                // The reply is unicode-decoded before parsing. A parse exception is only logged.
                String info = OkHttpUtil.decodeUnicode((String) msg);
                try {
                    MsgCodeBean codeBean = (MsgCodeBean) FastJsonUtil.JsonToGetT(info,
                            new TypeReference<MsgCodeBean>() {
                            });
                    // Status 1 shows the server message, and status 0 adds a failure suffix; any
                    // other status shows nothing.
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
        curr = 60;
        getCode.setEnabled(false);
        // Selected follows enabled: false while counting and true in reSend, so the layout can
        // style the two states.
        getCode.setSelected(false);
        getCode.setText(curr + "s后重新获取");
        getCode.setTextColor(context.getResources().getColor(R.color.gray33));
        handler.postDelayed(runnable, 1000);
    }

    private void reSend() {
        curr = 60;
        getCode.setEnabled(true);
        getCode.setSelected(true);
        getCode.setText("获取验证码");
        getCode.setTextColor(context.getResources().getColor(R.color.white));
        // Removing the pending callback stops the countdown even when reSend runs partway through
        // the count.
        handler.removeCallbacks(runnable);
    }

    /**
     * Posts the mobile number and code as form parameters. The mobile number is final because the
     * callbacks pass it on to CallBack.result.
     */
    private void bandPhone(final String mobile, String code) {

        OkHttpUtil.post(HttpUrl.BANDPHONE, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object json) {
                String info = OkHttpUtil.decodeUnicode((String) json);
                LoginBean loginBean = (LoginBean) FastJsonUtil.JsonToGetT(info,
                        new TypeReference<LoginBean>() {
                        });
                MyLog.I(MyApp.getLog() + "postWeixinDataForLogin loginBean.getStatus() = " + loginBean.getStatus());
                // On status 1 or 0, the callback learns the outcome and the dialog closes; other
                // statuses do nothing. A transport failure reports false but leaves the dialog
                // open.
                if (loginBean.getStatus() == 1) {
                    callBack.result(true,mobile);
                    dismiss();
                    Toast.makeText(MyApp.getApp(), loginBean.getMsg() + "绑定成功！", Toast.LENGTH_SHORT).show();
                } else if (loginBean.getStatus() == 0) {
                    callBack.result(false,mobile);
                    Toast.makeText(MyApp.getApp(), loginBean.getMsg() + "绑定失败！", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }

            @Override
            public void onFailure(Exception e) {
                callBack.result(false,mobile);
                if (e != null) {
                    MyLog.I(MyApp.getLog() + "postWeixinDataForLogin onFailure:e=" + e.getMessage());
                }
            }
        }, OkHttpUtil.getParams(getMap(mobile, code)));
    }

    /**
     * Builds the request parameters in a fixed order: mobile first, then code.
     */
    public List<OkHttpUtil.Param> getMap(String mobile, String code) {
        List<OkHttpUtil.Param> map = new ArrayList<>();
        map.add(new OkHttpUtil.Param("mobile", mobile));
        map.add(new OkHttpUtil.Param("code", code));
        return map;
    }

    /**
     * Host-side callbacks. This class only ever invokes result.
     */
    public interface CallBack {
        void showDialog();

        void result(boolean isSucess,String mobile);
    }
}
