/*
 * Exposes methods that a page's JavaScript can call once this object is registered with a WebView.
 * app takes a JSON request, parses it into a JsTypeBean and passes it with the owning Activity to
 * JSAgreementUtil.distinguish.
 */
package com.zalrevan.ximitu.utils.jsutil;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.jsutil.bean.JsTypeBean;

/**
 *
 * 网页与Activity端 交互 java顶层方法
 *
 */
public class WebAppInterface {
	Activity mContext;

	/** Instantiate the interface and set the context */
	public WebAppInterface(Activity c) {
		mContext = c;
	}

	/**
	 *	获取用户信息
	 */
	@JavascriptInterface
    public String getUserInfo() {

        // The page always receives an empty string here.
        return "";
        
    }
    /**
	 *WEB 与Java 交互沟通
	 */
	@JavascriptInterface
    public void setText(String activityID,String msg) {
    }
	/**
	* 主要方法 接收js返回信息
	* 信息格式为json串
	* 格式参考类 JsTypeBean
	*/
    @JavascriptInterface
    public void app (String json) {
		MyLog.I(MyApp.getLog() + "app json=" + json);
		
		//区分功能 并具体执行
		final JsTypeBean t = FastJsonUtil.JsonToGetT(json,new TypeReference<JsTypeBean>(){});
		// A null parse result shows the raw JSON in an error dialog instead of being dispatched.
		if(t == null){
			DialogUtil.getInstence().openErrorDialog(" js请求:"+json+"\n Error:解析参数结果为空！");
		}else{
			JSAgreementUtil.distinguish(mContext, t);
		}
    }
  
}
