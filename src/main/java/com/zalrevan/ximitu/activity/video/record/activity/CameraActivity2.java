/*
 * Records video from a camera preview in one or more segments, with a seconds counter capped at
 * endTime. Permissions are checked first, and only once all three are granted does initViews()
 * hand the SurfaceView to the RecordUtil singleton and wire the start button, whose clicks move
 * between start, pause and resume. Each stop appends the segment's file path to pathList, and
 * finish(View) either opens ClipActivity on a single segment or merges several with VideoClip
 * first. The lifecycle callbacks forward to RecordUtil, and the handler/runnable pair drives the
 * counter, ending the recording once the cap is passed.
 */
package com.zalrevan.ximitu.activity.video.record.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.video.ClipActivity;
import com.zalrevan.ximitu.activity.video.RecordUtil;
import com.zalrevan.ximitu.activity.video.util.VideoClip;
import com.zalrevan.ximitu.utils.MString;
import com.zalrevan.ximitu.utils.camerautil.ClipPathUtil;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 特性 1：多段视频拍摄
 * 特性 2：可定时录制
 *
 * 拍摄视频详细界面
 */

public class CameraActivity2 extends BaseActivity {

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Looked up in initViews() from the same start_Button id that the bound startButton field
     * uses.
     */
    private SimpleDraweeView btnStartStop;   	 //开始录制/停止录制按钮
    /**
     * True from the first successful startRecord() until finish(View) or stopRecord(); stop() on
     * its own leaves it true.
     */
    private boolean isRecording = false; 		 //标记：是否正在录制
    /**
     * Set while the MediaRecorder is paused; it decides whether the next start-button click
     * resumes or pauses.
     */
    private boolean isPuse = false;

    /**
     * Output file of the segment being recorded; startRecord() builds it and stop() resets it to
     * empty once it has been added to pathList.
     */
    String path = "";
    @BindView(R.id.start_Button)
    SimpleDraweeView startButton;
    @BindView(R.id.record_time)
    TextView recordTime;
    @BindView(R.id.record_finish)
    SimpleDraweeView recordFinish;
    @BindView(R.id.avater)
    SimpleDraweeView avater;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private static final SparseIntArray orientations = new SparseIntArray();

