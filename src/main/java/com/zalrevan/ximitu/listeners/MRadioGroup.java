/*
 * Radio-group listener that captures a bean, holder and position when built and passes them, with
 * the group and the new checked id, to an abstract method on every change.
 */
package com.zalrevan.ximitu.listeners;

import android.widget.RadioGroup;

public abstract class MRadioGroup implements RadioGroup.OnCheckedChangeListener
{

    Object holldler;
    Object bean;
    int position;

    public MRadioGroup(Object bean, Object holldler, int position)
    {
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        onCheckedChanged(group, checkedId, bean, holldler, position);

    }

    public abstract void onCheckedChanged(RadioGroup group, int checkedId, Object bean, Object hollder, int position);

}
