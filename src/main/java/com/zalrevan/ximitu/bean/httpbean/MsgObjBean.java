/*
 * Base reply with status and msg fields, which other reply beans extend to add their own data.
 */
package com.zalrevan.ximitu.bean.httpbean;

/**
 * 通用应答头：status 1 成功，0 失败
 */
public class MsgObjBean {
    public int status;
    public String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
