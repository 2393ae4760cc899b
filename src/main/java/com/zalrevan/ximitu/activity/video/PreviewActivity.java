/*
 * Plays a clipped video for preview before it is released. start() packs the clipped path and the
 * original source path into the intent. onCreate reads both, hands the clipped path and the
 * control bar to MyVideoView, and sends a message whose handler begins playback. The lifecycle
 * callbacks pass pause, resume and saved state on to the player. Back reopens ClipActivity with
 * the original path, while ToNext passes both paths to ReleaseActivity, and either way this screen
 * finishes.
 */
package com.zalrevan.ximitu.activity.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.video.player.MyVideoView;
import com.zalrevan.ximitu.customui.barstyle.BarPanel;
import com.zalrevan.ximitu.interfaces.BarInterface;
import com.zalrevan.ximitu.utils.currency.CheckClickTime;
import com.zalrevan.ximitu.utils.currency.ToastShow;

public class PreviewActivity extends BaseActivity implements BarInterface {
    /**
     * 裁剪后的视频路径
     */
    public static String PATH = "Path";
    /**
     * 原始视频路径
     */
    public static String OLDPATH = "OLdPath";
    /**
     * 播放控制
     */
    @BindView(R.id.bar_item)
    RelativeLayout barItem;
    /**
     * 裁剪后的视频路径
     */
    public String mPath = "";
    /**
     * 原始视频路径
     */
    public String old = "";
    /**
     * 播放器
     */
    @BindView(R.id.movie_palyer_videoview)
    MyVideoView videoView;

    /**
     * 开始
     *
     * @param context
     * @param path
     * @param file_path
     */
    public static void start(Context context, String path, String file_path) {
        Intent intent = new Intent();
        intent.setClass(context, PreviewActivity.class);
        intent.putExtra(PATH, path);
        intent.putExtra(OLDPATH, file_path);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking another
        // preview on it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        // Window features have to be requested before any content view is added, which is why
        // setWindow runs here rather than later in onCreate.
        setWindow();
        return R.layout.activity_preview;
    }

    /**
     * 无标题栏、半透明窗口格式
     */
    private void setWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //   获取前一个页面传来的path
        setBar();
        mPath = getIntent().getStringExtra(PATH);
        old = getIntent().getStringExtra(OLDPATH);
        // With no clipped path there is nothing to play: a toast shows and finish runs 1000 ms
        // later. A posted Runnable runs in place of handleMessage, so this delayed finish does not
        // start playback, and the return skips player setup.
        if (StringUtil.isEmpty(mPath)) {
            ToastShow.showShort("播放路径不存在，即将返回...");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
        videoView.setPath(mPath);
        videoView.setBar(barItem);
        // Playback is started through the handler instead of directly, so play() runs on a later
        // pass of the main looper, after onCreate has returned.
        handler.sendEmptyMessage(0);


    }

    @Override
    public void setBar() {
        BarPanel barPanel = (BarPanel) findViewById(R.id.barpanel);
        barPanel.setBar("预览", "", View.GONE, null);
    }

    /**
     * Made with no Looper argument while the activity is built on the main thread, so its messages
     * run there; any message, whatever its what, calls play().
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            videoView.play();
        }
    };

    /**
     * 自动继续播放
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs straight after the first onCreate, so start() is called before the
        // queued play message is handled.
        if (videoView != null) {
            videoView.start();
        }
    }

    /**
     * 缓存
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        videoView.onSaveInstanceState(outState);//缓存
    }

    /**
     * 恢复之前相关信息
     *
     * @param outState
     */
    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        videoView.onRestoreInstanceState(outState);//相关信息缓存
    }

    /**
     * 暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoView.onPause();//视频暂停
    }

    @Override
    public void onBackPressed() {
        // Leaving needs both the player's onBackPressed to return true and CheckClickTime to pass.
        // Otherwise the press is dropped, because super.onBackPressed is never called.
        if (videoView.onBackPressed()) {
            if (CheckClickTime.getInstence().check()) {
                // Reopens ClipActivity with the original source path, not the clipped one.
                ClipActivity.start(this, old);
                finish();
            }
        }
    }

    /**
     * The single View parameter is the signature an android:onClick layout attribute calls; both
     * paths go on to ReleaseActivity.
     */
    public void ToNext(View view) {
        ReleaseActivity.start(PreviewActivity.this, mPath, old);
        finish();
    }

}
