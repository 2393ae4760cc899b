package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for NIM SDK's MsgService, over the messages NimCloud keeps. */
public class MsgService {
    /** 1000 when not signed in */
    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        if (NimCloud.account == null) return new InvocationFuture<>(1000, null);
        NimCloud.send(msg);
        return new InvocationFuture<>(200, null);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new InvocationFuture<>(200, NimCloud.recents());
    }

    /** the limit messages with account before the newest offset ones, oldest first */
    public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit) {
        List<IMMessage> all = NimCloud.between(account);
        int to = (int) Math.max(0, all.size() - offset);
        return new InvocationFuture<>(200, new ArrayList<>(all.subList(Math.max(0, to - limit), to)));
    }
}
