/*
 * Plain holder for an API string and a payment id, as public fields with matching getters and
 * setters.
 */
package com.zalrevan.ximitu.utils.jsutil.bean;

public class PayJSBean {
	public String API;
	public String payid;

	public String getAPI() {
		return API;
	}

	public void setAPI(String aPI) {
		API = aPI;
	}

	public String getPayid() {
		return payid;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}
}
