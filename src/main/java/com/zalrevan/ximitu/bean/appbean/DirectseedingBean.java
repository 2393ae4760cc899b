package com.zalrevan.ximitu.bean.appbean;

/**
 * 直播列表应答（只作 ApiService 的返回类型）
 */
public class DirectseedingBean {
}
