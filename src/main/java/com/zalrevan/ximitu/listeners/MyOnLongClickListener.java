/*
 * Wraps Android's long-click callback so that subclasses receive the bean, holder and list
 * position fixed at construction; the returned boolean is passed back to Android as-is.
 */
package com.zalrevan.ximitu.listeners;

import android.view.View;

public abstract class MyOnLongClickListener implements View.OnLongClickListener
{
    public Object holldler;
    Object bean;
    int position;

    public Object value;

    public MyOnLongClickListener(Object bean, Object holldler, int position)
    {
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
    }

    /**
     * Also stores value, which subclasses can read from the field; it is not passed to the
     * abstract method.
     */
    public MyOnLongClickListener(Object bean, Object holldler, int position, Object value)
    {
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
        this.value = value;
    }

    @Override
    public boolean onLongClick(View v)
    {
        return onLongClick(v, bean, holldler, position);
    }

    public abstract boolean onLongClick(View v, Object bean, Object hollder, int position);
}
