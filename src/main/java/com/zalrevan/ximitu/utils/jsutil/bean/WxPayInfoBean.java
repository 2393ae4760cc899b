/*
 * Payment request fields for fastjson; package2 is read and written under the JSON key "package",
 * a reserved word in Java.
 */
package com.zalrevan.ximitu.utils.jsutil.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class WxPayInfoBean {
	public String appid;
	public String partnerid;
	public String prepayid;
	@JSONField(name = "package")
	public String package2;
	public String noncestr;
	public String timestamp;
	public String sign;
}
