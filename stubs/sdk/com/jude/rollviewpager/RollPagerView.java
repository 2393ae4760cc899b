package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * Stand-in for com.jude:rollviewpager's RollPagerView: a banner, i.e. a ViewPager that turns to the next page
 * every playDelay ms, with a dot hint at the bottom.
 */
public class RollPagerView extends FrameLayout implements Runnable {
    private final ViewPager pager;
    private ColorPointHintView hintView;
    private int delay;

    /**
     * Only FrameLayout's own XML attributes are read here. The library's RollPagerView also reads
     * its rollviewpager_ attributes, such as the play delay and hint settings, but this stub
     * ignores them, so set those values in code.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) hintView.setCurrent(position);
            }
        });
    }

    public void setPlayDelay(int delay) {
        this.delay = delay;
        play();
    }

    //pages turn with ViewPager's own animation
    public void setAnimationDurtion(int duration) {
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        showHint();
        play();
    }

    public void setHintView(ColorPointHintView hintView) {
        if (this.hintView != null) removeView(this.hintView);
        this.hintView = hintView;
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        showHint();
    }

    private void showHint() {
        if (hintView != null && pager.getAdapter() != null) {
            hintView.initView(pager.getAdapter().getCount());
            hintView.setCurrent(pager.getCurrentItem());
        }
    }

    private void play() {
        removeCallbacks(this);
        if (delay > 0) postDelayed(this, delay);
    }

    @Override
    public void run() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
        }
        play();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
