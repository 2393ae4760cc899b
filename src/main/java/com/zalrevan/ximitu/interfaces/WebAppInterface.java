/*
 * Object for registering on an Android WebView so that page JavaScript can call its annotated
 * methods.
 */
package com.zalrevan.ximitu.interfaces;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * 供网页中的JavaScript调用的接口对象
 */

public class WebAppInterface {
    /**
     * Holds the Activity given to the constructor.
     */
    Activity mContext;

    /** Instantiate the interface and set the context */
    public WebAppInterface(Activity c) {
        mContext = c;
    }


    /**
     * 定义并提供JS调用方法
     */
    // @JavascriptInterface：在安卓的4.2以上的版本，JavaScript只能用这种方法调用
    @JavascriptInterface
    public void app(String str)
    {
    }
    /**
     * Like app, this is reachable from page script only because of the annotation.
     */
    @JavascriptInterface
    public void setText(String param,String code)
    {
    }

}
