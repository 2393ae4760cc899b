package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

/** Stand-in for ShareSDK's Sina Weibo platform (see cn.sharesdk.framework.Platform). */
public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME, "微博用户");
    }

    @Override
    protected void fillDb(PlatformDb db) {
        db.put("resume", "");
    }
}
