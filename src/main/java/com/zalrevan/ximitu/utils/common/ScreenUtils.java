package com.zalrevan.ximitu.utils.common;

import android.content.Context;

import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.utils.currency.SystemUtil;
import com.zalrevan.ximitu.utils.currency.Util;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    public static int dip2px(float dp) {
        return SystemUtil.dip2px(MyApp.getApp(), dp);
    }

    public static int getScreenWidth(Context context) {
        return Util.getScreenWidth(context);
    }
}
