package com.zalrevan.ximitu.bean.appbean;

/**
 * 转发记录：转发本身就是一条微博
 */
public class WeiboRepostBean extends WeiboBean {
}
