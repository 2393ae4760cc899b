package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for ShareSDK's Platform (the third-party sign-in and share services can't be reached):
 * authorize() answers with the account signed in on the phone for this platform (plain generated values,
 * the same user id every time), share() reports complete with the shared params. Answers come on the main thread.
 */
public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;
    private final String name;
    private final String nickname;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name, String nickname) {
        this.name = name;
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        String id = UUID.nameUUIDFromBytes(name.getBytes()).toString().replace("-", "");
        db.put("userID", id);
        db.put("nickname", nickname + id.substring(0, 4));
        db.put("icon", "");
        db.put("gender", "m");
        db.put("token", UUID.randomUUID().toString().replace("-", ""));
        fillDb(db);
        answer(ACTION_AUTHORIZING, null);
    }

    /**
     * the platform's own keys
     */
    protected void fillDb(PlatformDb db) {
    }

    public void share(ShareParams params) {
        answer(ACTION_SHARE, params.params);
    }

    private void answer(final int action, final HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onComplete(Platform.this, action, res);
            }
        });
    }

    public static class ShareParams {
        final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }
    }
}
