package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;

/** Stand-in for NIM SDK's AuthService: signs in to the in-process IM (NimCloud). */
public class AuthService {
    /** Any non-empty account and token is accepted (the app's server issued them); else 302, wrong account/token. */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new InvocationFuture<>(302, null);
        }
        NimCloud.account = info.getAccount();
        NimCloud.tell(NimCloud.statusObservers, StatusCode.LOGINED);
        return new InvocationFuture<>(200, info);
    }

    public void logout() {
        NimCloud.account = null;
    }

    /** Client type of the last kick: 4 PC, 16 web, 32 server, else mobile. */
    public int getKickedClientType() {
        return NimCloud.kickedClientType;
    }
}
