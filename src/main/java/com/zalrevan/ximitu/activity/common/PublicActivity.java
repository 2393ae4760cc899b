/*
 * Full-screen publish menu opened over the current screen. start captures the caller's view into a
 * static bitmap, and onCreate shows it blurred behind four choices, or a translucent tint when
 * there is no capture. Each choice runs only after a click-time check and inside a login callback,
 * then opens its screen and closes this one. The short-video choice first asks the server for a
 * time value and passes it to the camera screen, using 180 on any failure.
 */
package com.zalrevan.ximitu.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.TimeMachineAcitivity;
import com.zalrevan.ximitu.activity.video.record.activity.CameraActivity;
import com.zalrevan.ximitu.customui.common.SimpleTextCircleView;
import com.zalrevan.ximitu.listeners.ListenerMethod;
import com.zalrevan.ximitu.liveutil.activity.CreateLiveActivity;
import com.zalrevan.ximitu.ui.weibo.activity.SendWeiboActivity;
import com.zalrevan.ximitu.utils.blur.UtilBitmap;
import com.zalrevan.ximitu.utils.blur.UtilScreenCapture;
import com.zalrevan.ximitu.utils.currency.CheckClickTime;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class PublicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 模糊背景图的文件名
     */
    private static final String BLURRED_IMG_PATH = "blurred_image.png";
    @BindView(R.id.blurred_image_header)
    ImageView mBlurredImageHeader;

    @BindView(R.id.image_1)
    SimpleTextCircleView image1;
    @BindView(R.id.image_2)
    SimpleTextCircleView image2;
    @BindView(R.id.image_3)
    SimpleTextCircleView image3;
    @BindView(R.id.image_4)
    SimpleTextCircleView image4;
    @BindView(R.id.layout_item)
    RelativeLayout layoutItem;
    /**
     * Carries the capture from start to setBG across the launch, since the bitmap is not put into
     * the Intent.
     */
    static Bitmap bitmap;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_public;
    }

    public static void start(Activity context) {
        // Captured before launching, while the caller is still drawn on screen.
        Bitmap bit = UtilScreenCapture.getDrawing(context);
        if (bitmap != null && bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = bit;
        Intent intent = new Intent();
        intent.setClass(context, PublicActivity.class);
        //注意本行的FLAG设置
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inIt();
    }


    private void inIt() {
        // Tapping the backdrop closes the menu the same way Back does.
        layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        image1.setButton2(R.color.transparent, R.mipmap.ic_videoweibo2, "微博");
        image2.setButton2(R.color.transparent, R.mipmap.ic_videoduanshipin2, "短视频");
        image3.setButton2(R.color.transparent, R.mipmap.ic_videozhibo2, "直播");
        image4.setButton2(R.color.transparent, R.mipmap.ic_videoshiguangji2, "拾光机");
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        setBG();
    }

    private void setBG() {
        //高斯模糊相关
        if (bitmap != null) {
            mBlurredImageHeader.setImageBitmap(bitmap);
            UtilBitmap.blurImageView(this, mBlurredImageHeader, 25, 0x80FFFFFF);
        } else {
            // Without a capture, a semi-transparent black backdrop is used instead.
            mBlurredImageHeader.setBackgroundColor(0x77000000);
        }
    }


    @Override
    public void onClick(final View v) {
        if (CheckClickTime.getInstence().check()) {
            // The id is copied into a final local so that the login callback, which may run later,
            // still knows which button was tapped.
            final int id = v.getId();
            ListenerMethod.founction_IsLogin(new ListenerMethod.LoginCallBack() {
                @Override
                public void isLogin() {
                    switch (id) {

                        case R.id.image_1:
                            IntentToActivity.intentFinish(PublicActivity.this, SendWeiboActivity.class);
                            break;
                        case R.id.image_2:
                            getLong();
                            break;
                        case R.id.image_3:
                            // Live streaming needs the whole user-info chain to be present and
                            // getIs_live() to equal 1; any null along the chain is treated like
                            // missing permission and shows the toast.
                            if (MyApp.getApp().userInfo != null
                                    && MyApp.getApp().userInfo.getUserInfo() != null
                                    && MyApp.getApp().userInfo.getUserInfo().getIs_live() == 1) {
                                CreateLiveActivity.start(PublicActivity.this);
                                finish();
                            } else {
                                ToastShow.showShort("你还没有直播权限！");
                            }
                            break;
                        case R.id.image_4:
                            IntentToActivity.intentFinish(PublicActivity.this, TimeMachineAcitivity.class);
                            break;
                    }
                }
            });
        }
    }


    /**
     * Posts the video-privilege request with an empty parameter list while the animated wait
     * dialog (layout -1) is up. It then opens CameraActivity with a time value and closes this
     * screen, whether or not the request succeeds.
     */
    private void getLong() {
        showWaitDialog(-1, "加载中...");
        OkHttpUtil.post(HttpUrl.VIDEOPRIVILEGE, new OkHttpUtil.ResultCallback() {

            @Override
            public void onSuccess(Object response) {
                hideWaitIngDialog();
                String s = OkHttpUtil.decodeUnicode((String) response);
                // time comes from the JSON field of the same name; if parsing throws, 180 is used,
                // so for example a non-JSON body opens the camera with time 180.
                long time = 0;
                try {
                    JSONObject j = JSONObject.parseObject(s);
                    time = j.getLong("time");
                } catch (Exception e) {
                    time = 180;
                }
                Bundle bundle = new Bundle();
                bundle.putLong("time", time);
                IntentToActivity.intentFinish(PublicActivity.this, CameraActivity.class, bundle);
            }


            @Override
            public void onFailure(Exception e) {
                hideWaitIngDialog();
                // A null exception skips the toast but still opens the camera with the 180
                // default.
                if (e != null) {
                    ToastShow.showShort(e.getMessage());
                }
                Bundle bundle = new Bundle();
                bundle.putLong("time", 180);
                IntentToActivity.intentFinish(PublicActivity.this, CameraActivity.class, bundle);
            }
        }, OkHttpUtil.getParams(getParams_2()));
    }

    /**
     * Returns a new empty list, so the request carries no extra parameters.
     */
    private List<OkHttpUtil.Param> getParams_2() {

        List<OkHttpUtil.Param> params = new ArrayList<>();
        return params;
    }
}
