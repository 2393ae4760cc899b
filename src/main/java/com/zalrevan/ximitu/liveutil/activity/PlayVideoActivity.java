/*
 * Plays a recorded live stream. start only stores the LiveBean in a static field, and onCreate
 * later reads the nickname from it. The avatar and the video address come from the launching
 * Intent's "avatar" and "videoPath" extras. The caller must call start before launching the
 * activity, because onCreate reads bean without checking it.
 */
package com.zalrevan.ximitu.liveutil.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.httpbean.LiveBean;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

/** 直播回放：VideoView 播放 videoPath (ROOM_ID/media_type/decode_type 为播放器SDK参数，这里不用) */
public class PlayVideoActivity extends BaseActivity {

    /**
     * Shared by all instances. start sets it and onCreate reads it, so it holds whichever LiveBean
     * was passed last.
     */
    static LiveBean bean;

    /** 只保存回放的直播信息，由调用方启动界面 */
    public static void start(LiveBean liveBean) {
        bean = liveBean;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SimpleDraweeView) findViewById(R.id.live_avatar)).setImageURI(UriUtil.getUri(getIntent().getStringExtra("avatar")));
        ((TextView) findViewById(R.id.live_name)).setText(bean.getNickname());
        VideoView video = (VideoView) findViewById(R.id.play_video);
        // Attaching a MediaController gives the user play, pause and seek controls over the
        // VideoView.
        video.setMediaController(new MediaController(this));
        video.setVideoURI(UriUtil.getUri(getIntent().getStringExtra("videoPath")));
        video.start();
    }

    /**
     * Takes a View so it can act as a click handler. It only finishes the activity.
     */
    public void close(View view) {
        finish();
    }
}
