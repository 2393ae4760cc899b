package com.zalrevan.ximitu.bean.httpbean;

/**
 * 发送验证码的应答
 */
public class MsgCodeBean extends MsgObjBean {
}
