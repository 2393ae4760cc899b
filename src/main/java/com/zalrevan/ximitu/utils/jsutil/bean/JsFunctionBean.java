/*
 * Holds a page's request for a native function; the fields are public and the getters read them.
 */
package com.zalrevan.ximitu.utils.jsutil.bean;

/**
 * 网页请求的原生功能：msg 功能名，code 参数，callback 回调的 js 函数名
 */
public class JsFunctionBean {
	public String msg;
	public String code;
	public String callback;

	public String getMsg() {
		return msg;
	}

	public String getCode() {
		return code;
	}

	public String getCallback() {
		return callback;
	}
}
