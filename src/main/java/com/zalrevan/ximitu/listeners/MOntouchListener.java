/*
 * Touch listener that binds a bean, holder and position at construction and hands each touch
 * event, together with them, to an abstract method.
 */
package com.zalrevan.ximitu.listeners;

import android.view.MotionEvent;
import android.view.View;

public abstract class MOntouchListener implements View.OnTouchListener
{

    Object holldler;
    Object bean;
    int position;

    public MOntouchListener(Object bean, Object holldler, int position)
    {
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event)
    {

        onTouch(v, event, bean, holldler, position);


        // The subclass's return value is ignored. Always returning false reports the event as not
        // consumed, so the view's own touch handling still runs.
        return false;
    }

    public abstract boolean onTouch(View v, MotionEvent event,
            Object bean, Object hollder, int position);

}
