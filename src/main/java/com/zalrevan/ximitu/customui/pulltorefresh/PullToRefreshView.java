/*
 * Vertical layout that adds pull-down refresh and pull-up load-more around one content view from
 * the layout. The header sits above the content through a negative top margin and the footer is
 * appended after inflation; dragging shifts the header margin to reveal either bar. State goes
 * from IDLE to PULL, to RELEASE once the pull passes one bar height, and to REFRESHING on release.
 * The listener is called on release, and the owner must call the matching complete method to
 * reset.
 */
package com.zalrevan.ximitu.customui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉加载：头部 + 布局里的列表 + 底部
 */
public class PullToRefreshView extends LinearLayout {
    private static final int IDLE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
    private TextView mHeader, mFooter;
    private int mHeight, mLastY, mState, mPull;//mPull: 1 下拉，-1 上拉
    private String mUpdated = "";
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = bar(context);
        mFooter = bar(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeight);
        // A negative margin equal to the bar height hides the header just above the top edge.
        lp.topMargin = -mHeight;
        addView(mHeader, lp);
    }

    private TextView bar(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation so the footer follows the content child, giving header, content,
        // footer, the order canPull depends on.
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mHeight));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    /**
     * 显示正在刷新的头部
     */
    public void addHeaderRefresh() {
        setMargin(0);
        setState(REFRESHING);
    }

    public void onHeaderRefreshComplete() {
        reset();
    }

    public void onHeaderRefreshComplete(long time) {
        // Stores the update time so the header shows it as a second line from now on.
        mUpdated = "最近更新：" + new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
        reset();
    }

    public void onFooterRefreshComplete() {
        reset();
    }

    /**
     * Moving the header back to minus one bar height also hides a revealed footer, because the
     * footer's position follows the header margin.
     */
    private void reset() {
        setMargin(-mHeight);
        setState(IDLE);
        mPull = 0;
    }

    private void setMargin(int margin) {
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        lp.topMargin = margin;
        mHeader.setLayoutParams(lp);
    }

    private void setState(int state) {
        mState = state;
        String s = state == RELEASE ? "松开刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新";
        mHeader.setText(mUpdated.length() == 0 ? s : s + "\n" + mUpdated);
        mFooter.setText(state == RELEASE ? "松开加载更多" : state == REFRESHING ? "正在加载..." : "上拉加载更多");
    }

    private boolean canPull(int dy) {
        // Pulling needs header, content and footer present; fewer children or a refresh in
        // progress blocks it.
        if (mState == REFRESHING || getChildCount() < 3) return false;
        View content = getChildAt(1);
        // Pull-down counts only when the content is at its top and pull-up only at its bottom,
        // each only with its listener set; otherwise mPull keeps its earlier value.
        if (dy > 0 && mOnHeaderRefreshListener != null && !content.canScrollVertically(-1)) {
            mPull = 1;
        } else if (dy < 0 && mOnFooterRefreshListener != null && !content.canScrollVertically(1)) {
            mPull = -1;
        }
        return mPull != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = y;
            mPull = 0;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // Takes over the gesture only after the move passes touch slop and a pull is possible,
            // leaving ordinary scrolling to the content.
            return Math.abs(y - mLastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && canPull(y - mLastY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mState == REFRESHING) return false;
        int dy = (int) e.getRawY() - mLastY;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = (int) e.getRawY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0 && !canPull(dy)) break;
                // Drag distance is halved and flipped for pull-up, and moving against the pull
                // direction clamps at zero; dragging down 300 px gives 150 px of header, which
                // with a 120 px bar reaches RELEASE.
                int d = Math.max(dy * mPull / 2, 0);
                // Header margin moves from minus one bar height toward 0 on pull-down, and below
                // it on pull-up, which scrolls the footer into view.
                setMargin(mPull > 0 ? d - mHeight : -mHeight - d);
                setState(d >= mHeight ? RELEASE : PULL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState != RELEASE) {
                    reset();
                } else if (mPull > 0) {
                    addHeaderRefresh();
                    mOnHeaderRefreshListener.onHeaderRefresh(this);
                } else {
                    // Minus two bar heights keeps the footer fully visible while loading.
                    setMargin(-2 * mHeight);
                    setState(REFRESHING);
                    mOnFooterRefreshListener.onFooterRefresh(this);
                }
                break;
        }
        return true;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
