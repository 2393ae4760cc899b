/*
 * Reads the current display width and height in pixels from the context's resources.
 */
package com.zalrevan.ximitu.utils.currency;

import android.content.Context;

/**
 * 屏幕宽高(px)
 */
public class Util {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
