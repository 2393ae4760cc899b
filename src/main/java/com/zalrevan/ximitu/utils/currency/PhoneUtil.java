/*
 * Places a phone call through the app's current activity and checks a string against a
 * mobile-number pattern.
 */
package com.zalrevan.ximitu.utils.currency;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalrevan.ximitu.MyApp;

/**
 * 手机的一些工具类
 */
public class PhoneUtil {
	/**
	 * 电话拨号
	 * @param phone
	 */
	public static void Call(String phone){
		if(phone==null||phone.length()==0){
			ToastShow.showShort(MyApp.getApp().activity,"电话号码有误！");
			return ;
		}
		// ACTION_CALL places the call directly and needs the CALL_PHONE permission.
		Intent intent=new Intent(Intent.ACTION_CALL);   //定义Intent为拨号
        intent.setData(Uri.parse("tel:"+phone));        //设置拨号号码
        MyApp.getApp().activity.startActivity(intent);
	}

	public static boolean isMobile(String mobiles) {
		// matches requires a full match, so exactly 11 digits pass and a leading plus sign fails.
		String telRegex = "[1][34578]\\d{9}";// 以1开头，第二位为3、4、5、7、8中的一个，后接9位数字
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);// 判断此字符串是否匹配给定的正则表达式
	}
}
