/*
 * Holds a page's share request: a numeric type, then title, text, targetur and media strings, read
 * through getters.
 */
package com.zalrevan.ximitu.utils.jsutil.bean;

/**
 * 网页发起的分享：type 0 选择平台，1 QQ，2 微信，3 微博，4 朋友圈
 */
public class ShareJSBean {
	public int type;
	public String title;
	public String text;
	public String targetur;
	public String media;

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getTargetur() {
		return targetur;
	}

	public String getMedia() {
		return media;
	}
}
