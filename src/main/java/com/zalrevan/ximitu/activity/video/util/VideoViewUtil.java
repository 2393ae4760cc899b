/*
 * Keeps one shared playback helper around a VideoView the caller supplies, and tracks whether
 * playback was launched and whether landscape full-screen mode is on. Callers get it from
 * getIntence, bind views with inIt, pass the MediaController and path with setVideoView, then call
 * paly; pause, stop and isPlaying all act on that same view. Full-screen toggles flip the
 * requested orientation of MyApp.app.activity, not the stored context, and the fullscreen flag
 * mirrors the chosen orientation.
 */
package com.zalrevan.ximitu.activity.video.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.zalrevan.ximitu.MyApp;

public class VideoViewUtil {
    static VideoViewUtil intence;
    RelativeLayout mVideoLayout;
    Context activity;
    boolean fullscreen = false;
    VideoView mVideoView;
    RelativeLayout barView;
    ViewGroup.LayoutParams mVideoViewLayoutParams;
    boolean isplay = false;
    /**
     * Created lazily on the first call; every later call returns the same instance until clear
     * runs.
     */
    public static VideoViewUtil getIntence() {
        if (intence == null) {
            intence = new VideoViewUtil();
        }
        return intence;
    }
    /**
     * Only drops the static reference; the next getIntence builds a fresh, unbound instance.
     */
    public void clear() {
        intence = null;
    }
    public void inIt(Context activity, VideoView mVideoView, RelativeLayout mVideoLayout) {
        this.mVideoLayout = mVideoLayout;
        this.activity = activity;
        this.mVideoView = mVideoView;
        isplay = false;
    }
    public boolean isFullscreen() {
        return fullscreen;
    }
    public void setFullscreen(boolean isfullscreen) {
        fullscreen = isfullscreen;
    }

    /**
     * 屏幕发生旋转
     *
     * @param newConfig
     */
    public void onConfigurationChanged(Configuration newConfig) {
    	// newConfig is not read; any requested orientation other than landscape, including
    	// unspecified, switches to landscape, otherwise back to portrait.
    	if(MyApp.app.activity.getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
        	MyApp.app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        	fullscreen = true;
    	}else{
    		MyApp.app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		fullscreen = false;
    	}
   }
    MediaController controller;
    String path;
    public void setVideoView(MediaController controller, String path) {
        this.controller = controller;
        this.path = path;
        isplay = false;
    }
    public void setBar(RelativeLayout view) {
        this.barView = view;
    }
    public void paly() {
        isplay = true;
        mVideoView.setMediaController(controller);
        mVideoView.setVideoPath(path);
        mVideoView.start();
        mVideoView.requestFocus();
    }
    /**
     * Toggles playback and returns the state afterwards: a playing video returns false once
     * paused, a paused one returns true once resumed.
     */
    public boolean pause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
        return mVideoView.isPlaying();
    }
    public boolean isPlay() {
        return isplay;
    }

    public boolean isPlaying() {
        return isplay && mVideoView.isPlaying();
    }
    /**
     * Suspend is called only while the view is playing; the flag clears either way.
     */
    public void stop() {
        isplay = false;
        if (mVideoView.isPlaying()) {
            mVideoView.suspend();
        }
    }
    public void fullscreen() {
          // Without a bound layout the call does nothing and the flag stays unchanged.
          if (mVideoLayout != null){
                if(MyApp.app.activity.getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                	fullscreen = true;
                	MyApp.app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            	}else{
            		fullscreen = false;
            		MyApp.app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            	}
        }
    }
  
    /*
     * dp2px转化
     */
    private int dp2px(int dp) {
        // Truncates toward zero: 10 dp at density 1.5 gives 15, and 3 dp gives 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }
}
