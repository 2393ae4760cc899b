/*
 * Records one or more MP4 video segments from the device camera, shows a per-second countdown, and
 * passes the result to ClipActivity. onCreate reads the time limit and checks permissions before
 * initViews wires the start button and surface callbacks; onResume opens and configures the
 * camera, and surfaceChanged starts its preview. startRecord builds or reconfigures a
 * MediaRecorder for the current camera position, and stop() appends each finished segment path to
 * the static pathList. Switching cameras during a take ends the segment and starts a new one.
 * finish(View) forwards a single segment as is, or merges several with VideoClip.merge first.
 */
package com.zalrevan.ximitu.activity.video.record.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.SparseIntArray;
import android.view.Surface;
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
import com.zalrevan.ximitu.activity.video.util.VideoClip;
import com.zalrevan.ximitu.utils.MString;
import com.zalrevan.ximitu.utils.camerautil.ClipPathUtil;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.SystemUtil;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Video Record
 */
@SuppressLint("NewApi")
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * ButterKnife binds these from the layout; startButton uses the same view id that initViews
     * looks up again into btnStartStop.
     */
    @BindView(R.id.change)
    SimpleDraweeView change;
    @BindView(R.id.start_Button)
    SimpleDraweeView startButton;
    @BindView(R.id.avater)
    SimpleDraweeView avater;
    @BindView(R.id.record_finish)
    SimpleDraweeView recordFinish;
    @BindView(R.id.record_time)
    TextView recordTime;
    private SurfaceView mSurfaceView;//显示视频的控件
    private SurfaceHolder mSurfaceHolder;
    // 创建MediaRecorder对象
    private MediaRecorder mRecorder;
    /**
     * Cached recorders, one per cameraPosition value (1 and 0), reused by startRecord until stop()
     * clears both.
     */
    private MediaRecorder mRecorder1;
    private MediaRecorder mRecorder2;
    private SimpleDraweeView btnStartStop;//开始录制按钮

    /**
     * The start button branches on these two flags: not recording means start, paused means
     * resume, and anything else means pause.
     */
    private boolean isRecording = false;  // 记录开始状态标志
    private boolean isPuse = false;  // 记录暂停状态标志
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private Camera mCamera = null;
    private Camera.Size mSize = null;
    /**
     * Camera id passed to Camera.open when the device reports exactly two cameras.
     */
    private int mCameraFacing = 0;
    /**
     * change() treats 1 as "switch to front-facing next" and 0 as "switch to back-facing next";
     * the recorder orientation hint is 90 for 1 and 270 for 0.
     */
    private int cameraPosition = 1;
    /**
     * Output file of the segment now being recorded; stop() resets it to "" after adding it to
     * pathList.
     */
    String path = "";

    @Override
    protected int getContentViewId() {
        // requestWindowFeature only takes effect before content is added, so it is set where the
        // layout id is supplied.
        setWindow();
        return R.layout.activity_video;
    }

    /**
     * 设置最大拍摄时长（s）
     */
    static long endTime = 300;

    /**
     * endTime is static, so the limit read here remains for later instances. If the extras exist
     * but lack "time", the limit becomes 180. If getExtras returns null, getLong throws, and the
     * previous static value is kept (300 the first time).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long time;
        try {
            Bundle data = getIntent().getExtras();
            time = data.getLong("time", 180);
        } catch (Exception e) {
            time = endTime;
        }
        endTime = time;

        // Either asks for the permissions or, if they are already granted, calls initViews
        // directly. The other path reaches initViews through onRequestPermissionsResult.
        Accessibility();
        inIt();
    }

    /**
     * currTime is still 0 here, so the label shows the full limit, for example "倒计时180s". The
     * static pathList is cleared because it can still hold paths from an earlier instance.
     */
    private void inIt() {
        recordTime.setText("倒计时" + (endTime - currTime) + "s");
        recordTime.setVisibility(View.GONE);
        recordFinish.setVisibility(View.GONE);
        pathList.clear();
    }

    /**
     * 拍摄的视频列表
     */
    public static ArrayList<String> pathList = new ArrayList<>();

    /**
     * 隐藏title
     */
    private void setWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }


    /**
     * Requests all three permissions together when any one is missing; on API levels below 23 they
     * are granted at install, so views are set up at once.
     */
    public void Accessibility() {
        // Here, thisActivity is the current activity
        if (Build.VERSION.SDK_INT >= 23) {
            int CAMERA = ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.CAMERA);
            int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int RECORD_AUDIO = ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.RECORD_AUDIO);
            if (CAMERA != PackageManager.PERMISSION_GRANTED
                    || WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED
                    || RECORD_AUDIO != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                // Should we show an explanation?
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(CameraActivity.this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_ASK_PERMISSIONS);
            } else {
                initViews();
            }
        } else {
            initViews();
        }
    }

    //true：允许；false：拒绝
    private boolean checkPermission() {
        // Returns true unless the API is 23 or higher and none of the three permissions is
        // granted. Only in that all-denied case does it request them again.
        boolean is2other = false;//非6.0允许
        if (Build.VERSION.SDK_INT >= 23) {
            int CAMERA = ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.CAMERA);
            int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int RECORD_AUDIO = ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.RECORD_AUDIO);

            if (CAMERA != PackageManager.PERMISSION_GRANTED
                    && WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED
                    && RECORD_AUDIO != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(CameraActivity.this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_ASK_PERMISSIONS);
            } else {
                is2other = true;
            }
        } else {
            is2other = true;
        }
        return is2other;
    }

    @Override
    protected void onResume() {
        // Portrait is forced before the camera opens, because setmCamera's orientation lookup and
        // the recorder hints assume that layout.
        if (getRequestedOrientation() != ActivityInfo
                .SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        try {
            // PermissionChecker also accounts for app-op state, so a permission revoked in
            // settings finishes the screen here, not only at startup.
            if (!grantPermission(Manifest.permission.CAMERA) ||
                    !grantPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    !grantPermission(Manifest.permission.RECORD_AUDIO)) {
                ToastShow.showShort("摄像及相关权限未开启！");
                finish();
            } else {
                // initCamera returns true when opening or configuring fails. The handler then
                // calls change(null), which tries the other-facing camera.
                if (!initCamera()) {
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static so it works from the application context without an activity; it checks the current
     * process's pid and uid against the package.
     */
    public static boolean grantPermission(String permission) {
        int state = PermissionChecker.checkPermission(MyApp.getApp().getApplicationContext(), permission, android.os.Process.myPid(), android.os.Process.myUid(),
                MyApp.getApp().getPackageName());
        return
                state == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * MediaRecorder.pause exists only on newer platforms. Where it is missing, NoSuchMethodError
     * is caught and the segment is ended with stop(), so it still goes into pathList.
     */
    private void pause() {
        isPuse = true;
        try {//暂停录制
            mRecorder.pause();
        } catch (NoSuchMethodError e) {
            stop();
        }
        recordTime.setText("已拍摄" + currTime + "s");
        btnStartStop.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.btn_start));//更换图标
    }

    @Override
    public void onPause() {
        // The camera is released only when checkPermission reports true; in the all-denied case it
        // instead issues a new permission request.
        if (checkPermission()) {
            releaseCamera();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled first so the runnable cannot fire into a destroyed activity.
        handler.removeCallbacks(runnable);//停止计时
        if (checkPermission()) {
            releaseMediaRecorder();
            releaseCamera();
        }
        super.onDestroy();
    }

    /**
     * Nulling the field after release keeps a later release or stop from acting on a released
     * recorder.
     */
    private void releaseMediaRecorder() {
        if (mRecorder != null) {
            // release the recorder object
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * 释放Camera
     */
    private void releaseCamera() {
        // The preview callback is cleared before release so no frame is delivered to a released
        // camera. The finally block nulls mCamera even if release throws, so the camera is
        // reopened rather than reused.
        try {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.release();
            }
        } catch (RuntimeException e) {
        } finally {
            mCamera = null;
        }
    }

    private void initViews() {
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        btnStartStop = (SimpleDraweeView) findViewById(R.id.start_Button);

        btnStartStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press while paused resumes the countdown almost at once (1 ms) and restarts
                // the recorder.
                if (!isRecording) {
                    startRecord();
                } else if (isPuse) {
                    handler.postDelayed(runnable, 1);
                    isPuse = false;
                    try {//继续录制
                        // start() is tried first; on a paused recorder it throws, and the fallback
                        // resume() continues the same file. Any failure of resume is ignored.
                        mRecorder.start();
                    } catch (Exception e) {
                        try {
                            mRecorder.resume();
                        } catch (Exception resumeError) {
                        }
                    }
                    btnStartStop.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.btn_pause));//更换图标
                } else {
                    handler.removeCallbacks(runnable);
                    pause();
                }
            }
        });

        mSurfaceHolder = mSurfaceView.getHolder();

        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        // 设置透明
        mSurfaceHolder.setKeepScreenOn(true);
        // Registering this activity lets surfaceChanged attach the camera preview once the surface
        // has a size.
        mSurfaceHolder.addCallback(this);


    }

    /**
     * 开始录制
     */
    private void startRecord() {
        MyLog.I(MyApp.getLog() + "MediaRecorder");
        // Picks the cached recorder for the current camera and sets it as mRecorder, which pause,
        // resume and stop act on. A new instance is built only when the cache slot is empty.
        if (cameraPosition == 1) {
            if (mRecorder1 == null) {
                mRecorder1 = inItRecord();
            } else {
                updateRecord(mRecorder1);
            }
            mRecorder = mRecorder1;
        } else {
            if (mRecorder2 == null) {
                mRecorder2 = inItRecord();
            } else {
                updateRecord(mRecorder2);
            }
            mRecorder = mRecorder2;
        }
    }

    /**
     * 初始化录制
     */
    private MediaRecorder inItRecord() {
        // Builds a fresh recorder. The camera preview size is set before stopPreview and unlock,
        // because MediaRecorder.setCamera needs an unlocked camera.
        MediaRecorder mRecorder = new MediaRecorder();
        mRecorder.reset();
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            //获取摄像头支持的PictureSize列表
            Camera.Size preSize = getCloselyPreSize(true, SystemUtil.getScreenWidth(), SystemUtil.getScreenHeight(), parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(preSize.width, preSize.height);
            mCamera.setParameters(parameters);
            mCamera.stopPreview();
            mCamera.unlock();
            mRecorder.setCamera(mCamera);
        }

        try {

            // MediaRecorder requires this order: sources, then output format, then encoders and
            // sizes, and all of these before prepare and start. Reordering throws
            // IllegalStateException. The bitrate is 1×1024×1024 = 1,048,576 bits per second.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);    // 设置麦克风   //Sources 麦克风
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);       // 视频源

            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);    // 设置输出格式
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);        // 设置音频编码
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);       // 设置视频编码
            mRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);                        // 设置视频编码比特率
            mSurfaceHolder.setFixedSize(640, 480);  // 设置分辨率：
            mRecorder.setVideoSize(640, 480);  // 设置分辨率：
            mRecorder.setVideoFrameRate(30);

            if (Build.VERSION.SDK_INT >= 9) {
                if (cameraPosition == 1) {
                    mRecorder.setOrientationHint(90);
                } else if (cameraPosition == 0) {
                    mRecorder.setOrientationHint(270);
                }
            }

            // Converts seconds to milliseconds, for example 180 → 180000; the recorder itself
            // stops at this limit.
            mRecorder.setMaxDuration((int) (endTime * 1000));   //最大时间 (毫秒)
            mRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            path = "";

            ClipPathUtil.getInstance();
            path = ClipPathUtil.getPathForVideoDIr();
            // With no video directory nothing is started and the flags stay unchanged, but the
            // configured recorder is still returned and cached.
            if (path != null) {
                File dir = new File(path + "/videos");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // The file name is the current time in milliseconds, for example
                // videos/1700000000000.mp4, so each segment gets a distinct file.
                path = dir + "/" + System.currentTimeMillis() + ".mp4";
                MyLog.I("输出路径：path=" + path);
                mRecorder.setOutputFile(path);
                mRecorder.prepare();
                mRecorder.start();
                change.setVisibility(View.GONE);
                btnStartStop.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.btn_pause));//更换图标
                startUI();

                isPuse = false;
                isRecording = true; //改变录制状态为正在录制
            }

        } catch (Exception e) {
            ToastShow.showShort("e:" + e.getMessage());
        }
        return mRecorder;
    }

    /**
     * 新开始录制
     * 初始化录制
     */
    private void updateRecord(MediaRecorder mRecorder) {
        // Reassigning the parameter does not change the caller's cached field. Unlike inItRecord,
        // this path does not set the camera preview size again.
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
        }
        // reset returns a used recorder to its initial state so the setter sequence below can run
        // again.
        mRecorder.reset();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.unlock();
            mRecorder.setCamera(mCamera);
        }

        try {

            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);    // 设置麦克风   //Sources 麦克风
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);       // 视频源

            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);    // 设置输出格式
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);        // 设置音频编码
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);       // 设置视频编码
            mRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);                        // 设置视频编码比特率
            mSurfaceHolder.setFixedSize(640, 480);  // 设置分辨率：
            mRecorder.setVideoSize(640, 480);  // 设置分辨率：
            mRecorder.setVideoFrameRate(30);

            if (Build.VERSION.SDK_INT >= 9) {
                if (cameraPosition == 1) {
                    mRecorder.setOrientationHint(90);
                } else if (cameraPosition == 0) {
                    mRecorder.setOrientationHint(270);
                }
            }

            mRecorder.setMaxDuration((int) (endTime * 1000));   //最大时间 (毫秒)
            mRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            path = "";

            ClipPathUtil.getInstance();
            path = ClipPathUtil.getPathForVideoDIr();
            if (path != null) {
                File dir = new File(path + "/videos");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                path = dir + "/" + System.currentTimeMillis() + ".mp4";
                MyLog.I("输出路径：path=" + path);
                mRecorder.setOutputFile(path);
                mRecorder.prepare();
                mRecorder.start();
                change.setVisibility(View.GONE);
                btnStartStop.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.btn_pause));//更换图标
                startUI();

                isPuse = false;
                isRecording = true; //改变录制状态为正在录制
            }

        } catch (Exception e) {
            ToastShow.showShort("e:" + e.getMessage());
        }
    }

    /**
     * 开始录制
     * 初始化录制
     */
    private void updateRecord() {
        // Starts mRecorder as it stands, so it assumes the recorder is already configured and
        // prepared; failures are only printed.
        if(mRecorder == null){
            mRecorder = new MediaRecorder();
        }
        try {
            mRecorder.start();
            isPuse = false;
            isRecording = true; //改变录制状态为正在录制
            btnStartStop.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.btn_pause));//更换图标
            startUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * currTime resets only when no take is active. On a camera switch isRecording is still true,
     * so the countdown carries on across segments instead of restarting. The first tick comes one
     * second later.
     */
    private void startUI() {
        if (!isRecording) {
            currTime = 0;
            recordTime.setText("倒计时" + (endTime - currTime) + "s");
        }
        handler.postDelayed(runnable, 1000);
        recordTime.setVisibility(View.VISIBLE);
        recordFinish.setVisibility(View.VISIBLE);
        avater.setVisibility(View.GONE);
    }

    /**
     * Restores the idle layout and the full countdown text.
     */
    private void closeUI() {
        currTime = 0;
        recordTime.setText("倒计时" + (endTime - currTime) + "s");
        recordTime.setVisibility(View.GONE);
        recordFinish.setVisibility(View.GONE);
        avater.setVisibility(View.VISIBLE);
    }

    /**
     * 停止录制
     */
    private void stopRecord() {
        // stop() leaves isRecording true, so these flags are cleared afterwards to show the idle
        // state.
        stop();
        isRecording = false; //改变录制状态为停止
        isPuse = false;
        btnStartStop.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.btn_start));//更换图标

    }

    private void stop() {
        try {
            // The path is listed before stopping, so the segment is kept even if mRecorder.stop
            // throws.
            pathList.add(path);
            change.setVisibility(View.VISIBLE);
            mRecorder.stop();
            mRecorder.reset();   //重置录制
            mRecorder.release();
            // Both cached recorders are dropped, because the one just released is one of them, so
            // the next start builds new instances.
            mRecorder1 = mRecorder2 = null;//已释放，再录时重新创建
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecorder = null;
        // isRecording stays true here. change() relies on this to start a new segment on the other
        // camera, and stopRecord clears it when the take really ends.
        isRecording = true;
        isPuse = false;
        handler.removeCallbacks(runnable);
        path = "";
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        MyLog.I(MyApp.getLog() + "Camera.open():surfaceChanged");
        mSurfaceHolder = holder;
        if (mCamera != null) {
            try {

                // Runs on each surface change, so the preview follows the current holder and also
                // starts once after the first layout.
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MyLog.I(MyApp.getLog() + "surfaceCreated");
        mSurfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MyLog.I(MyApp.getLog() + "surfaceDestroyed");
        // The recorder had unlocked the camera; locking it back returns it to this process before
        // release.
        if (isRecording && mCamera != null) {
            mCamera.lock();
        }
        this.mSurfaceView = null;
        this.mSurfaceHolder = null;
        // The callback is removed and both the recorder and the camera are released, so a new
        // surface needs the camera reopened in onResume.
        holder.removeCallback(this);
        releaseMediaRecorder();
        releaseCamera();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Results arrive in request order, so indexes 0 to 2 are camera, storage and audio. A
            // cancelled request gives empty arrays and falls to the denial toast.
            case REQUEST_CODE_ASK_PERMISSIONS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    initViews();
                } else {
                    Toast.makeText(this, "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Seconds elapsed in the current take, advanced by the runnable.
     */
    int currTime = 0;
    /**
     * Any message, currently only the one sent from onResume, switches cameras through
     * change(null).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            change(null);
        }
    };
    /**
     * Counts up from currTime. With endTime 180 the label shows 180 down to 0, and currTime
     * reaches 181; the next tick, about 182 seconds after start, calls finish(recordFinish).
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            if (currTime <= endTime) {
                recordTime.setText("倒计时" + (endTime - currTime) + "s");
                handler.postDelayed(this, 1000);
                currTime++;
            } else {
                handler.removeCallbacks(runnable);
                finish(recordFinish);//结束录制
                ToastShow.showShort("已到最大拍摄时间！");
            }
        }
    };


    /**
     * Exactly two cameras opens id mCameraFacing with position 1; any other count opens the
     * default camera with position 0. A failed open finishes the activity and still returns true.
     */
    private boolean initCamera() {
        boolean is2other = false;
        try {
            if (Camera.getNumberOfCameras() == 2) {
                mCamera = Camera.open(mCameraFacing);
                cameraPosition = 1;
                MyLog.I(MyApp.getLog() + "Camera.open():" + cameraPosition);
            } else {
                cameraPosition = 0;
                mCamera = Camera.open();
                MyLog.I(MyApp.getLog() + "Camera.open():" + cameraPosition);
            }
        } catch (Exception e) {
            ToastShow.showShort("摄像及相关权限未开启！");
            finish();
            return true;
        }
        try {
            setmCamera();
        } catch (Exception e) {
            is2other = true;
        }
        return is2other;
    }

    /**
     * Swaps the sizes for portrait, because camera sizes are listed landscape. Example: 1080×1920
     * becomes 1920×1080, and an exact match is returned. Otherwise the closest ratio wins: for
     * 1.778, 1280×720 (difference 0) beats 1280×960 (difference 0.444). Ties keep the earlier
     * entry, and an empty list returns null.
     */
    public static Camera.Size getCloselyPreSize(boolean isPortrait, int surfaceWidth, int surfaceHeight, List<Camera.Size> preSizeList) {
        int reqTmpWidth;
        int reqTmpHeight;
        // 当屏幕为垂直的时候需要把宽高值进行调换，保证宽大于高
        if (isPortrait) {
            reqTmpWidth = surfaceHeight;
            reqTmpHeight = surfaceWidth;
        } else {
            reqTmpWidth = surfaceWidth;
            reqTmpHeight = surfaceHeight;
        }
        //先查找preview中是否存在与surfaceview相同宽高的尺寸
        for (Camera.Size size : preSizeList) {
            if (size.width == reqTmpWidth && size.height == reqTmpHeight) {
                return size;
            }
        }
        // 得到与传入的宽高比最接近的size
        float reqRatio = ((float) reqTmpWidth) / reqTmpHeight;
        float curRatio, deltaRatio;
        float deltaRatioMin = Float.MAX_VALUE;
        Camera.Size retSize = null;
        for (Camera.Size size : preSizeList) {
            curRatio = ((float) size.width) / size.height;
            deltaRatio = Math.abs(reqRatio - curRatio);
            if (deltaRatio < deltaRatioMin) {
                deltaRatioMin = deltaRatio;
                retSize = size;
            }
        }
        return retSize;
    }

    /**
     * Sets the preview size closest to the screen ratio, and on first use also picks a focus mode,
     * preferring continuous video over auto. It then sets the display orientation from the current
     * rotation. Errors are only logged.
     */
    private void setmCamera() {
        try {
            //获取摄像头支持的PictureSize列表
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size preSize = getCloselyPreSize(true, SystemUtil.getScreenWidth(), SystemUtil.getScreenHeight(), parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(preSize.width, preSize.height);
            mCamera.setParameters(parameters);
            CameraSizeComparator sizeComparator = new CameraSizeComparator();
            mSurfaceHolder.removeCallback(this);
            // The frame rate is only applied by the second setParameters inside the block below,
            // so it takes effect only while mSize is null.
            parameters.setPreviewFrameRate(5);
            if (mSize == null) {
                List<Camera.Size> vSizeList = parameters.getSupportedPreviewSizes();
                Collections.sort(vSizeList, sizeComparator);
                for (int num = 0; num < vSizeList.size(); num++) {
                    Camera.Size size = vSizeList.get(num);
                    if (size.width >= 800 && size.height >= 480) {
                        mSize = size;
                        break;
                    }
                }

                mSize = vSizeList.get(0);
                List<String> focusModesList = parameters.getSupportedFocusModes();
                if (focusModesList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                } else if (focusModesList.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                mCamera.setParameters(parameters);

            }
            // With the activity held in portrait, rotation is normally ROTATION_0, which maps to
            // 90 degrees.
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            int orientation = orientations.get(rotation);
            MyLog.I(MyApp.getLog() + "orientation=" + orientation);
            mCamera.setDisplayOrientation(orientation);

        } catch (Exception e) {
            MyLog.I(MyApp.getLog() + "e=" + e.getMessage());
        }
    }

    /**
     * Maps display rotation to camera display orientation in degrees, used by setmCamera.
     */
    private static final SparseIntArray orientations = new SparseIntArray();

    static {
        orientations.append(Surface.ROTATION_0, 90);
        orientations.append(Surface.ROTATION_90, 0);
        orientations.append(Surface.ROTATION_180, 270);
        orientations.append(Surface.ROTATION_270, 180);
    }

    /**
     * Orders sizes by width only, ascending; sizes of equal width compare equal whatever their
     * heights.
     */
    private class CameraSizeComparator implements Comparator<Camera.Size> {
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }


    /**
     * Ends the current segment, opens the camera facing the other way, and restarts the preview.
     * If no camera faces that way, nothing is opened and cameraPosition is unchanged. Because
     * stop() leaves isRecording true, an unpaused take continues as a new segment on the new
     * camera.
     */
    public void change(View view) {
        if (isRecording) {
            stop();
        }
        try {
            mSurfaceHolder.removeCallback(this);
        } catch (Exception e) {
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            // Position 1 looks for a front-facing id and moves to 0; position 0 looks for a
            // back-facing id and moves to 1.
            if (cameraPosition == 1) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//前置
                    try {
                        if (mCamera != null) {
                            try {
                                mCamera.stopPreview();
                                mCamera.release();
                            } catch (Exception releaseError) {

                            }
                        }
                        mCamera = null;
                    } catch (Exception e) {
                        ToastShow.showShort("e:" + e.getMessage());
                    }

                    mCamera = Camera.open(i);
                    MyLog.I(MyApp.getLog() + "Camera.open():" + cameraPosition);
                    try {
                        setmCamera();
                        mCamera.setPreviewDisplay(mSurfaceHolder);
                    } catch (Exception e) {
                        ToastShow.showShort("摄像及相关权限未开启！");
                        finish();
                        return;
                    }
                    mCamera.startPreview();
                    cameraPosition = 0;
                    break;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {//后置
                    if (mCamera != null) {
                        try {
                            mCamera.stopPreview();
                            mCamera.release();
                        } catch (Exception e) {
                            ToastShow.showShort("e:" + e.getMessage());
                        }

                    }
                    mCamera = null;
                    mCamera = Camera.open(i);
                    MyLog.I(MyApp.getLog() + "Camera.open():" + cameraPosition);
                    try {
                        setmCamera();
                        mCamera.setPreviewDisplay(mSurfaceHolder);
                    } catch (Exception e) {
                        ToastShow.showShort("摄像及相关权限未开启！");
                        finish();
                    }
                    mCamera.startPreview();
                    cameraPosition = 1;
                    break;
                }
            }

        }
        // The callback is registered again on the view's holder, because setmCamera removed it.
        if (mSurfaceHolder != null) {
            mSurfaceHolder = mSurfaceView.getHolder();

            mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
            // 设置透明
            mSurfaceHolder.setKeepScreenOn(true);
            mSurfaceHolder.addCallback(this);
        }
        if (isRecording && !isPuse) {
            startRecord();
        }
    }

    /**
     * Also called by the runnable when the time limit is reached. Zero segments gives a toast. One
     * segment is passed on as is. Two or more are merged into Merge_<millis>.mp4 in the video
     * directory, and that path is passed on. The list is cleared before the screen closes.
     */
    public void finish(View view) {
        showWaitDialog(-1, "处理中...");
        if (isRecording) {
            isRecording = false;
            stopRecord();
        }
        closeUI();
        if (pathList == null || pathList.size() == 0) {
            hideWaitIngDialog();
            ToastShow.showShort("视频地址不能为空！");
        } else if (pathList.size() == 1) {
            MyLog.I(MyApp.getLog() + "video:path=" + path);
            ClipActivity.start(this, pathList.get(0));
            pathList.clear();
            finish();
            return;
        } else if (pathList.size() > 1) {
            String newPath = ClipPathUtil.getPathForVideoDIr();
            String name = "Merge_" + System.currentTimeMillis() + ".mp4";
            VideoClip.merge(pathList, newPath, name);
            pathList.clear();
            ClipActivity.start(this, newPath + name);
            finish();
        }
    }

    /**
     * Asks the media scanner to index the clip directory (a per-file scan on KitKat and later, a
     * whole-storage mount broadcast before that) so new clips show in the picker, then opens
     * SelectVideoActivity.
     */
    public void choice(View view) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(ClipPathUtil.getInstance().getFilePath());
                scanIntent.setData(contentUri);
                sendBroadcast(scanIntent);
            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        } catch (Exception e) {
        }
        IntentToActivity.intent(this, SelectVideoActivity.class);
        finish();
    }

    /**
     * Confirming only finishes the activity. Segments left in the static pathList are cleared when
     * this screen is next created.
     */
    public void close(View view) {
        //提示删除当前以拍摄的视频

        EasyAlertDialogHelper.createOkCancelDiolag(CameraActivity.this, null, "确定放弃拍摄本段视频吗？", getString(R.string.confirm), getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {

            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                finish();
            }

        }).show();

    }

    @Override
    public void onBackPressed() {
        // Same confirmation as close(): OK finishes the screen, and cancel keeps recording state
        // unchanged.
        EasyAlertDialogHelper.createOkCancelDiolag(CameraActivity.this, null, "确定放弃拍摄本段视频吗？", getString(R.string.confirm), getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {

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
