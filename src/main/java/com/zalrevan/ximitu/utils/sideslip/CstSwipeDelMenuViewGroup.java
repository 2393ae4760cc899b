/*
 * Lays out a swipeable row. The first child is measured exactly to the row's width, and each later
 * child at its own natural width. All children are placed side by side, so the later ones start
 * off-screen to the right. Measuring records their total width, which smoothExpand scrolls to
 * while computeScroll advances the Scroller each frame.
 */
package com.zalrevan.ximitu.utils.sideslip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单行：第一个子控件占满宽度，其余（如删除按钮）排在右侧，展开时滑出
 */
public class CstSwipeDelMenuViewGroup extends ViewGroup {
    private final Scroller mScroller;
    private int mMenuWidth;

    public CstSwipeDelMenuViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = 0;
        // Reset on every pass so repeated measures don't add up the menu width.
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            } else {
                // An unspecified width lets a menu child take its content width; for example, two
                // 80px buttons give mMenuWidth 160.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                mMenuWidth += child.getMeasuredWidth();
            }
            // Row height is the tallest child, then fitted to the parent's height spec by
            // resolveSize.
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child spans the full row height; in a 1080px row the first child covers 0 to
            // 1080, and the menu starts at x=1080, visible only after scrolling.
            child.layout(x, 0, x + child.getMeasuredWidth(), b - t);
            x += child.getMeasuredWidth();
        }
    }

    /**
     * 平滑展开右侧菜单
     */
    public void smoothExpand() {
        // Scrolls only the remaining distance, so from scrollX 40 with a 160 menu it moves 120 and
        // ends at 160; mMenuWidth must already be set by onMeasure.
        mScroller.startScroll(getScrollX(), 0, mMenuWidth - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the animation runs, apply its current offset and invalidate again to get the next
        // frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}
