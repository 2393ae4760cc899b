package com.zalrevan.ximitu.utils.currency;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/**
	 * 毫秒转日期 yyyy-MM-dd
	 */
	public static String time_L(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}
}
