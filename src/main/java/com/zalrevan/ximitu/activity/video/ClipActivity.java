/*
 * Lets the user pick part of a video with two drag handles laid over a strip of preview frames,
 * shows the chosen length, then opens PreviewActivity with either the untouched file or a clipped
 * copy. onCreate reads the path from the intent and sets up the shared VideoPlayUtil singleton.
 * inIt then loads the thumbnails asynchronously and wires the start and end DragWithUtil handles
 * so that each handle passes its position to the other. The fields strartTime, endTime, cliptime
 * and video (the total length from VideoPlayUtil.getLong) are written by the drag callbacks and
 * read by setClipLong and ToNext. Back press leaves for CameraActivity.
 */
package com.zalrevan.ximitu.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.video.player.MyVideoView;
import com.zalrevan.ximitu.activity.video.record.activity.CameraActivity;
import com.zalrevan.ximitu.activity.video.util.VideoClip;
import com.zalrevan.ximitu.activity.video.util.VideoPlayUtil;
import com.zalrevan.ximitu.activity.video.util.VideoViewUtil;
import com.zalrevan.ximitu.bean.appbean.BitMapBean;
import com.zalrevan.ximitu.customui.barstyle.BarPanel;
import com.zalrevan.ximitu.interfaces.BarInterface;
import com.zalrevan.ximitu.utils.currency.CheckClickTime;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.SystemUtil;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.currency.Util;
import com.zalrevan.ximitu.utils.dragutil.DragWithUtil;
import com.zalrevan.ximitu.utils.imageutil.BitMapUtil;

import java.util.List;

public class ClipActivity extends BaseActivity implements BarInterface {
    /**
     * 视频路径
     */
    public static String OLDPATH = "OLdPath";
    /**
     * 播放控制器
     */
    @BindView(R.id.bar_item)
    RelativeLayout barItem;
    /**
     * 播放View
     */
    private MyVideoView videoView;
    /**
     * 裁剪时长显示
     */
    @BindView(R.id.currtime)
    TextView currtime;
    @BindView(R.id.curr)
    TextView curr;
    /**
     * 开始拖拽控制View
     */
    @BindView(R.id.start_item)
    RelativeLayout startItem;
    /**
     * 结束拖拽控制View
     */
    @BindView(R.id.end_item)
    RelativeLayout endItem;
    /**
     * 拖拽控制器容器
     */
    @BindView(R.id.layout_item)
    RelativeLayout layoutItem;

    private String file_path;
    /**
     * 视频开始时间
     */
    long strartTime = 0;
    /**
     * 视频结束时间
     */
    long endTime = 0;
    /**
     * 视频裁剪时间
     */
    long cliptime = 0;

