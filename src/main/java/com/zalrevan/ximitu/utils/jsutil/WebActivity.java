/*
 * Base activity for screens that host a WebView and carry out the requests routed by
 * JSAgreementUtil. Navigation, URL loading and keyboard requests are posted as numbered messages
 * to a Handler built with the activity, so they run on the main thread; CallBack instead loads
 * scripts directly. Pending bridge requests live in the JSFunctionCallBack registry: BACK decides
 * whether a goBack entry survives, and onResume later consumes goBack and Login entries when the
 * screen is shown again.
 */
package com.zalrevan.ximitu.utils.jsutil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.activity.MainActivity;
import com.zalrevan.ximitu.activity.OthersHomeActivity;
import com.zalrevan.ximitu.interfaces.LoadInterface;
import com.zalrevan.ximitu.listeners.ListenerMethod;
import com.zalrevan.ximitu.utils.currency.InputUtil;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.zalrevan.ximitu.utils.jsutil.bean.JsFunctionBean;

public abstract class WebActivity extends BaseActivity implements LoadInterface {
    public String http = "";
    /**
     * Activity class passed to WebManagerUtil when BACK finishes to home, the order list or a
     * named page; BACK falls back to WebActivity.class when nothing was set.
     */
    Class<?> mCls;
    /**
     * 设置返回时使用的Activity类
     */
    public void setClass(Class<?> cls){
        mCls = cls;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化网页与js交互
     */
    protected void inItAcitivity(String http,final WebView webview_item) {
        // 获得网页交互对象 以及 实例化
        WebViewAndJSInteractiveUtil webViewAndJSInteractiveUtil = new WebViewAndJSInteractiveUtil(
                this, http, webview_item,this);

        // 初始化网页
        webViewAndJSInteractiveUtil.initWebView();
    }

    /**
     * 设置html
     */
    WebView webview_item;
    /**
     * Only here is webview_item assigned; inItAcitivity wires the bridge to its own WebView
     * argument without touching this field, so both calls are needed.
     */
    protected void setWebview_item(WebView webview_item,String http){
        this.webview_item = webview_item;
        this.http = http;
    }

    /**
     * 重载页面
     */
    public void reload(){
        // Throws NullPointerException if setWebview_item has not run yet; CallBack, onResume and
        // onKeyDown check for null instead.
        webview_item.reload();
    }

    /***
     * 按键操作
     */
    public void back(View v) {
        onBackPressed();
    }


    /**
     * 跳转连接
     *
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 跳转网页
                case 1:
                    String http = (String) msg.obj;
                    // The URL is opened through ListenerMethod with a fixed title rather than in
                    // this activity's own WebView.
                    ListenerMethod.founction_ToWeb("标题", http);
                    break;
                case 2:
                    //返回一层 goBack 没有回调时移除用户信息请求
                    JsFunctionBean fb1 = JSFunctionCallBack.getInstence().getFunction(MString.goBack);
                    // When a registered goBack has no callback, any pending Userinfo request is
                    // removed before stepping back.
                    if(fb1 != null){
                        if (!MString.checkStringLength(fb1.getCallback())) {
                            JSFunctionCallBack.getInstence().remove(MString.Userinfo);
                        }
                    }
                    onBackPressed();
                    break;
                case 3:
                    webview_item.loadUrl((String) msg.obj);
                    break;
                case 4:
                    InputUtil.openInput(MyApp.app.activity, webview_item);
                    break;
                case 5://把用户信息交给网页回调
                    // Relies on JSAgreementUtil registering Userinfo before getInfo; the callback
                    // receives MyApp's userInfo serialized by fastjson.
                    JsFunctionBean fb5 = JSFunctionCallBack.getInstence().getFunction(MString.Userinfo);
                    JSFunctionCallBack.getInstence().remove(MString.Userinfo);
                    webview_item.loadUrl("javascript:try{" + fb5.getCallback() + "(" + JSON.toJSONString(MyApp.getApp().userInfo) + ")}catch(e){}");
                    break;
                default:
                    break;
            }
        }

    };
    public void LoadWeb(String http){
        handler.sendMessage(MyMessage.getMessage(1, http));
    }

    /**
     * 打开软键盘
     */
    public void openInput() {
        handler.sendEmptyMessage(4);
    }

    /**
     * 跳转用户信息
     */
    public void ToUser(final String result) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String userId="";
                // For {"userId":"42"} OthersHomeActivity starts with extra 42; a missing or empty
                // userId sends 0, and a non-numeric one makes Integer.valueOf throw.
                userId=JSON.parseObject(result).getString("userId");
                Intent intent = new Intent(MyApp.getApp().activity,OthersHomeActivity.class);
                if(!StringUtil.isEmpty(userId)){
                    intent.putExtra("userId",Integer.valueOf(userId));
                }else {
                    intent.putExtra("userId",0);
                }
                startActivity(intent);
            }
        });
    }
    /**
     * 跳转指定界面
     */
    public void BACK(String code,String CallBackFunction) {
        MyLog.I(MyApp.getLog() + "BACK = " + code);
        // With neither code nor callback there is nothing for onResume to run, so the goBack entry
        // is dropped now.
        if ( !MString.checkStringLength(CallBackFunction) && !MString.checkStringLength(code)) {

            JSFunctionCallBack.getInstence().remove(MString.goBack);
        }
        if(mCls == null){
            //返回默认 网页界面
            mCls = WebActivity.class;
        }
        // An empty code steps back once via message 2; toHome and toOrderList match
        // case-insensitively, and any other code is passed to finishActivity as the target.
        if(code == null || code.length() == 0){//默认返回一层
            MyLog.I(MyApp.getLog() + "BACK = 返回一级可能有回调");
            handler.sendEmptyMessage(2);

        }else{
            if (code.equalsIgnoreCase(MString.toHome)) {
                MyLog.I(MyApp.getLog() + "BACK = 返回首页可能有回调");
                // The goBack entry is kept here; onResume skips entries whose code is
                // MString.toHome.
                WebManagerUtil.getAppManager().finishActivity(mCls);

            } else if(code.equalsIgnoreCase(MString.toOrderList)){

                MyLog.I(MyApp.getLog()+"BACK = 返回订单可能有回调");
                MainActivity.isBackToOrder = true;
                WebManagerUtil.getAppManager().finishActivity(mCls);


            }else{//依据类名返回

                MyLog.I(MyApp.getLog()+"BACK = 返回到指定页可能有回调");
                WebManagerUtil.getAppManager().finishActivity(code, mCls);
                // Removed after finishing back to a named page, so onResume will not run its
                // callback.
                JSFunctionCallBack.getInstence().remove(MString.goBack);
            }

        }

    }

    /**
     * Loads the script immediately on the calling thread, whereas callBack posts its URL to the
     * handler; both hide the wait dialog first.
     */
    public void CallBack(String js){
        hideWaitIngDialog();
        MyLog.I(MyApp.getLog()+js);
        if(webview_item != null){
            webview_item.loadUrl(js);
        }

    }

    public void getInfo(){
        handler.sendEmptyMessage(5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

    }
    public void callBack(String result){
        hideWaitIngDialog();
        handler.sendMessage(MyMessage.getMessage(3, result));
    }

    @Override
    protected void onDestroy() {
        clearChache();
        WebManagerUtil.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    private void clearChache() {
        if(webview_item != null){
            webview_item.clearCache(true);
            webview_item.clearHistory();
            webview_item.clearFormData();
        }
    }

    /**
     * 返回界面则刷新上一页
     * 网页返回 按钮监听
     */

    boolean isFirst = true;
    @Override
    protected void onResume() {
        super.onResume();
        if(webview_item!= null){
            JsFunctionBean fb = JSFunctionCallBack.getInstence().getFunction(MString.goBack);
            // A goBack entry whose code is not MString.toHome is consumed here and its callback
            // called with no arguments, e.g. javascript:try{cb()}catch(e){}; refreshLoad is
            // skipped because the next step calls it.
            if( fb != null && !MString.toHome.equals(fb.getCode())) {
                JSFunctionCallBack.getInstence().remove(MString.goBack);
                if (fb == null) {
                    return;
                }
                if (!"refreshLoad".equals(fb.getCallback())) {
                    String paygurl = "javascript:try{" + fb.getCallback() + "()}catch(e){}";
                    MyLog.I(MyApp.getLog() + paygurl);
                    webview_item.loadUrl(paygurl);
                }

            }
            // isFirst skips the first resume; every later resume calls the page's refreshLoad.
            if(!isFirst){
                String paygurl = "javascript:try{" + "refreshLoad" + "()}catch(e){}";
                MyLog.I(MyApp.getLog() + paygurl);
                webview_item.loadUrl(paygurl);

            }
            isFirst = false;

            JsFunctionBean fb2 = JSFunctionCallBack.getInstence().getFunction(MString.Login);
            // A leftover Login entry from the login branch is removed and the whole page reloaded.
            if(fb2 != null){
                JSFunctionCallBack.getInstence().remove(MString.Login);
                webview_item.reload();
            }
        }
    }

    /**
     * 监听 key down 事件
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮

        if (webview_item != null) {

            // The back key moves through WebView history first; only with no history does the
            // superclass handle it.
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                // 网页可以返回上一个页面 则后退页面
                if (webview_item.canGoBack()) {
                    webview_item.goBack();
                    return true;
                } else
                    return super.onKeyDown(keyCode, event);
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    // 网页可以返回上一个页面 则后退页面 否则关闭Activity
    @Override
    public void onBackPressed() {

        if (webview_item != null && webview_item.canGoBack()) {
            webview_item.goBack();
        }else{
            finish();
        }
    }


}
