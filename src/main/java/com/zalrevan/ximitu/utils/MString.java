/*
 * Holds string keys and prefixes shared across the app. Static constants cover category names, URL
 * heads and action names, and a few instance fields are read through a lazily created single
 * instance.
 */
package com.zalrevan.ximitu.utils;

public class MString {
    /**
     * This is created on the first getInstence call. The instance fields below are reachable only
     * through it, while the static constants need no instance.
     */
    static MString instence;
    /**
     * These fields are not final, so a change made through the shared instance is seen by every
     * other caller.
     */
    public String LOCALIMAGEHEAD="res://com.zalrevan.xinxun_customer/";
    public String CHECKIN="CHECKIN";
    public String TYPE="TYPE";
    public final static String Payment="Payment";//支付逻辑
    public  final static String Userinfo="Userinfo";
    public final static String OpenSoftInputmode="opensoftinputmode";//弹出输入框回调逻辑
    public final static String Http="Http";//http访问
    public final static String Thirdpartylanding="Thirdpartylanding";//第三方登陆
    public final static String Share="Share";//分享
    public final static String Location="Location";//定位
    public final static String Chat="Chat";//聊聊
    public  final static String Push="Push";//Push逻辑
    public final static String Login="Login";//登陆逻辑
    public final static String HttpHead="http://";
    public final static String fileHead="file:///android_asset/www.bundle/";
    public final static String function="function";
    public final static String goBack="goBack";
    public final static String callBack="callBack";
    public final static String openAlbum="openAlbum";
    public final static String toHome="toHome";
    public final static String toHttp="toHttp";
    public final static String toFile="toFile";
    public final static String callPhone="callPhone";
    public final static String wx="wx";
    public final static String ali="ali";
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MString getInstence(){
        if(instence==null){
            instence=new MString();
        }
        return instence;
    }
}
