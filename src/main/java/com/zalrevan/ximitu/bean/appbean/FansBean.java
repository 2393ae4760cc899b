package com.zalrevan.ximitu.bean.appbean;

/**
 * 粉丝，与 WatchFansBean 同一结构
 */
public class FansBean extends WatchFansBean {
}
