package com.zalrevan.ximitu.utils.currency;

import android.os.Build;

public class CommonUtils {

	/**
	 * 是否小米系统
	 */
	public static boolean isMIUI() {
		return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