    /**
     * Recording cap in seconds and the seconds counted so far; currTime carries over pauses and is
     * reset only by startUI() on a fresh start or by closeUI().
     */
    int endTime = 15;
    int currTime = 0;
    /**
     * Only used to schedule runnable on the main thread; handleMessage adds nothing of its own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Ticks once a second: it shows currTime, schedules itself again, then increments. The first
     * tick shows 0s, so with endTime 15 the tick that finds currTime at 16 comes about 16 seconds
     * in and calls finish(View), which stops the recording and moves on.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (currTime <= endTime) {
                recordTime.setText("已拍摄" + currTime + "s");
                handler.postDelayed(runnable, 1000);
                currTime += 1;
            } else {
                handler.removeCallbacks(runnable);
                finish(recordFinish);
                ToastShow.showShort("已到最大拍摄时间！");
            }
        }
    };
    /**
     * Paths of finished segments in the order they were recorded; finish(View) merges them when
     * there is more than one.
     */
    ArrayList<String> pathList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        // requestWindowFeature only takes effect before the content view is set, so the window
        // setup runs here, where the layout id is fetched.
        setWindow();
        return R.layout.activity_video;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Accessibility();
        // inIt() hides the counter and finish button so they appear only once recording starts.
        inIt();
    }

    private void inIt() {
        recordTime.setText("已拍摄0s");
        recordTime.setVisibility(View.GONE);
        recordFinish.setVisibility(View.GONE);
        pathList.clear();


    }


    private void setWindow() {
        //去Title
//设置背景透明
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

    }

    /**
     * 申请相机、存储和录音权限
     */
    public void Accessibility() {
        // Before API 23 permissions are granted at install, so views are set up at once. From API
        // 23 on, setup waits for onRequestPermissionsResult whenever any of the three is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            int writePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int recordPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED
                    || recordPermission != PackageManager.PERMISSION_GRANTED) {
                // All three are requested together in this order, which onRequestPermissionsResult
                // relies on when it reads grantResults by index.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_ASK_PERMISSIONS);
            } else {
                initViews();
            }
        } else {
            initViews();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        RecordUtil.getInstence().onStart();
    }

    @Override
    protected void onResume() {
        // Locks the screen to portrait each time the activity comes back to the front.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            //竖屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onResume();
    }

    @Override
    public void onPause() {
        RecordUtil.getInstence().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick first keeps runnable from calling finish(View) after the
        // recorder has been torn down.
        handler.removeCallbacks(runnable);//停止计时
        RecordUtil.getInstence().onDestroy();
        super.onDestroy();
    }

    private void initViews() {

        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        // The recorder singleton gets this SurfaceView for its preview; change() repeats this call
        // after switching cameras.
        RecordUtil.getInstence().inIt(this,mSurfaceView);

        btnStartStop = (SimpleDraweeView) findViewById(R.id.start_Button);
        btnStartStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three states. Not recording starts a new segment. Paused restarts the counter
                // within 1 ms and resumes the recorder. Recording stops the counter and pauses.
                if (!isRecording) {
                    startRecord();
                } else {
                    // 暂停或继续录制
                    if (isPuse) {

                        handler.postDelayed(runnable, 1);
                        isPuse = false;
                        RecordUtil.getInstence().mMediaRecorder.resume();
                        btnStartStop.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.drawable.video_input));//暂停
                    } else {
                        handler.removeCallbacks(runnable);

                        pause();
                    }

                }
            }
        });

    }

    private void pause() {
        isPuse = true;
        RecordUtil.getInstence().mMediaRecorder.pause();
        btnStartStop.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.drawable.record_input));

    }


    /**
     * 开始录制
     */
    private void startRecord() {
        MyLog.I(MyApp.getLog()+"MediaRecorder");
        path = "";
        // If the directory comes back null, nothing is started and no flags or UI change.
        path=ClipPathUtil.getInstance().getPathForVideoDIr();
        if(path!=null){
            File dir=new File(path + "/videos");
            if (!dir.exists()){
                // mkdir() creates only the final videos folder, so its parent has to exist
                // already.
                dir.mkdir();
            }
            // Each segment is named by the current epoch milliseconds under the videos folder, so
            // segments started one after another get separate files.
            path=dir+"/"+System.currentTimeMillis() + ".mp4";
            MyLog.I("输出路径：path="+path);
            RecordUtil.getInstence().startRecord(path);
            btnStartStop.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.drawable.video_input));//暂停
            // startUI() runs before isRecording is set, so a first start sees false and resets the
            // counter to 0s.
            startUI();
            isPuse = false;
            isRecording = true;
        }
    }

    private void startUI() {
        // After change(), stop() has left isRecording true, so the counter keeps counting across
        // the camera switch instead of restarting.
        if (!isRecording) {
            currTime = 0;
            recordTime.setText("已拍摄" + currTime + "s");
        }
        // Posted after 1 ms so the first tick shows the current count almost at once.
        handler.postDelayed(runnable, 1);
        recordTime.setVisibility(View.VISIBLE);
        recordFinish.setVisibility(View.VISIBLE);
        avater.setVisibility(View.GONE);
    }

    /**
     * Returns the screen to its idle look: the counter is hidden and reset, the finish button
     * hidden, and the avatar shown again.
     */
    private void closeUI() {
        currTime = 0;
        recordTime.setText("已拍摄" + currTime + "s");
        recordTime.setVisibility(View.GONE);
        recordFinish.setVisibility(View.GONE);
        avater.setVisibility(View.VISIBLE);
    }


    /**
     * 停止录制
     */
    private void stopRecord() {
        // Ends the segment through stop(), then marks the activity idle and shows the record icon
        // again.
        stop();
        isRecording = false;
        isPuse = false;
        btnStartStop.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.drawable.record_input));

    }

    private void stop() {
        try {
            // The path is added before the recorder is stopped, so it stays in pathList even when
            // stopRecord() throws; the exception is only printed.
            pathList.add(path);
            RecordUtil.getInstence().stopRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isRecording = true;
        isPuse = false;
        handler.removeCallbacks(runnable);

        path = "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Reads the three results in the order used by Accessibility(). If any is refused,
                // initViews() never runs and the start button gets no listener.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    initViews();

                } else {
// Permission Denied
                    Toast.makeText(this, "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void change(View v) {
        //切换前后摄像头
        if (isRecording) {
            // The current segment is saved to pathList before switching. startRecord() is called
            // whether or not a segment was running, so a new segment begins on the other camera.
            stop();
        }
        RecordUtil.getInstence().switchCamera();
        RecordUtil.getInstence().inIt(this,mSurfaceView);
        startRecord();
    }

    public void finish(View v) {

        // Stops a running segment first so that its path is already in pathList when the count
        // below is checked.
        if (isRecording) {
            isRecording = false;
            stopRecord();

        }
        closeUI();
        if (pathList != null && pathList.size() != 0) {
            // One segment goes straight to ClipActivity. Two or more are joined by VideoClip.merge
            // into one Merge_ file, named by epoch milliseconds and appended directly to newPath,
            // and that file is opened instead.
            if (pathList.size() == 1) {

                MyLog.I(MyApp.getLog()+"video:path="+path);
                ToastShow.showShort("视频已保存到:"+pathList.get(0));

                ClipActivity.start(this,pathList.get(0));

                pathList.clear();
                finish();//关闭视频拍摄界面
            }  else if (pathList.size() > 1) {
                // 多段视频合并为一个文件
                String newPath = ClipPathUtil.getPathForVideoDIr();
                String name = "Merge_" + System.currentTimeMillis() + ".mp4";
                VideoClip.merge(pathList, newPath, name);
                ToastShow.showShort("视频已保存到:" + newPath + name);

                pathList.clear();
                ClipActivity.start(this,newPath + name);
                finish();//关闭视频拍摄界面
            }
        } else ToastShow.showShort("视频地址不能为空！");
    }

    public void choice(View v) {
        // Leaves recording for SelectVideoActivity and closes this screen.
        IntentToActivity.intent(this, SelectVideoActivity.class);
        finish();
    }

    public void close(View v) {

        // Asks before leaving. OK closes the activity without passing the segments in pathList on,
        // and Cancel does nothing.
        EasyAlertDialogHelper.createOkCancelDiolag(this, null, "确定放弃拍摄本段视频吗？", getString(R.string.confirm), getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
            }
            @Override
            public void doOkAction() {
                finish();
            }
        }).show();
    }
}
