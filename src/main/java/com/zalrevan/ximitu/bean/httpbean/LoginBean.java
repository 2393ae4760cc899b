/*
 * Adds a nested data object carrying a code string to the common status and msg reply.
 */
package com.zalrevan.ximitu.bean.httpbean;

/**
 * 登录/绑定的应答，data.code 为登录标识
 */
public class LoginBean extends MsgObjBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String code;

        public String getCode() {
            return code;
        }
    }
}
