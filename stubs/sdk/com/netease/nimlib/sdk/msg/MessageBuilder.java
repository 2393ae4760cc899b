package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Stand-in for NIM SDK's MessageBuilder. */
public class MessageBuilder {
    /**
     * sessionType is ignored here, unlike NIM, which records it on the message.
     */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new IMMessage(NimCloud.account, sessionId, text);
    }
}
