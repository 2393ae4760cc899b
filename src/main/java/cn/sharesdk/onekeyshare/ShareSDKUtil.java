/*
 * Wraps ShareSDK for third-party login and sharing through one lazily created shared instance.
 * Login sets a listener on the named platform and then starts authorization. Every outcome is
 * posted through a main-looper Handler to the caller's CallBack as a success flag plus a string.
 * Sharing builds one ShareParams with title, text, link and either an image URL or a local image
 * path, and hands the caller's listener straight to the platform. showShareUI puts a chooser
 * dialog in front of this, and the chosen row index picks the platform.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.zalrevan.ximitu.MyApp;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 第三方登录、分享
 */
public class ShareSDKUtil {
    private static ShareSDKUtil instence;
    /**
     * Bound to the main looper, so CallBack.Back runs on the UI thread whatever thread ShareSDK
     * reports on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ShareSDKUtil getInstence() {
        if (instence == null) {
            instence = new ShareSDKUtil();
        }
        return instence;
    }

    /**
     * 第三方授权登录：成功时返回该平台的用户资料（JSON：userID, icon, nickname, token, gender, 微信 openid / 微博 resume）
     */
    public void shartLoginWechat(String platformName, final CallBack callBack) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set before authorize() so that every outcome reaches it. The res map is
        // ignored: success data is taken from the platform's stored account instead.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                back(callBack, true, platform.getDb().exportData());
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // The value passed on is the throwable's message, which may be null.
                back(callBack, false, throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int action) {
                back(callBack, false, "取消授权");
            }
        });
        platform.authorize();
    }

    private void back(final CallBack callBack, final boolean isSucess, final String value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.Back(isSucess, value);
            }
        });
    }

    /**
     * 分享网页到指定平台（网络图片）
     */
    public void showShare(String platform, String title, String text, String url, PlatformActionListener listener, String imageUrl) {
        share(platform, title, text, url, listener, imageUrl, null);
    }

    /**
     * 分享网页到指定平台（本地图片）
     */
    public void showSharePath(String platform, String title, String text, String url, PlatformActionListener listener, String... imagePath) {
        // Only the first local path is used. With no paths the image path is null, so the share
        // carries no image.
        share(platform, title, text, url, listener, null, imagePath.length > 0 ? imagePath[0] : null);
    }

    private void share(String name, String title, String text, String url, PlatformActionListener listener, String imageUrl, String imagePath) {
        // Both public callers pass exactly one of imageUrl and imagePath, with the other set to
        // null.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        sp.setImagePath(imagePath);
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(listener);
        platform.share(sp);
    }

    /**
     * 先选择平台再分享
     */
    public void showShareUI(final String title, final String text, final String url, final PlatformActionListener listener, final String imageUrl) {
        // The order must match the label array below: row 0 is WeChat friends, row 1 is WeChat
        // Moments and row 2 is Sina Weibo.
        final String[] platforms = {Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME};
        // The dialog is shown on the activity held by MyApp, so that activity must be live at this
        // point.
        new AlertDialog.Builder(MyApp.getApp().activity)
                .setTitle("分享到")
                .setItems(new String[]{"微信好友", "微信朋友圈", "新浪微博"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showShare(platforms[which], title, text, url, listener, imageUrl);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog without a choice reports a share cancel with a
                        // null platform, so the listener must accept null.
                        listener.onCancel(null, Platform.ACTION_SHARE);
                    }
                })
                .show();
    }

    /**
     * Back receives true with the exported account data, or false with an error message or the
     * cancel text.
     */
    public interface CallBack {
        void Back(boolean isSucess, String value);
    }
}
