/*
 * Shows which Weibo, WeChat and phone accounts the signed-in user has bound, and lets them bind
 * the ones still missing. On creation the title bar is set and each row is filled from the cached
 * user info in MyApp; rows already bound are disabled. A Weibo or WeChat bind runs a ShareSDK
 * login, parses its JSON into a login bean, and posts that bean's fields to a bind URL; the
 * returned LoginBean status decides the label and toast. Phone binding is handed to BandDialog.
 * Every path that opens the static wait dialog must close it again.
 */
package com.zalrevan.ximitu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.ShareSDKUtil;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.WeiboLoginBean;
import com.zalrevan.ximitu.bean.appbean.WeixinLoginBean;
import com.zalrevan.ximitu.bean.httpbean.LoginBean;
import com.zalrevan.ximitu.customui.barstyle.BarPanel;
import com.zalrevan.ximitu.customui.dialog.BandDialog;
import com.zalrevan.ximitu.interfaces.BarInterface;
import com.zalrevan.ximitu.utils.currency.CheckClickTime;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil.Param;
import com.zalrevan.ximitu.utils.http.OkHttpUtil.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ThreeUserActivity extends BaseActivity implements BarInterface {

    @BindView(R.id.sina_value)
    TextView sinaValue;
    @BindView(R.id.wx_value)
    TextView wxValue;
    @BindView(R.id.phone_value)
    TextView phoneValue;
    @BindView(R.id.bandsina_item)
    RelativeLayout bandsinaItem;
    @BindView(R.id.bandwx_item)
    RelativeLayout bandwxItem;
    @BindView(R.id.bandphone_item)
    RelativeLayout bandphoneItem;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_three;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is set before the rows are filled.
        setBar();
        inIt();
    }

    @Override
    public void setBar() {
        BarPanel barPanel = (BarPanel) findViewById(R.id.barpanel);
        // Only a title is shown; View.GONE with a null listener hides the bar's right-hand
        // control.
        barPanel.setBar("第三方账号绑定", "", View.GONE, null);
    }

    /**
     * Reads the cached user info, not the server, so a row is only filled and disabled when its
     * band flag is exactly 1; any other value leaves the row's default text and keeps it
     * clickable.
     */
    private void inIt() {
        if (MyApp.getApp().userInfo.getUserInfo().getPhone_band() == 1) {
            phoneValue.setText(MyApp.getApp().userInfo.getUserInfo().getPhone());
            bandphoneItem.setEnabled(false);
        }
        if (MyApp.getApp().userInfo.getUserInfo().getWeibo_band() == 1) {
            sinaValue.setText(MyApp.getApp().userInfo.getUserInfo().getWeibo_nickname());
            bandsinaItem.setEnabled(false);
        }
        if (MyApp.getApp().userInfo.getUserInfo().getWeixin_band() == 1) {
            wxValue.setText(MyApp.getApp().userInfo.getUserInfo().getWeixin_nickname());
            bandwxItem.setEnabled(false);
        }
    }

    /**
     * Weibo binding: the wait dialog opens here and is closed either by the callback's failure
     * branch or by bandSina's callbacks.
     */
    public void Sina(View v) {
        showWaitDialog(-1, "绑定中...");
        // The SinaWeibo platform name is what selects Weibo here, even though the same
        // shartLoginWechat helper serves both platforms.
        ShareSDKUtil.getInstence().shartLoginWechat(SinaWeibo.NAME, new ShareSDKUtil.CallBack() {
            @Override
            public void Back(boolean isSucess, String value) {
                if (isSucess) {
                    // The callback's value string is JSON that is parsed into a WeiboLoginBean,
                    // and its fields become the POST parameters.
                    WeiboLoginBean loginBean = FastJsonUtil.JsonToGetT(value, new TypeReference<WeiboLoginBean>() {
                    });
                    bandSina(loginBean);
                } else {
                    // A failed platform login ends the flow silently, with no toast, after closing
                    // the wait dialog.
                    BaseActivity.hideWaitIngDialog();
                }
            }
        });
    }

    /**
     * WeChat binding, with the same shape as Sina but using Wechat.NAME, WeixinLoginBean and
     * bandWeixin.
     */
    public void WX(View v) {
        showWaitDialog(-1, "绑定中...");
        ShareSDKUtil.getInstence().shartLoginWechat(Wechat.NAME, new ShareSDKUtil.CallBack() {
            @Override
            public void Back(boolean isSucess, String value) {
                if (isSucess) {
                    WeixinLoginBean loginBean = FastJsonUtil.JsonToGetT(value, new TypeReference<WeixinLoginBean>() {
                    });
                    bandWeixin(loginBean);
                } else {
                    BaseActivity.hideWaitIngDialog();
                }
            }
        });
    }

    public void Phone(View v) {
        // The dialog is only created when CheckClickTime.getInstence().check() returns true;
        // otherwise the click does nothing.
        if (CheckClickTime.getInstence().check()) {
            BandDialog dialog = new BandDialog(ThreeUserActivity.this, new BandDialog.CallBack() {
                @Override
                public void showDialog() {
                    // BandDialog calls this when its own request starts, so the wait dialog's
                    // lifetime is tied to the dialog's callbacks.
                    BaseActivity.showWaitDialog(-1, "绑定中...");
                }

                @Override
                public void result(boolean isSucessed, String phone) {
                    // The wait dialog is closed before the outcome is checked, so it also closes
                    // on failure; only success writes the returned phone into the label.
                    BaseActivity.hideWaitIngDialog();
                    if (isSucessed) {
                        phoneValue.setText(phone);
                    }
                }
            });
            dialog.show();
        }
    }

    private void bandSina(WeiboLoginBean loginBean) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseActivity.hideWaitIngDialog();
                // The response is cast to String and passed through decodeUnicode before it is
                // parsed as JSON into a LoginBean.
                String result = OkHttpUtil.decodeUnicode((String) response);
                LoginBean bean = FastJsonUtil.JsonToGetT(result, new TypeReference<LoginBean>() {
                });
                MyLog.I(MyApp.getLog() + "postWeixinDataForLogin loginBean.getStatus() = " + bean.getStatus());
                // Status 1 shows the nickname from the platform login bean, not one from the
                // server. Status 0 shows the server message plus a failure suffix, and any other
                // status only logs.
                if (bean.getStatus() == 1) {
                    sinaValue.setText(loginBean.getNickname());
                    Toast.makeText(MyApp.getApp(), bean.getMsg() + "绑定成功！", Toast.LENGTH_SHORT).show();
                } else if (bean.getStatus() == 0) {
                    Toast.makeText(MyApp.getApp(), bean.getMsg() + "绑定失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The wait dialog is closed before the null check, so a null exception still
                // dismisses it.
                BaseActivity.hideWaitIngDialog();
                if (e != null) MyLog.I(MyApp.getLog() + "postWeixinDataForLogin onFailure:e="
                        + e.getMessage());
            }
        };
        // Posts to HttpUrl.BANDSINA, with the parameter list from getWeiboMap converted by
        // OkHttpUtil.getParams.
        OkHttpUtil.post(HttpUrl.BANDSINA, callback, OkHttpUtil.getParams(getWeiboMap(loginBean)));
    }

    private void bandWeixin(WeixinLoginBean loginBean) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseActivity.hideWaitIngDialog();
                String result = OkHttpUtil.decodeUnicode((String) response);
                LoginBean bean = FastJsonUtil.JsonToGetT(result, new TypeReference<LoginBean>() {
                });
                MyLog.I(MyApp.getLog() + "postWeixinDataForLogin loginBean.getStatus() = " + bean.getStatus());
                // Same status handling as bandSina, but a success updates the WeChat label.
                if (bean.getStatus() == 1) {
                    wxValue.setText(loginBean.getNickname());
                    Toast.makeText(MyApp.getApp(), bean.getMsg() + "绑定成功！", Toast.LENGTH_SHORT).show();
                } else if (bean.getStatus() == 0) {
                    Toast.makeText(MyApp.getApp(), bean.getMsg() + "绑定失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                BaseActivity.hideWaitIngDialog();
                if (e != null) MyLog.I(MyApp.getLog() + "postWeixinDataForLogin onFailure:e="
                        + e.getMessage());
            }
        };
        // Posts to HttpUrl.BANDWX, with the parameter list from getWeixinMap.
        OkHttpUtil.post(HttpUrl.BANDWX, callback, OkHttpUtil.getParams(getWeixinMap(loginBean)));
    }

    /**
     * Six form parameters in a fixed order; only the third differs from getWeiboMap, sending
     * openid here where Weibo sends resume.
     */
    public List<Param> getWeixinMap(WeixinLoginBean loginBean) {
        List<Param> params = new ArrayList<>();
        params.add(new Param("userID", loginBean.getUserID()));
        params.add(new Param("icon", loginBean.getIcon()));
        params.add(new Param("openid", loginBean.getOpenid()));
        params.add(new Param("nickname", loginBean.getNickname()));
        params.add(new Param("token", loginBean.getToken()));
        params.add(new Param("gender", loginBean.getGender()));
        return params;
    }

    /**
     * Same keys as getWeixinMap except resume, which takes the place of openid.
     */
    public List<Param> getWeiboMap(WeiboLoginBean loginBean) {
        List<Param> params = new ArrayList<>();
        params.add(new Param("userID", loginBean.getUserID()));
        params.add(new Param("icon", loginBean.getIcon()));
        params.add(new Param("resume", loginBean.getResume()));
        params.add(new Param("nickname", loginBean.getNickname()));
        params.add(new Param("token", loginBean.getToken()));
        params.add(new Param("gender", loginBean.getGender()));
        return params;
    }
}
