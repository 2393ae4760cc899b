/*
 * Routes requests from page JavaScript, already parsed into a JsTypeBean, to native actions on the
 * hosting activity. distinguish either loads a web or local page in a WebActivity, or parses the
 * data into a JsFunctionBean and hands it to implement, which switches on its msg. Most branches
 * first register the bean with the JSFunctionCallBack singleton, so that a later step can find it
 * by that msg, run its JavaScript callback and remove it. That later step is a login or share
 * listener, WebActivity's handler or WebActivity.onResume. Results reach the page as javascript:
 * URLs of the form try{callback(arg)}catch(e){}, loaded through WebActivity.CallBack.
 */
package com.zalrevan.ximitu.utils.jsutil;

import android.app.Activity;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareSDKUtil;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.activity.login.LoginActivity;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.PhoneUtil;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.jsutil.bean.JsFunctionBean;
import com.zalrevan.ximitu.utils.jsutil.bean.JsTypeBean;
import com.zalrevan.ximitu.utils.jsutil.bean.PayJSBean;
import com.zalrevan.ximitu.utils.jsutil.bean.ShareJSBean;
import com.zalrevan.ximitu.weixinpay.WxpayUser;

import java.util.HashMap;

public class JSAgreementUtil {

    /**
     * Overwritten with the caller's activity at the start of every distinguish call; being static,
     * it keeps that activity referenced after the call returns.
     */
    static Activity mactivity;

    /**
     * 分发方法
     */
    public static  void distinguish(Activity activity,JsTypeBean bean){
        mactivity = activity;
        MyLog.I(MyApp.getLog() + "distinguish = " + bean.getType().trim().toString());
        // The type is trimmed before matching, so surrounding spaces sent by the page still match;
        // a type matching no case is ignored without feedback.
        switch (bean.getType().trim().toString()){
            //请求加载http网页 此时data可能是相对地址
            case MString.toHttp:
                if (MString.checkStringLength(bean.getData())) {
                    if(!bean.getData().contains(MString.HttpHead)&&!bean.getData().contains("https://")){

                        bean.setData(HttpUrl.getHtmlUrl() + bean.getData() );
                    }

                    if (activity instanceof WebActivity) {
                        WebActivity web = (WebActivity) activity;
                        web.LoadWeb(bean.getData());
                    }
                }else {
                    DialogUtil.getInstence().openErrorDialog(" js功能请求:"+bean.getData()+"\n Error:链接为空！");
                }
                break;
            //请求加载本地页面 此时data只有文件名
            case MString.toFile:
                if (MString.checkStringLength(bean.getData())) {
                    if (activity instanceof WebActivity) {
                        WebActivity web = (WebActivity) activity;
                        // Local pages are built by prefixing MString.fileHead to the bare file
                        // name, with no check for an absolute address; non-WebActivity callers get
                        // neither a load nor an error.
                        web.LoadWeb(MString.fileHead + bean.getData() );
                    }
                }else {
                    DialogUtil.getInstence().openErrorDialog(" js功能请求:"+bean.getData()+"\n Error:链接为空！");
                }
                break;
            //js功能事件
            case MString.function:
                //data是 功能具体信息

                JsFunctionBean fun = FastJsonUtil.JsonToGetT(bean.getData(), new TypeReference<JsFunctionBean>() {});
                // A null result from FastJsonUtil is reported in an error dialog and nothing is
                // dispatched.
                if(fun == null){
                    DialogUtil.getInstence().openErrorDialog(" js功能请求:"+bean.getData()+"\n Error:解析参数结果为空！");
                    return;
                }
                // implement runs only when DialogUtil.checkPhoto() returns true; otherwise the
                // parsed request is dropped here without a message.
                if(DialogUtil.getInstence().checkPhoto()){
                    implement(activity,fun);
                }

                break;
        }
    }
    /**
     * 具体执行方法
     * 当任务完成或者跳转下级页面    可能需要js回调
     */

