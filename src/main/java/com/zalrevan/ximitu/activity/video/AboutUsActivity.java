/*
 * Shows a wait dialog, then fetches the about-us text asynchronously. On success, the contents
 * value is unicode-unescaped, wrapped in a minimal HTML page and rendered with
 * loadDataWithBaseURL. Both callbacks dismiss the dialog first. Parse errors are only logged,
 * while request failures are shown as a toast when an exception is present.
 */
package com.zalrevan.ximitu.activity.video;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.customui.barstyle.BarPanel;
import com.zalrevan.ximitu.interfaces.BarInterface;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

/** 关于我们：与用户协议同一布局(标题栏 + mWebView)，内容来自 GETABOUTUS 的 contents */
public class AboutUsActivity extends BaseActivity implements BarInterface {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_protrol_actitvity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBar();
        showWaitDialog(-1, "加载中...");
        OkHttpUtil.get(HttpUrl.GETABOUTUS, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                hideWaitIngDialog();
                try {
                    // A missing contents key makes get return null, so toString throws and control
                    // goes to the catch below, which only logs.
                    String contens = OkHttpUtil.decodeUnicode(JSONObject.parseObject((String) result).get("contents").toString());
                    // The viewport meta fits the page to the device width, and the style caps
                    // images at the view width so wide pictures do not overflow.
                    String meta = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><style type=\"text/css\">img{max-width:100%;}</style></head><body>";
                    ((WebView) findViewById(R.id.mWebView)).loadDataWithBaseURL(null, meta + contens + "</body></html>", "text/html", "UTF-8", null);
                } catch (Exception e) {
                    MyLog.E(MyApp.getLog() + e.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {
                hideWaitIngDialog();
                // Guarded because the failure callback may deliver a null exception, in which case
                // nothing is shown.
                if (e != null) {
                    ToastShow.showShort(e.getMessage());
                }
            }
        });
    }

    @Override
    public void setBar() {
        ((BarPanel) findViewById(R.id.barpanel)).setBar("关于我们", "", View.GONE, null);
    }
}
