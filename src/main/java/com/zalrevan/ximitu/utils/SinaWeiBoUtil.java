/*
 * Checks, through a POST to the detail endpoint, whether a post can still be fetched before the
 * caller goes on. Both IsDelete overloads share one flow: show a wait dialog when an activity is
 * present, send the id as the single "id" parameter, hide the dialog on either outcome, then parse
 * the "data" field of the reply. The callback runs only when that field parses to a non-null
 * object; otherwise a toast is shown and the caller is not notified.
 */
package com.zalrevan.ximitu.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.WeiboBean;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class SinaWeiBoUtil {
    /**
     * Only the id is taken from the given bean, and the object parsed from the response is not
     * passed back to the caller.
     */
    public static void IsDelete(WeiboBean weiboBean, final CallBack callBack){
        if(MyApp.getApp().activity!=null){
            // The dialog is shown and hidden under the same activity check, so a call made with no
            // current activity neither shows nor hides it.
            BaseActivity.showWaitDialog(-1,"加载中");
        }
        OkHttpUtil.post(HttpUrl.DETAILWEIBO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                if(MyApp.getApp().activity!=null){
                    BaseActivity.hideWaitIngDialog();
                }
                // The reply is unicode-unescaped before parsing, and a body that is not JSON makes
                // parseObject throw inside this callback.
                String data=OkHttpUtil.decodeUnicode((String) response);
                JSONObject object= JSON.parseObject(data);
                String msgData=object.getString("data");
                WeiboBean weiboBean= FastJsonUtil.JsonToGetT(msgData,new TypeReference<WeiboBean>(){});
                if(weiboBean!=null){
                        // This always passes true, despite the parameter name; no path passes
                        // false, so callers act only on this branch.
                        callBack.result(true);
                }else {
                    // When the parsed result is null, the user sees a toast and the callback never
                    // fires.
                    ToastShow.showShort("原文已删除，无法转发");
                }
            }

            @Override
            public void onFailure(Exception e) {
                if(MyApp.getApp().activity!=null){
                    BaseActivity.hideWaitIngDialog();
                }
                // A failure shows the exception message, a null exception shows nothing, and the
                // callback is not called in either case.
                if(e!=null){
                    ToastShow.showShort(""+e.getMessage());
                }
            }
        }, OkHttpUtil.getParams(getParmsMap(weiboBean.getId())));
    }
    /**
     * Follows the same flow as the bean overload but takes the id directly, and shows a different
     * toast text when nothing comes back.
     */
    public static void IsDelete(int weiboid, final CallBack callBack){
        if(MyApp.getApp().activity!=null){
            BaseActivity.showWaitDialog(-1,"加载中");
        }
        OkHttpUtil.post(HttpUrl.DETAILWEIBO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                if(MyApp.getApp().activity!=null){
                    BaseActivity.hideWaitIngDialog();
                }
                String data=OkHttpUtil.decodeUnicode((String) response);
                JSONObject object= JSON.parseObject(data);
                String msgData=object.getString("data");
                WeiboBean weiboBean= FastJsonUtil.JsonToGetT(msgData,new TypeReference<WeiboBean>(){});
                if(weiboBean!=null){
                    callBack.result(true);
                }else {
                    ToastShow.showShort("此微博已删除，无法查看");
                }
            }

            @Override
            public void onFailure(Exception e) {
                if(MyApp.getApp().activity!=null){
                    BaseActivity.hideWaitIngDialog();
                }
                if(e!=null){
                    ToastShow.showShort(""+e.getMessage());
                }
            }
        }, OkHttpUtil.getParams(getParmsMap(weiboid)));
    }
    /**
     * Builds a one-entry parameter list; for example, id 42 becomes ("id", "42").
     */
    public static List<OkHttpUtil.Param> getParmsMap(int weiboId){
        List<OkHttpUtil.Param> params=new ArrayList<>();
        params.add(new OkHttpUtil.Param("id",weiboId+""));
        return params;
    }
    public interface CallBack{
        void result(boolean isDelete);
    }
}
