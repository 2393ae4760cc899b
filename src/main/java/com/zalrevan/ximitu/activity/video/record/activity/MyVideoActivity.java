/*
 * Declares only package-private view fields, a SurfaceView, a RelativeLayout, a TextView and five
 * SimpleDraweeViews, with no lifecycle code.
 */
package com.zalrevan.ximitu.activity.video.record.activity;

import android.app.Activity;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 仅保留绑定用到的控件（无界面启动它）
 */
public class MyVideoActivity extends Activity {
    SurfaceView surfaceview;
    SimpleDraweeView change;
    SimpleDraweeView videoClose;
    RelativeLayout barItem;
    SimpleDraweeView startButton;
    TextView recordTime;
    SimpleDraweeView recordFinish;
    SimpleDraweeView avater;
}
