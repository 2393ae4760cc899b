package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for NIM SDK's UserService: the signed-in account's info is kept in NimCloud. */
public class UserService {
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (!NimCloud.users.containsKey(NimCloud.account)) NimCloud.users.put(NimCloud.account, new HashMap<>());
        NimCloud.users.get(NimCloud.account).putAll(fields);
        return new InvocationFuture<>(200, null);
    }

    /** null for an account that never set its info */
    public NimUserInfo getUserInfo(String account) {
        return NimCloud.users.containsKey(account) ? new NimUserInfo(NimCloud.name(account)) : null;
    }
}
