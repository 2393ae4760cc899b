/*
 * Keeps one shared camera and recorder bound to a SurfaceView. inIt attaches to the view's holder
 * and opens the camera as soon as the surface is valid, either at once or from surfaceCreated.
 * When an earlier release has left the camera null, onStart, surfaceCreated or startRecord opens
 * it again. startRecord unlocks the camera and hands it to a new MediaRecorder. stopRecord and
 * every release path free the recorder and relock the camera before the camera itself is released.
 */
package com.zalrevan.ximitu.activity.video;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ToastShow;

/**
 * 相机预览与录像
 */
public class RecordUtil implements SurfaceHolder.Callback {

    private static RecordUtil instence;
    public MediaRecorder mMediaRecorder;
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    /**
     * 是否前置摄像头
     */
    private boolean front;

    public static RecordUtil getInstence() {
        if (instence == null) {
            instence = new RecordUtil();
        }
        return instence;
    }

    /**
     * 在 surfaceView 上打开相机预览
     */
    public void inIt(Activity activity, SurfaceView surfaceView) {
        if (mSurfaceHolder != null) {
            // Detaching from the previous holder keeps its surface callbacks from driving this
            // shared instance.
            mSurfaceHolder.removeCallback(this);
        }
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.addCallback(this);
        // surfaceCreated will not fire for a surface that already exists, so the camera is opened
        // here instead.
        if (mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            openCamera();
        }
    }

    public void onStart() {
        if (mCamera == null && mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            openCamera();
        }
    }

    public void onPause() {
        release();
    }

    public void onDestroy() {
        release();
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
            mSurfaceHolder = null;
        }
    }

    /**
     * 前后摄像头切换,下次 inIt 时生效
     */
    public void switchCamera() {
        // The next open, from inIt, onStart, surfaceCreated or startRecord, picks a camera that
        // faces the other way.
        front = !front;
        release();
    }

    public void startRecord(String path) {
        try {
            // Any failure in this block, including a camera that could not be opened, lands in the
            // catch and is shown as a toast.
            if (mCamera == null) {
                openCamera();
            }
            // The camera must be unlocked before MediaRecorder can use it. releaseRecorder locks
            // it again afterwards.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            // The calls follow MediaRecorder's required order: sources, then output format, then
            // encoders and settings, then prepare and start.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setVideoEncodingBitRate(1024 * 1024);
            mMediaRecorder.setVideoSize(640, 480);
            mMediaRecorder.setVideoFrameRate(30);
            // Marks the file for a 270-degree rotation with the front camera and a 90-degree
            // rotation with the back camera.
            mMediaRecorder.setOrientationHint(front ? 270 : 90);
            mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            mMediaRecorder.setOutputFile(path);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            ToastShow.showShort("e:" + e.getMessage());
        }
    }

    public void stopRecord() {
        try {
            // The finally block frees the recorder even when stop throws, and the exception still
            // reaches the caller.
            mMediaRecorder.stop();
        } finally {
            releaseRecorder();
        }
    }

    private void openCamera() {
        try {
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Keeps the last camera whose facing matches front. With camera 0 at the back and
            // camera 1 at the front, front=false picks 0 and front=true picks 1. If no camera
            // matches, camera 0 is used.
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == front) {
                    id = i;
                }
            }
            mCamera = Camera.open(id);
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            MyLog.I(e);
            ToastShow.showShort("摄像及相关权限未开启！");
        }
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // Reached only when a recorder existed, so this lock pairs with the unlock done in
            // startRecord.
            mCamera.lock();
        }
    }

    private void release() {
        releaseRecorder();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera == null) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }
}