    static JsFunctionBean currFunctionBean;
    /**
     * An msg matching no MString constant does nothing. The third-party login, payment and share
     * branches cast activity to WebActivity without an instanceof check, so those requests need a
     * WebActivity caller or the cast throws ClassCastException.
     */
    public static void implement(Activity activity,JsFunctionBean fun){

        MyLog.I(MyApp.getLog() + "implement = " + fun.getMsg());

        switch (fun.getMsg()){
            //返回
            case MString.goBack:
                // Registered before BACK so that BACK and WebActivity.onResume can find the goBack
                // entry and either drop it or run its callback when the page is shown again.
                JSFunctionCallBack.getInstence().addFunction(fun);
                //回到 指定页面
                if (activity instanceof WebActivity) {
                    WebActivity web = (WebActivity) activity;
                    web.BACK(fun.getCode(),fun.getCallback());
                }
                break;
            //跳转登录界面
            case MString.Login:
                /**
                 * 功能待定  暂时默认跳转登录界面   弹出登录界面
                 */
                JSFunctionCallBack.getInstence().addFunction(fun);
                // The Login entry registered above is what WebActivity.onResume later removes
                // before reloading the page. LoginActivity is started from MyApp's current
                // activity, not from the activity passed in.
                MyApp.currPoint = -2;
                LoginActivity.start(MyApp.getApp().activity);
                break;
            //跳转到用户中心
            case MString.ToUserInfo:
                /**
                 * 功能待定  暂时默认跳转到用户中心
                 */
                JSFunctionCallBack.getInstence().addFunction(fun);
                if (activity instanceof WebActivity) {
                    WebActivity web = (WebActivity) activity;
                    web.ToUser(fun.getCode());
                }
                break;

            //进行第三方登陆
            case MString.Thirdpartylanding:
                // The wait dialog shown here is hidden by WebActivity.CallBack once the login
                // listener reports back.
                WebActivity webThird = (WebActivity) activity;
                webThird.showWaitDialog(-1,"加载中...");
                JSFunctionCallBack.getInstence().addFunction(fun);
                try{
                    String stype= fun.getCode();
                    JSONObject getType = JSON.parseObject(stype);
                    // code is JSON such as {"type":2}; 2 selects Wechat.NAME and 3 SinaWeibo.NAME.
                    // A missing type or unparsable code throws inside the try and ends in a toast
                    // instead of a login attempt.
                    int loginType = getType.getInteger("type");
                    String type="";
                    if (loginType==1) {
                        //qq 登陆
                        type="";
                    }else if (loginType==2) {
                        //微信 登陆
                        type=Wechat.NAME;
                    } else if (loginType==3) {
                        //微博 登陆
                        type=SinaWeibo.NAME;
                    }
                    // The listener maps success to argument 1 and failure to 0, removes the entry
                    // by its msg and hands the script to CallBack. For a callback named onLogin,
                    // success loads javascript:try{onLogin(1)}catch(e){}.
                    ShareSDKUtil.getInstence().shartLoginWechat(type, new ShareSDKUtil.CallBack() {
                        @Override
                        public void Back(boolean isSuccess, String stype) {
                            String jsback ="";
                            if(isSuccess) {
                                //成功的回调
                                jsback = "javascript:try{" +fun.getCallback()+ "(1)}catch(e){}";
                            }else {
                                //失败的回调
                                jsback = "javascript:try{" +fun.getCallback()+ "(0)}catch(e){}";
                            }
                            JSFunctionCallBack.getInstence().remove(fun.getMsg());
                            WebActivity webThirdActivity = (WebActivity) activity;
                            webThirdActivity.CallBack(jsback);
                        }
                    });

                }catch (Exception e){
                    //调起第三方登陆异常
                    ToastShow.showShort("调起第三方登录异常！");
                }
                break;
            // Chat, openAlbum, Push and Location only register the request in JSFunctionCallBack;
            // nothing further is started from this class for them.
            case MString.Chat:
                //进入聊天界面
                JSFunctionCallBack.getInstence().addFunction(fun);

                break;
            case MString.callPhone:
                //电话
                if(MString.checkStringLength(fun.getCode())){
                    // Here code carries the phone number itself, not JSON.
                    PhoneUtil.Call(fun.getCode());
                }else {
                    DialogUtil.getInstence().openErrorDialog(" js功能请求:"+fun.getCode()+"\n Error:电话号码为空！");
                }
                break;
            case MString.openAlbum:
                //调起相册
                JSFunctionCallBack.getInstence().addFunction(fun);
                break;
            //支付 适配阿里 微信
            case MString.Payment:
                WebActivity webPay = (WebActivity) activity;
                webPay.showWaitDialog(-1,"加载中...");
                MyLog.I(MyApp.getLog() + "implement = Payment");
                JSFunctionCallBack.getInstence().addFunction(fun);
                // code is parsed into a PayJSBean; the request proceeds only when its API is
                // non-null, and payid then selects the channel.
                PayJSBean payJSBean = FastJsonUtil.JsonToGetT(fun.getCode(), new TypeReference<PayJSBean>() {});
                Bundle payBund = new Bundle();
                //wx/ali 根据支付类型调用
                if(payJSBean.getAPI() != null){
                    payBund.putString("API", payJSBean.getAPI());
                    MyLog.I(MyApp.getLog() + "API = " + payJSBean.getAPI());
                    payBund.putString("payid", payJSBean.getPayid());
                    MyLog.I(MyApp.getLog() + "payid = " + payJSBean.getPayid());
                    MyLog.I(MyApp.getLog() + "payJSBean.getPayid().equals(MString.wx) = " + " " + payJSBean.getPayid().equals(MString.wx));
                    // For the MString.wx payid, API and payid travel in a Bundle to WxpayUser,
                    // started from MyApp's current activity; a payid matching neither constant
                    // opens an error dialog.
                    if(payJSBean.getPayid().equals(MString.wx)){
                        MyLog.I(MyApp.getLog() + "IntentToActivity.intent(MyApp.getApp().activity, WxpayUser.class, bundle) bundle = " + payBund);
                        IntentToActivity.intent(MyApp.getApp().activity, WxpayUser.class, payBund);
                    }else if(payJSBean.getPayid().equals(MString.ali)){

                    }else {
                        DialogUtil.getInstence().openErrorDialog("支付异常:"+fun.getCode()+"\n Error:支付类型解析异常");
                    }


                }
                break;
            //分享
            case MString.Share:
                WebActivity webShare = (WebActivity) activity;
                webShare.showWaitDialog(-1,"加载中...");
                JSFunctionCallBack.getInstence().addFunction(fun);
                ShareJSBean shareBean = FastJsonUtil.JsonToGetT(fun.getCode(), new TypeReference<ShareJSBean>() {});

                // Share numbers map to platform names: 2 Wechat, 3 SinaWeibo, 4 WechatMoments,
                // while 0 becomes the marker "0" for the chooser UI. Type 1 and any other number
                // leave type empty, which the check below reports as error 104.
                String type = "";
                switch (shareBean.getType()){
                    //有选择分享窗口 0
                    case  0:
                        type = "0";
                        break;
                    //QQ 1
                    case  1:
                        type = "";
                        break;
                    //微信 2
                    case 2:
                        type = Wechat.NAME;
                        break;
                    //微博 3
                    case  3:
                        type = SinaWeibo.NAME;
                        break;
                    //微信朋友圈 4
                    case 4:
                        type = WechatMoments.NAME;
                        break;
                }

                // Completion answers the page callback with 1; error and cancel both answer with
                // 0. Each path removes the Share entry and calls CallBack, which also hides the
                // wait dialog.
                PlatformActionListener listener1 = new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        //成功的回调
                        String jsback = "javascript:try{" +fun.getCallback()+ "(1)}catch(e){}";
                        JSFunctionCallBack.getInstence().remove(fun.getMsg());
                        WebActivity webShare = (WebActivity) activity;
                        webShare.CallBack(jsback);
                    }
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        //失败的回调
                        String jsback = "javascript:try{" +fun.getCallback()+ "(0)}catch(e){}";
                        JSFunctionCallBack.getInstence().remove(fun.getMsg());
                        WebActivity webShare = (WebActivity) activity;
                        webShare.CallBack(jsback);
                    }
                    @Override
                    public void onCancel(Platform platform, int i) {
                        //取消的回调
                        String jsback = "javascript:try{" +fun.getCallback()+ "(0)}catch(e){}";
                        JSFunctionCallBack.getInstence().remove(fun.getMsg());
                        WebActivity webShare = (WebActivity) activity;
                        webShare.CallBack(jsback);
                    }
                };
                if(type == null || type.length() == 0){
                    DialogUtil.getInstence().openErrorDialog("分享异常:"+type+"\n Error:104");
                }else if(type.equals("0")){
                    // The marker "0" opens ShareSDKUtil's chooser UI; a platform name shares
                    // straight to that platform with the same title, text, target URL and media.
                    ShareSDKUtil.getInstence().showShareUI(shareBean.getTitle(),shareBean.getText(),shareBean.getTargetur(),listener1,shareBean.getMedia());
                }else {
                    ShareSDKUtil.getInstence().showShare(type,shareBean.getTitle(),shareBean.getText(),shareBean.getTargetur(),listener1,shareBean.getMedia());
                }

                break;
            //消息推送
            case MString.Push:

                JSFunctionCallBack.getInstence().addFunction(fun);
                break;
            //定位
            case MString.Location:
                JSFunctionCallBack.getInstence().addFunction(fun);
                break;
            //打开软键盘
            case MString.OpenSoftInputmode:
                if (activity instanceof WebActivity) {
                    WebActivity web = (WebActivity) activity;
                    web.openInput();
                }
                break;
            //获取用户信息方法
            case MString.Userinfo:
                // The entry must be registered before getInfo: handler message 5 reads the
                // Userinfo entry, dereferences its callback and then removes it.
                JSFunctionCallBack.getInstence().addFunction(fun);
                if (activity instanceof WebActivity) {
                    WebActivity web = (WebActivity) activity;
                    web.getInfo();
                }
                break;
        }
    }
}
