package com.zalrevan.ximitu.bean.appbean;

/**
 * 推送的扩展数据，与 ExdParamBean 同一结构
 */
public class ExdBean extends ExdParamBean {
}
