/*
 * Carries a page call's type and its data text; only data can be replaced after parsing.
 */
package com.zalrevan.ximitu.utils.jsutil.bean;

/**
 * 网页调用 TIO.app(json) 的参数：type 为 toHttp/toFile/function
 */
public class JsTypeBean {
	public String type;
	public String data;

	public String getType() {
		return type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
