/*
 * Throttles repeated taps by comparing the current time with one static timestamp shared by all
 * three check methods; a call passes and re-stamps the time only when the gap exceeds its
 * threshold, otherwise it returns false, and back and checkPhoto also show a toast.
 */
package com.zalrevan.ximitu.utils.currency;

import com.zalrevan.ximitu.MyApp;

/**
 * 检测点击事件间隔时间
 * 
 *
 */
public class CheckClickTime {

	static long mExitTime = 0;
	static Boolean flag = true;
	static CheckClickTime instence;
	static String v;

	public static CheckClickTime getInstence() {
		if (instence == null)
			instence = new CheckClickTime();
		return instence;
	}

	/**
	 * 监测点击事件间隔时间
	 * 
	 * @return boolean值
	 */

	public boolean back(String v) {
		if ((System.currentTimeMillis() - mExitTime) > 1000) {
			flag = true;
			mExitTime = System.currentTimeMillis();
		} else {
			ToastShow.showShort(MyApp.getApp().activity, "不要频繁操作！");
			flag = false;
		}
		return flag;
	}

	public boolean check() {
		if ((System.currentTimeMillis() - mExitTime) > 500) {
			flag = true;
			mExitTime = System.currentTimeMillis();
		} else {
			flag = false;
		}
		return flag;
	}

	public boolean checkPhoto() {
		// After check passes at 1000 ms, checkPhoto at 1600 ms sees a 600 ms gap and is refused.
		if ((System.currentTimeMillis() - mExitTime) > 800) {
			flag = true;
			mExitTime = System.currentTimeMillis();
		} else {
			ToastShow.showShort(MyApp.getApp().activity, "不要频繁进行操作！");
			flag = false;
		}
		return flag;
	}

	public void clear() {
		// Zero lets the next call of any check method pass.
		mExitTime = 0;
	}

}
