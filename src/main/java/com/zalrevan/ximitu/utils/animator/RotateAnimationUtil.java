/*
 * Starts a one-shot rotation of a view about its own centre that lasts 500 ms and keeps the end
 * angle once it finishes. The two methods have identical bodies.
 */
package com.zalrevan.ximitu.utils.animator;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class RotateAnimationUtil {

    /**
     * 动画函数
     */
    public static void setRotation(View v,float fromDegrees, float toDegrees){
        // The pivot sits at 0.5 of the view's own width and height, which is its centre.
        RotateAnimation mRotateAnimation=new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(500);
        mRotateAnimation.setRepeatCount(0);//设置重复次数
        // Keeps the final angle; for example, 0 to 180 leaves the view drawn upside down, whereas
        // without this the view snaps back when the animation ends.
        mRotateAnimation.setFillAfter(true);
        v.startAnimation(mRotateAnimation);
    }
    public static void setRotation_return(View v,float fromDegrees, float toDegrees){
        RotateAnimation mRotateAnimation=new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(500);
        mRotateAnimation.setRepeatCount(0);//设置重复次数
        mRotateAnimation.setFillAfter(true);
        v.startAnimation(mRotateAnimation);
    }
}
