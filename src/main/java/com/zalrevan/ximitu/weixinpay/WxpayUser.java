/*
 * Sets no layout. It posts to the URL given in the "API" intent extra, parses the response's data
 * field into a WxPayInfoBean and sends it to WeChat as a PayReq. Every path ends in finish. Each
 * failure goes through back(), which reports 0 for Payment through MyApp's CallBack: a request
 * error, an unparseable reply, WeChat not installed, or registration or sending refused.
 */
package com.zalrevan.ximitu.weixinpay;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.jsutil.MString;
import com.zalrevan.ximitu.utils.jsutil.bean.WxPayInfoBean;

/**
 * 微信支付：从 API 取预支付单({"data":WxPayInfoBean})交给微信。
 * 普通 Activity，MyApp.activity 仍是网页，未支付时通知网页 callback('0')。
 */
public class WxpayUser extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both callbacks end the activity, either inside pay or through back().
        OkHttpUtil.post(getIntent().getStringExtra("API"), new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // Unicode escapes are decoded before parsing; malformed JSON or a payload that
                    // can't be converted, and any exception thrown inside pay, lands in the catch.
                    pay(FastJsonUtil.JsonToGetT(JSON.parseObject(OkHttpUtil.decodeUnicode((String) response)).getString("data"),
                            new TypeReference<WxPayInfoBean>() {
                            }));
                } catch (Exception e) {
                    ToastShow.showShort("支付信息有误！");
                    back();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The exception can be null, so its message is shown only when present.
                if (e != null) {
                    ToastShow.showShort(e.getMessage());
                }
                back();
            }
        }, OkHttpUtil.getParams(null));
    }

    private void pay(WxPayInfoBean info) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, info.appid);
        PayReq req = new PayReq();
        req.appId = info.appid;
        req.partnerId = info.partnerid;
        req.prepayId = info.prepayid;
        req.packageValue = info.package2;
        req.nonceStr = info.noncestr;
        req.timeStamp = info.timestamp;
        req.sign = info.sign;
        // registerApp and sendReq run only when WeChat is installed, and a false from registerApp
        // skips sending because of short-circuit evaluation.
        if (!api.isWXAppInstalled()) {
            ToastShow.showShort("您还没有安装微信，无法支付！");
        } else if (api.registerApp(info.appid) && api.sendReq(req)) {
            // 支付结果由微信回调
            finish();
            // Returning skips back(), so the page is not sent 0 after a successful hand-off.
            return;
        }
        back();
    }

    private void back() {
        // Reached by every failure path, including after the not-installed toast.
        MyApp.getApp().CallBack(MString.Payment, 0);
        finish();
    }
}
