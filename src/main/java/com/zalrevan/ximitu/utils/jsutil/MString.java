/*
 * Gathers the shared string constants for the page-to-app protocol: address prefixes for remote
 * and bundled pages, request type names, action names and their arguments. It also has a helper
 * that rejects missing text.
 */
package com.zalrevan.ximitu.utils.jsutil;

public class MString {
    /**
     * Returns false for null or zero-length input and true otherwise, so a string of only spaces
     * still passes.
     */
    public static boolean checkStringLength(String msg){
        if(msg == null || msg.length() == 0){
            return false;
        }
        return true;
    }
    public static final String Http = "Http";
    public static final String HttpHead = "http://";
    public static final String fileHead = "file:///android_asset/www.bundle/";
    //type类型
    //请求加载http网页
    public static final String toHttp = "toHttp";
    //请求加载本地页面
    public static final String toFile = "toFile";
    //js功能事件
    public static final String function = "function";
    /**
     * This is the fourth type value, alongside toHttp, toFile and function.
     */
    public static final String callBack = "callBack";
    //functionbean 的msg属性集合
    //返回
    public static final String goBack = "goBack";
    //跳转登录界面
    public static final String Login = "Login";
    //跳转到用户中心
    public static final String ToUserInfo = "ToUserInfo";
    //进行第三方登陆
    public static final String Thirdpartylanding = "Thirdpartylanding";
    //进入聊天界面
    public static final String Chat = "Chat";
    //电话
    public static final String callPhone = "callPhone";
    //调起相册
    public static final String openAlbum = "openAlbum";
    //支付
    public static final String Payment = "Payment";
    //分享
    public static final String Share = "Share";
    //消息推送
    public static final String Push = "Push";
    //定位
    public static final String Location = "Location";
    //打开软键盘
    public static final String OpenSoftInputmode = "opensoftinputmode";

    //获取用户信息方法
    public static final String Userinfo = "Userinfo";

    //goBack 参数
    public static final String toHome = "toHome";
    /**
     * This is the second argument value for goBack, next to toHome.
     */
    public static final String toOrderList = "toOrderList";

    public static final String SUCCESS = "SUCCESS";

    //支付方式 wx ali
    public static final String wx = "wx";
    /**
     * This is the second payment-method value, paired with wx.
     */
    public static final String ali = "ali";

}
