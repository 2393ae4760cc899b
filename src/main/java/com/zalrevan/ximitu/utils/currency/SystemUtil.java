package com.zalrevan.ximitu.utils.currency;

import android.content.Context;

import com.zalrevan.ximitu.MyApp;

public class SystemUtil {

	public static int getScreenWidth() {
		return Util.getScreenWidth(MyApp.getApp());
	}

	public static int getScreenHeight() {
		return Util.getScreenHeight(MyApp.getApp());
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
