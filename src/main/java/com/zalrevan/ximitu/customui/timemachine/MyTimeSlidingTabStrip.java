/*
 * Tab strip subclass that only passes the XML constructor through and keeps all behavior of
 * PagerSlidingTabStrip.
 */
package com.zalrevan.ximitu.customui.timemachine;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrevan.ximitu.ui.messagecenter.common.PagerSlidingTabStrip;

/**
 * 拾光机日期标签栏
 */
public class MyTimeSlidingTabStrip extends PagerSlidingTabStrip {

    public MyTimeSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
