/*
 * Holder for a push message's type, id and value, exposed as public fields and as getters.
 */
package com.zalrevan.ximitu.bean.appbean;

/**
 * 推送消息的自定义参数
 */
public class ExdParamBean {
    public int type;
    public int id;
    public String value;

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
