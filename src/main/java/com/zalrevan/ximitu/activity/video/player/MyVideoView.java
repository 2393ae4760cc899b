/*
 * Holds the source path, an opened flag cleared by setPath, and a pending position. play always
 * reopens from the beginning. start opens the path only on its first call after setPath and
 * otherwise resumes. A position recorded by onPause or restored from saved state is consumed by
 * the next start.
 */
package com.zalrevan.ximitu.activity.video.player;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * 视频播放控件：记住播放路径和进度，页面暂停/恢复时接着播放；点一下显示/隐藏控制栏
 */
public class MyVideoView extends VideoView {
    private String path;
    private RelativeLayout bar;
    private int position;
    private boolean opened;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPath(String path) {
        this.path = path;
        opened = false;
    }

    public void setBar(RelativeLayout bar) {
        this.bar = bar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Toggles the bar on finger-up only. Returning true consumes the whole gesture, so touches
        // do not pass to views behind.
        if (ev.getAction() == MotionEvent.ACTION_UP && bar != null) {
            bar.setVisibility(bar.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
        return true;
    }

    /**
     * 从头播放
     */
    public void play() {
        opened = true;
        setVideoPath(path);
        super.start();
    }

    /**
     * 继续播放（未播放过则开始播放）
     */
    @Override
    public void start() {
        // On the first start after setPath, play already begins playback. With no pending position
        // it returns, otherwise it falls through to the seek below.
        if (!opened && path != null) {
            play();
            if (position <= 0) return;//有恢复的进度则跳到那里接着播
        }
        if (position > 0) {
            seekTo(position);
            // Cleared so later starts resume from the live position instead of jumping back.
            position = 0;
        }
        super.start();
    }

    public void onPause() {
        position = getCurrentPosition();
        pause();
    }

    /**
     * 返回 true：控件不处理返回键，由页面处理
     */
    public boolean onBackPressed() {
        return true;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("MyVideoView_position", getCurrentPosition());
    }

    public void onRestoreInstanceState(Bundle savedState) {
        position = savedState.getInt("MyVideoView_position");
    }
}
