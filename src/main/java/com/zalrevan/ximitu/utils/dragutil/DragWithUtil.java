package com.zalrevan.ximitu.utils.dragutil;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 在容器内横向拖动的滑块(视频裁剪的起止点)
 */
public class DragWithUtil implements View.OnTouchListener {

    public interface CallBack {
        /**
         * @param max  滑块可移动的总距离
         * @param curr 滑块当前的位置
         */
        void setCurrtPoint(int max, int curr);
    }

    private final RelativeLayout item;
    private final RelativeLayout layout;
    private final CallBack callBack;
    private int min = 0;
    private int max = Integer.MAX_VALUE;
    private float downX;
    private float downItemX;

    public DragWithUtil(Activity activity, RelativeLayout item, RelativeLayout layout, CallBack callBack) {
        this.item = item;
        this.layout = layout;
        this.callBack = callBack;
        item.setOnTouchListener(this);
    }

    /**
     * 最小位置(不能越过另一滑块)
     */
    public void setMath(int min) {
        this.min = min;
    }

    /**
     * 最大位置(不能越过另一滑块)
     */
    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int range = layout.getWidth() - item.getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downItemX = item.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int x = (int) (downItemX + event.getRawX() - downX);
                x = Math.max(min, Math.min(Math.min(max, range), x));
                item.setX(x);
                if (range > 0) {
                    callBack.setCurrtPoint(range, x);
                }
                return true;
        }
        return false;
    }
}
