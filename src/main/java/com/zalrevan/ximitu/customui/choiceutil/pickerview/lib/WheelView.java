/*
 * Wheel picker built on NumberPicker: the adapter's items become the displayed strings and the
 * item index is the picker value, so getCurrentItem and setCurrentItem are plain value reads and
 * writes.
 */
package com.zalrevan.ximitu.customui.choiceutil.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 滚轮：显示 WheelAdapter 的各项
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        String[] items = new String[adapter.getItemsCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i);
        }
        // Keeps the current index inside the new item count; for example value 5 with 3 items
        // becomes 2.
        int current = Math.min(getValue(), items.length - 1);
        // Old labels are cleared before the range changes, so the old array never has to cover the
        // new range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setValue(current);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public void setChangingListener(final OnWheelChangedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onChanged(WheelView.this, oldVal, newVal);
            }
        });
    }
}
