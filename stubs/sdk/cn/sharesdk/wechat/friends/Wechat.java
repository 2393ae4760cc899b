package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

/** Stand-in for ShareSDK's WeChat platform (see cn.sharesdk.framework.Platform). */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, "微信用户");
    }

    @Override
    protected void fillDb(PlatformDb db) {
        db.put("openid", db.get("userID"));
    }
}
