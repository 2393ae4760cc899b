/*
 * List footer view that shows a small spinner and a status text. setState switches it between
 * hidden, loading and a clickable network-error message.
 */
package com.zalrevan.ximitu.ui.weibo.common;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的 加载中/网络错误 提示
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, Loading, NetWorkError
    }

    private final ProgressBar progress;
    private final TextView text;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 15dp converted to pixels using the screen density.
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        text.setPadding(pad / 2, 0, 0, 0);
        text.setTextColor(0xff999999);
        addView(progress);
        addView(text);
        // The footer starts hidden, in the Normal state.
        setState(State.Normal);
    }

    public void setState(State state) {
        // Normal hides the whole footer. The text is left as it was, since nothing is visible.
        setVisibility(state == State.Normal ? GONE : VISIBLE);
        progress.setVisibility(state == State.Loading ? VISIBLE : GONE);
        // Only the error state takes clicks, so a retry listener set on the footer fires only
        // then.
        setClickable(state == State.NetWorkError);
        if (state == State.Loading) {
            text.setText("正在加载...");
        } else if (state == State.NetWorkError) {
            text.setText("网络不给力，点击重试");
        }
    }
}
