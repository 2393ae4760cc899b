/*
 * Runs a fan-out menu: the first view id is an anchor image, and the remaining ids are circle
 * items that fly out on a quarter arc and back. init must run before onClick or close, because it
 * looks up the views and computes the spacing angle. onClick checks isOpen to choose between
 * startAnim and closeAnim and rotates the trigger view. closeAnim's delayed handlers read isOpen
 * again before hiding each item. A back-key check also shows an exit confirmation dialog.
 */
package com.zalrevan.ximitu.utils.animator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.customui.common.SimpleTextCircleView;

import java.util.ArrayList;
import java.util.List;

public class AnimatorUtil {
    private int[] res=null;
    private List<View> imageViewList=new ArrayList<>();
    private boolean isOpen=false;
    private boolean isOpening=false;
    Activity activity;
    private float angle;
    private final int r=500;
    private final long intervalTime=100;
    View.OnClickListener listener;

    public AnimatorUtil(Activity activity,int[]res,View.OnClickListener listener){
        this.res=res;
        this.listener=listener;
        this.activity=activity;
    }
    public void init(){
        // Guarded by an empty list, so repeated init calls do not look up views or recompute the
        // angle again.
        if(imageViewList.size()==0) {
            initImageView();
            // Splits a quarter circle into res.length-1 equal steps; with four ids the angle is
            // PI/6, so the items sit at 30°, 60° and 90°.
            angle = (float) Math.PI / ((res.length- 1) * 2);
        }
    }
    public void onClick (View v){
        if(isOpen){
            RotateAnimationUtil.setRotation(v,45,0);
            closeAnim();
        }else {
            RotateAnimationUtil.setRotation(v,0,45);
            startAnim();
        }
    }
    public void close(View v){
        RotateAnimationUtil.setRotation(v,45,0);
        closeAnim();
    }
    private void initImageView(){
        imageViewList.clear();
        for (int i = 0; i< res.length; i++) {
            // Index 0 is stored but never animated or given the listener; only indices from 1 take
            // part in the fan.
            if(i==0) {
                SimpleDraweeView imageView = (SimpleDraweeView) activity.findViewById( res[i]);
                imageViewList.add(imageView);
            }
            else {
                SimpleTextCircleView imageView = (SimpleTextCircleView) activity.findViewById( res[i]);
                imageView.setOnClickListener(listener);
                imageViewList.add(imageView);
            }
        }
    }

    /**
     * 开始动画
     */
    private void startAnim(){
        for(int i=1;i<res.length;i++){
            final SimpleTextCircleView image= (SimpleTextCircleView) imageViewList.get(i);
            // For i=1 at PI/6, x=250 and y≈433; both are negated below, so the item moves left and
            // up. For i=3, x=500 and y=0, so it moves straight left.
            float translationX=(float) (r*Math.sin(i*angle));
            float translationY=(float) (r*Math.cos(i*angle));
            ObjectAnimator animatorX= ObjectAnimator.ofFloat(image,"translationX",0,-translationX);
            ObjectAnimator animatorY= ObjectAnimator.ofFloat(image,"translationY",0,-translationY);
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(animatorX, animatorY);
            // Farther items get longer durations (i*100 ms), so the fan unfolds in sequence.
            animSet.setDuration(i*intervalTime);
            animSet.start();
            // Shown at the start so the item is visible while it travels.
            image.setVisibility(View.VISIBLE);
        }
        isOpen=true;
    }

    /**
     * 关闭展开动画
     */
    private void closeAnim(){
        for(int i=res.length-1;i>0;i--){
            final SimpleTextCircleView image= (SimpleTextCircleView) imageViewList.get(i);
            float translationX=(float) (r*Math.sin(i*angle));
            float translationY=(float) (r*Math.cos(i*angle));
            ObjectAnimator animatorX= ObjectAnimator.ofFloat(image,"translationX",-translationX,0);
            ObjectAnimator animatorY= ObjectAnimator.ofFloat(image,"translationY",-translationY,0);
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(animatorX, animatorY);
            // Reverses the stagger: with n ids, the last item returns in 100 ms and item 1 in
            // (n-1)*100 ms.
            long time=(res.length-i)*intervalTime;
            animSet.setDuration(time);
            animSet.start();
            // Each item gets its own handler, fired after its own duration, so it is hidden only
            // once its return animation has had time to finish.
            final Handler handler=getHandler(image);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, time);

        }
        // Cleared at once, before the delayed hides run; if the menu reopens in between,
        // handleMessage sees isOpen true and leaves the item visible.
        isOpen=false;
    }
    private Handler getHandler(final SimpleTextCircleView image){
        // Binds to the calling thread's looper, which is the UI thread when this is reached from a
        // click.
        Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (!isOpen) {//其间又展开了就不再隐藏
                    image.setVisibility(View.GONE);
                }
            }
        };
        return handler;
    }

    /**
     * 退出判断
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        // Any other key is ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
        }
    }
    private  void showDialog(){
        // The negative button finishes the activity; the positive one has an empty handler, so it
        // only dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle("退出")
                .setMessage("要退出么？")
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                })
                .show();
    }

}
