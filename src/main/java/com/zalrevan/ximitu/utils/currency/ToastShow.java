package com.zalrevan.ximitu.utils.currency;

import android.content.Context;
import android.widget.Toast;

import com.zalrevan.ximitu.MyApp;

/**
 * 短提示
 */
public class ToastShow {

	public static void showShort(String msg) {
		showShort(MyApp.getApp(), msg);
	}

	public static void showShort(Context context, String msg) {
		Toast.makeText(context == null ? MyApp.getApp() : context, msg, Toast.LENGTH_SHORT).show();
	}
}
