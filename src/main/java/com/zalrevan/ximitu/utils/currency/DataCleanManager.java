package com.zalrevan.ximitu.utils.currency;

import android.content.Context;

import com.zalrevan.ximitu.utils.imageloader.FileSizeUtil;

import java.io.File;

/**
 * 缓存大小与清除
 */
public class DataCleanManager {

	/**
	 * 目录大小,如 "0B" "1.20MB"
	 */
	public static String getCacheSize(File file) {
		return FileSizeUtil.FormetFileSize(getFolderSize(file));
	}

	/**
	 * 清除 /data/data/包名/cache 下的内容
	 */
	public static void cleanInternalCache(Context context) {
		File[] files = context.getCacheDir().listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
	}

	private static long getFolderSize(File file) {
		File[] files = file.listFiles();
		if (files == null) {
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			size += getFolderSize(f);
		}
		return size;
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
		file.delete();
	}
}
