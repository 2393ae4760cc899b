/*
 * Full-size white overlay with a spinner and text that switches among loading, failed-with-retry
 * and hidden. It starts hidden; startLoad and LoadFail show it, and LoadSucess hides it.
 */
package com.zalrevan.ximitu.customui.load;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中 / 加载失败（点击重试）/ 加载成功（隐藏）
 */
public class LoadView extends LinearLayout {
    private ProgressBar mProgress;
    private TextView mText;

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        mProgress = new ProgressBar(context);
        mText = new TextView(context);
        addView(mProgress);
        addView(mText);
        setVisibility(GONE);
    }

    public void startLoad() {
        setVisibility(VISIBLE);
        mProgress.setVisibility(VISIBLE);
        mText.setText("加载中...");
        // Clearing the listener keeps a tap during loading from firing the previous retry.
        setOnClickListener(null);
    }

    public void LoadFail(OnClickListener retry) {
        setVisibility(VISIBLE);
        mProgress.setVisibility(GONE);
        mText.setText("加载失败，点击重试");
        setOnClickListener(retry);
    }

    /**
     * Only hides the whole view; the spinner stays as LoadFail left it, which is why startLoad
     * shows it again.
     */
    public void LoadSucess() {
        setVisibility(GONE);
    }
}
