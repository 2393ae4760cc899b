/*
 * ViewPager that returns false from both touch hooks, so swipes never reach its paging logic and
 * pages change only when code selects them.
 */
package com.zalrevan.ximitu.customui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页页面容器：不能左右滑动，只由底部导航切换
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
