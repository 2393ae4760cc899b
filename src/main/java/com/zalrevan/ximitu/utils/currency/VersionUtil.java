package com.zalrevan.ximitu.utils.currency;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 版本信息
 */
public class VersionUtil {

	public static String getVersionName(Context context) {
		PackageInfo info = getInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
