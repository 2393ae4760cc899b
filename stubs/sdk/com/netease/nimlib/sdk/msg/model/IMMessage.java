package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.NimCloud;

/** Stand-in for NIM SDK's IMMessage: a text message from one account to another. */
public class IMMessage {
    private final String from;
    private final String to;
    private final String content;
    private final long time = System.currentTimeMillis();

    public IMMessage(String from, String to, String content) {
        this.from = from;
        this.to = to;
        this.content = content;
    }

    public String getFromAccount() {
        return from;
    }

    /** the receiver: the session as the sender sees it */
    public String getSessionId() {
        return to;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public String getFromNick() {
        return NimCloud.name(from);
    }
}
