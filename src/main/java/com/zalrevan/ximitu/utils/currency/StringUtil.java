package com.zalrevan.ximitu.utils.currency;

import android.text.TextUtils;

import java.util.UUID;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isEmpty(String s) {
		return TextUtils.isEmpty(s);
	}

	/**
	 * 36位UUID(带"-")
	 */
	public static String get36UUID() {
		return UUID.randomUUID().toString();
	}
}
