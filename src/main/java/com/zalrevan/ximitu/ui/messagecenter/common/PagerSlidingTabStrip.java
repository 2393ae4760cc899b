/*
 * A tab strip bound to a ViewPager. setViewPager builds one tab per adapter page, and clicking a
 * tab moves the pager to that page. Page changes come back through mPageListener to select, which
 * recolours the titles, scrolls the chosen tab to the centre and triggers a redraw of the
 * underline in onDraw. Each tab is a LinearLayout whose child 0 is the title and child 1 the
 * unread badge; select and refreshUnreadCount rely on that order. Callers that need page events
 * register through setOnPageChangeListener, since the strip's own listener sits on the pager.
 */
package com.zalrevan.ximitu.ui.messagecenter.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 跟随 ViewPager 的标签栏（标题取自 getPageTitle），每个标签可显示未读数
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private static final int COLOR = 0xFFFF5A5F;
    private final LinearLayout mTabs;
    private final Paint mPaint = new Paint();
    private ViewPager mPager;
    /**
     * Outside listener that receives every page event after the strip has handled it. May be null.
     */
    private ViewPager.OnPageChangeListener mDelegate;
    /**
     * Index of the selected tab, read by onDraw to place the underline.
     */
    private int mCurrent;
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mDelegate != null) mDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // The tabs are updated before the outside listener is told, so the listener sees the
            // new selection already shown.
            select(position);
            if (mDelegate != null) mDelegate.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mDelegate != null) mDelegate.onPageScrollStateChanged(state);
        }
    };

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this, the scroll view skips onDraw and the underline is never painted.
        setWillNotDraw(false);
        mPaint.setColor(COLOR);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegate = listener;
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from any previous pager so it no longer drives this strip.
        if (mPager != null) mPager.removeOnPageChangeListener(mPageListener);
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        // Tabs are rebuilt from scratch, so calling this again picks up a changed page count. Any
        // unread counts shown before are lost.
        mTabs.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(12), 0, dp(12), 0);
            TextView title = new TextView(getContext());
            title.setText(pager.getAdapter().getPageTitle(i));
            TextView count = new TextView(getContext());
            count.setTextColor(Color.WHITE);
            count.setTextSize(10);
            count.setGravity(Gravity.CENTER);
            count.setMinWidth(dp(16));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(COLOR);
            bg.setCornerRadius(dp(8));
            // A background in COLOR with 8dp corners, on a badge at least 16dp wide, forms a small
            // pill.
            count.setBackgroundDrawable(bg);
            count.setVisibility(GONE);
            tab.addView(title);
            tab.addView(count);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Weight 1 with fillViewport lets the tabs share spare width when they fit.
            // Wrap-content width lets the strip scroll when they do not.
            mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        select(pager.getCurrentItem());
    }

    /**
     * 显示第 index 个标签的未读数（0 则隐藏）
     */
    public void refreshUnreadCount(int index, int count) {
        // index must be a tab built by setViewPager, since the badge is child 1 of that tab.
        TextView tv = (TextView) ((LinearLayout) mTabs.getChildAt(index)).getChildAt(1);
        // Counts above 99 are capped, so 150 shows "99+". A zero or negative count hides the
        // badge.
        tv.setText(count > 99 ? "99+" : String.valueOf(count));
        tv.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void removeUnreadCount(int index) {
        // Same as setting a zero count, which hides the badge.
        refreshUnreadCount(index, 0);
    }

    private void select(int position) {
        // Stores the index for onDraw, then colours the chosen title in COLOR and the others dark
        // gray.
        mCurrent = position;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView title = (TextView) ((LinearLayout) mTabs.getChildAt(i)).getChildAt(0);
            title.setTextColor(i == position ? COLOR : Color.DKGRAY);
        }
        View tab = mTabs.getChildAt(position);
        // Scrolls so the tab's centre lines up with the strip's centre. For example, a 100px tab
        // at left 500 in a 400px strip gives 500 - (400 - 100) / 2 = 350.
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        // Forces onDraw so the underline moves to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabs.getChildAt(mCurrent);
        if (tab != null) {
            // Draws a 2dp bar along the bottom edge, spanning from the selected tab's left edge to
            // its right edge.
            canvas.drawRect(tab.getLeft(), getHeight() - dp(2), tab.getRight(), getHeight(), mPaint);
        }
    }

    private int dp(int dp) {
        // Converts dp to pixels for the current screen density, truncating toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
