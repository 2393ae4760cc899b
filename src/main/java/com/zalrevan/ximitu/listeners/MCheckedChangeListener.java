/*
 * Checked-change listener that remembers a position given at construction and forwards each
 * change, with that position, to an abstract method, so one subclass can serve many list rows.
 */
package com.zalrevan.ximitu.listeners;

import android.widget.CompoundButton;

public abstract class MCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{

    int position;

    public MCheckedChangeListener(int position)
    {
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        onCheckedChanged(buttonView, isChecked, position);
    }

    public abstract void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked, int position);

}
