package com.netease.nim.demo.login;

import com.netease.nim.demo.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/** Stand-in for the NIM demo's LogoutHelper: signs out of the IM. */
public class LogoutHelper {
    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        DemoCache.setAccount(null);
    }
}
