/*
 * Stores and reads string, int and Boolean values by key in one private preferences file named by
 * DB_Name, reopening it on each call; writers commit synchronously and drop any exception, and
 * readers return the caller's default when the key is absent or the read fails.
 */
package com.zalrevan.ximitu.utils.currency;

import android.content.SharedPreferences;

import com.zalrevan.ximitu.MyApp;

/**
 * 设置数据共享
 * 
 */
public class ShardPreferencesTool {
	static String DB_Name = "Android_app";

	public static void saveshare(String key, String value) {
		try {
			SharedPreferences share = MyApp.getApp().getSharedPreferences(
					DB_Name, MyApp.getApp().MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();
			edit.putString(key, value);
			// commit writes to disk before returning, and its success result is ignored.
			edit.commit();
		} catch (Exception e) {
		}
	}

	public static void saveshare(String key, int value) {
		try {
			SharedPreferences share = MyApp.getApp().getSharedPreferences(
					DB_Name, MyApp.getApp().MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();
			edit.putInt(key, value);
			edit.commit();
		} catch (Exception e) {
		}
	}

	public static void saveshare(String key, Boolean value) {
		try {
			SharedPreferences share = MyApp.getApp().getSharedPreferences(
					DB_Name, MyApp.getApp().MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();
			edit.putBoolean(key, value);
			// A null value fails on unboxing inside the try, so nothing is stored.
			edit.commit();
		} catch (Exception e) {
		}

	}

	public static String getshare(String key, String value) {
		try {
			SharedPreferences share = MyApp.getApp().getSharedPreferences(
					DB_Name, MyApp.getApp().MODE_PRIVATE);
			value = share.getString(key, value);// 后面的参数为key不存在时的默认值
		} catch (Exception e) {

		}

		return value;
	}

	public static int getshare(String key, int value) {
		try {
			SharedPreferences share = MyApp.getApp().getSharedPreferences(
					DB_Name, MyApp.getApp().MODE_PRIVATE);
			// A key stored as another type throws ClassCastException here, which is caught, so the
			// default is returned.
			value = share.getInt(key, value);// 后面的参数为key不存在时的默认值
		} catch (Exception e) {

		}

		return value;
	}

	public static Boolean getshare(String key, Boolean value) {
		try {
			SharedPreferences share = MyApp.getApp().getSharedPreferences(DB_Name, MyApp.getApp().MODE_PRIVATE);
			// A null default fails on unboxing and is caught, so null is returned.
			value = share.getBoolean(key, value);
		}catch (Exception e){

		}

		return value;
	}
}
