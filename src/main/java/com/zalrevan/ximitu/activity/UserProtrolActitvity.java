/*
 * Shows the user agreement screen. On creation it sets a title bar with no right-hand action, then
 * fetches the agreement text from the server. The text is wrapped in a minimal HTML page and
 * loaded into the WebView. A wait dialog covers the request and is hidden in both the success and
 * the failure callback.
 */
package com.zalrevan.ximitu.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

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

public class UserProtrolActitvity extends BaseActivity implements BarInterface {

    @BindView(R.id.mWebView)
    WebView mWebView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_protrol_actitvity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBar();
        getData();
    }

    private void getData() {
        // The dialog is shown before the request starts, so each callback path below must hide it.
        showWaitDialog(-1,"加载中...");
        OkHttpUtil.get(HttpUrl.GETPROTOCOL, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseActivity.hideWaitIngDialog();
                try {
                    String response = (String) result;
                    JSONObject object = JSONObject.parseObject(response);
                    // If the response has no "contents" key, toString throws here; the catch only
                    // logs it, and the WebView stays blank.
                    String contens = object.get("contents").toString();
                    contens = OkHttpUtil.decodeUnicode(contens);
                    // The fixed viewport disables zooming, and the img rule limits every image to
                    // the page width, so large pictures in the agreement don't force horizontal
                    // scrolling.
                    String meta ="<html><head><meta name=\"viewport\" content=\"width=320.1,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no,minimal-ui\"><style type=\"text/css\">img{max-width:100%;}</style></head><body>";
                    String lastChild = "</body></html>";
                    mWebView.loadDataWithBaseURL(null,meta+contens+lastChild,"text/html", "UTF-8", null);
                }catch (Exception e){
                    MyLog.E(MyApp.getLog()+e.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {
                BaseActivity.hideWaitIngDialog();
                // The exception is null-checked before its message is read, so a null failure only
                // hides the dialog.
                if(e!=null){
                    ToastShow.showShort(e.getMessage());
                }
            }
        });
    }

    @Override
    public void setBar() {
        ((BarPanel)findViewById(R.id.barpanel)).setBar("用户使用协议","", View.GONE,null);
    }
}