    /**
     * 开始
     *
     * @param context
     * @param file
     */
    public static void start(Context context, String file) {
        // The shared path is set before launch; onCreate initialises VideoPlayUtil again with this
        // activity as well.
        VideoPlayUtil.getInstence().inIt(file);//初始化全局播放路径
        Intent intent = new Intent();
        intent.setClass(context, ClipActivity.class);
        intent.putExtra(OLDPATH, file);
        // If a ClipActivity is already on top, that instance is reused instead of stacking a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        // requestWindowFeature only works before content is added to the window, so it runs here
        // while the layout id is requested.
        setWindow();
        return R.layout.movie_player_activity;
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
        file_path = getIntent().getStringExtra(OLDPATH);
        // With no path, inIt is skipped and videoView stays null, which is why the lifecycle
        // methods below null-check it; the activity closes after one second.
        if (StringUtil.isEmpty(file_path)) {
            ToastShow.showShort("播放路径不存在，即将返回...");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
        VideoPlayUtil.getInstence().inIt(file_path, null, this);
        inIt();
        setBar();
    }


    @Override
    public void setBar() {
        BarPanel barPanel = (BarPanel) findViewById(R.id.barpanel);
        barPanel.setBar("剪辑", "", View.GONE, null);
    }

    /**
     * 初始化
     */
    private void inIt() {
        videoView = (MyVideoView) findViewById(R.id.movie_palyer_videoview);
        videoView.setPath(file_path);
        videoView.setBar(barItem);
        layout = (LinearLayout) findViewById(R.id.layout);
        // Clears the frame strip before new thumbnails arrive; the wait dialog is hidden again in
        // addImageView(List).
        layout.removeAllViews();
        showWaitDialog(-1, "加载预览...");
        // Only the whole-list callback acts: it fills the strip and hides the dialog.
        VideoPlayUtil.getInstence().getImageLit(new VideoPlayUtil.CallBack() {
            @Override
            public void setBitMap(Bitmap currbitmap, long curr, long all) {

            }

            @Override
            public void setBitMapList(List<BitMapBean> currbitmap) {
                addImageView(currbitmap);
            }
        });
        video = VideoPlayUtil.getInstence().getLong();
        start = new DragWithUtil(this, startItem, layoutItem, new DragWithUtil.CallBack() {
            @Override
            public void setCurrtPoint(int max, int curr) {
                video = VideoPlayUtil.getInstence().getLong();
                // On the first start drag endTime is still 0, so it is set to the full length
                // first.
                if (endTime == 0) {
                    endTime = video;
                    setClipLong();
                }
                // Maps the handle position to a time by multiplying before dividing, in long
                // arithmetic, e.g. video 30000, curr 200, max 600 gives 10000.
                strartTime = (video * curr) / max;
                // Hands the start position to the end handle; the end callback mirrors this with
                // start.setMax.
                end.setMath(curr);
                setClipLong();
                MyLog.I(MyApp.getLog() + "video=" + video + " strartTime=" + strartTime);
            }
        });
        end = new DragWithUtil(this, endItem, layoutItem, new DragWithUtil.CallBack() {
            @Override
            public void setCurrtPoint(int max, int curr) {
                video = VideoPlayUtil.getInstence().getLong();
                endTime = (video * curr) / max;
                start.setMax(curr);
                setClipLong();
                MyLog.I(MyApp.getLog() + "video=" + video + " endTime=" + endTime);
            }
        });
        // The selection starts out covering the whole video.
        endTime = video;
        setClipLong();
    }

    DragWithUtil start;
    DragWithUtil end;

    /**
     * Total video length, re-read from VideoPlayUtil on every drag.
     */
    long video;

    /**
     * 设置裁剪时间
     */
    private void setClipLong() {
        // Uses the absolute difference, so crossed handles still give a positive length.
        cliptime = endTime - strartTime;
        if (cliptime < 0) {
            cliptime = strartTime - endTime;
        }
        // Example: video 30000, start 10000, end 25000 gives 15000, shown as "15s". If video is 0,
        // neither branch runs and the text is left unchanged.
        if (video > 0 && cliptime + strartTime <= video) {
            currtime.setText(cliptime / 1000 + "s");
        } else if (strartTime < video && strartTime + cliptime > video) {
            // Clamps a selection that runs past the end, e.g. start 20000 with length 15000 on a
            // 30000 video becomes 10000.
            cliptime = video - strartTime;
            currtime.setText(cliptime / 1000 + "s");
        }
    }

    private void addImageView(List<BitMapBean> currbitmap) {
        // An empty list returns early, which also avoids dividing by zero just below.
        if (currbitmap.size() == 0) {
            hideWaitIngDialog();
            return;
        }
        int currwight = Util.getScreenWidth(this);
        // Each slot is the screen width divided by the frame count, e.g. 1080 / 10 = 108 px;
        // frames with a null bitmap are skipped but still count toward that width.
        int curr = currwight / currbitmap.size();
        for (BitMapBean s : currbitmap) {
            if (s.getBitmap() != null) {
                addImageView(BitMapUtil.zoomImage(s.getBitmap(), curr, SystemUtil.dip2px(MyApp.getApp(), 70)));
            }
        }
        hideWaitIngDialog();
    }

    public void clear(View view) {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();//继续
        // Playback restarts every time the activity resumes.
        if (videoView != null) {
            videoView.start();
        }
    }

    /**
     * 直接剪切
     * 跳转到预览界面
     * 将预览界面在剪切
     *
     * @param view
     */

    public void ToNext(View view) {
        // A start of -1 is treated as the beginning.
        if (strartTime == -1) {
            strartTime = 0;
        }
        MyLog.I(MyApp.getLog() + " strartTime=" + strartTime + " cliptime=" + cliptime);
        // Trims a selection running past the end; a start beyond the video resets the selection to
        // the whole video.
        if (strartTime + cliptime > video && video > 0) {
            cliptime = video - strartTime;
        } else if (strartTime > video) {
            strartTime = 0;
            cliptime = video;
        }
        // A selection that is empty or the whole video skips clipping and previews the original
        // file under both paths.
        if ((strartTime == 0 && cliptime == 0) || (strartTime == 0 && cliptime == video)) {//说明用户没有按要求进行裁剪
            PreviewActivity.start(ClipActivity.this, file_path, file_path);
            finish();
        } else if (VideoClip.useThis(file_path, strartTime, cliptime)) {//裁剪成功
            showWaitDialog(-1, "视频处理中");
            VideoViewUtil.getIntence().clear();
            MyLog.I("VideoClip.getPath()=" + VideoClip.getPath());
            PreviewActivity.start(ClipActivity.this, VideoClip.getPath(), file_path);
            finish();
        } else {//裁剪失败
            ToastShow.showShort("剪切失败！");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoView != null) {
            videoView.onSaveInstanceState(outState);//缓存
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        if (videoView != null) {
            videoView.onRestoreInstanceState(outState);//调用之前相关缓存信息
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.onPause();//这里videoView暂停
        }
    }

    @Override
    public void onBackPressed() {
        // The camera screen opens only when the video view is absent or returns true, and
        // CheckClickTime.check passes; super is never called, so the default back action does not
        // happen.
        if (videoView == null || videoView.onBackPressed()) {
            if (CheckClickTime.getInstence().check()) {
                IntentToActivity.intent(ClipActivity.this, CameraActivity.class);
                finish();
            }
        }
    }

    @BindView(R.id.lin_item)
    LinearLayout linItem;
    /**
     * The frame strip, looked up by id in inIt rather than bound.
     */
    LinearLayout layout;

    private void addImageView(final Bitmap bitmap) {
        // The thumbnail callback may arrive off the UI thread, so inflating and adding each frame
        // view is posted to the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                View view = LayoutInflater.from(ClipActivity.this).inflate(R.layout.list_item_image, null);
                ImageView img = (ImageView) view.findViewById(R.id.image);
                img.setImageBitmap(bitmap);
                layout.addView(view);
            }
        });
    }

    private void init() {
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int intScreenH = display.getHeight();
        int intScreenW = display.getWidth();
        // Requests the orientation opposite to the current screen shape: a wider-than-tall screen
        // asks for portrait, anything else for landscape.
        if (intScreenW > intScreenH) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

}
