/*
 * Hides or shows the soft keyboard for an Activity through the system InputMethodManager,
 * swallowing NullPointerException so a call does nothing instead of crashing.
 */
package com.zalrevan.ximitu.utils.currency;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入法工具类
 * 
 */
public class InputUtil {
	public static void closeInput(Activity context) {
		try {
			InputMethodManager im = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus; the resulting exception is
			// caught, and nothing is hidden.
			im.hideSoftInputFromWindow(context.getCurrentFocus()
					.getApplicationWindowToken(), 0);
		} catch (NullPointerException npe) {
		}
	}

	/**
	 * 强制打开输入法
	 * 
	 * @param context
	 * @param editView
	 */
	public static void openInput(Activity context, View editView) {
		try {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// If showSoftInput reports failure, toggleSoftInput is tried as a fallback.
			if (!imm.showSoftInput(editView, 0)) {
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (NullPointerException npe) {
		}
	}
}
