/*
 * Builds its whole view in code: a button bar above three equal-width wheels. showAtLocation loads
 * the year and month from a date, then derives the day wheel. Turning year or month calls
 * onChanged to resize the day range. Confirm turns the three wheel indexes back into a Date for
 * the listener, and both buttons dismiss.
 */
package com.zalrevan.ximitu.customui.choiceutil.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrevan.ximitu.customui.choiceutil.pickerview.lib.OnWheelChangedListener;
import com.zalrevan.ximitu.customui.choiceutil.pickerview.lib.WheelAdapter;
import com.zalrevan.ximitu.customui.choiceutil.pickerview.lib.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择弹窗（年 月 日）
 */
public class TimePopupWindow extends PopupWindow implements OnWheelChangedListener {
    public enum Type {
        YEAR_MONTH_DAY
    }

    private WheelView wvYear, wvMonth, wvDay;
    /**
     * Inclusive bounds; year wheel index 0 stands for startYear, and the range must be set before
     * showAtLocation builds the adapter.
     */
    private int startYear = 1900, endYear = 2100;
    /**
     * Fallback for showAtLocation when it receives a null date; setTime only replaces this.
     */
    private Date time = new Date();
    private OnTimeSelectListener timeSelectListener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消");
        TextView submit = button(context, "确定");
        // Cancel takes the leftover width, which pushes confirm to the right edge.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout wheels = new LinearLayout(context);
        wvYear = wheel(context, wheels);
        wvMonth = wheel(context, wheels);
        wvDay = wheel(context, wheels);
        wvYear.setChangingListener(this);
        // The day wheel has no listener because the number of days depends only on year and month.
        wvMonth.setChangingListener(this);
        root.addView(bar);
        root.addView(wheels);
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSelectListener != null) {
                    Calendar c = Calendar.getInstance();
                    // clear wipes the time-of-day fields, so the result is midnight of the chosen
                    // date.
                    c.clear();
                    // The month index already matches Calendar's zero-based month, while the day
                    // index needs +1. With start 1900, indexes 24, 1, 13 give 14 February 1924.
                    c.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1);
                    timeSelectListener.onTimeSelect(c.getTime());
                }
                dismiss();
            }
        });
    }

    private TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setPadding(40, 30, 40, 30);
        return tv;
    }

    private WheelView wheel(Context context, LinearLayout parent) {
        WheelView wv = new WheelView(context);
        // Zero width with weight 1 splits the row equally among the wheels.
        parent.addView(wv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wv;
    }

    public void setTime(Date date) {
        time = date;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }

    /**
     * The month must be set before onChanged builds the day adapter, and the day is set last so it
     * indexes that new adapter. With start 1900, 15 March 2024 gives year index 124, month index
     * 2, a 31-day wheel and day index 14.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date != null ? date : time);
        wvYear.setAdapter(new NumericAdapter(startYear, endYear, "年"));
        wvYear.setCurrentItem(c.get(Calendar.YEAR) - startYear);
        wvMonth.setAdapter(new NumericAdapter(1, 12, "月"));
        wvMonth.setCurrentItem(c.get(Calendar.MONTH));
        onChanged(wvMonth, 0, 0);
        wvDay.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 年、月改变后更新当月天数
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // The first of the month is used so getActualMaximum returns that month's length, e.g. 29
        // for February 2024 and 28 for February 2023.
        c.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        wvDay.setAdapter(new NumericAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static class NumericAdapter implements WheelAdapter {
        private final int min, max;
        private final String label;

        NumericAdapter(int min, int max, String label) {
            this.min = min;
            this.max = max;
            this.label = label;
        }

        @Override
        public int getItemsCount() {
            // Inclusive range, e.g. 1900 to 2100 gives 201 items.
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            return (min + index) + label;
        }

        @Override
        public int getMaximumLength() {
            // Character width hint, e.g. 2100 with the one-character label gives 5.
            return String.valueOf(max).length() + label.length();
        }
    }
}
