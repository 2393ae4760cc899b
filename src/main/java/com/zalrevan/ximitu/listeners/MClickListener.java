/*
 * Click listener base that stores a row's bean, holder and position, plus two optional extra
 * values, and forwards clicks to an abstract onClick only when CheckClickTime allows it.
 */
package com.zalrevan.ximitu.listeners;

import android.view.View;

import com.zalrevan.ximitu.utils.currency.CheckClickTime;

public abstract class MClickListener implements View.OnClickListener
{

    public Object holldler;
    Object bean;
    int position;

    /**
     * The extra values are not passed to the abstract method; subclasses read these public fields
     * directly. They stay null when built with the shorter constructors.
     */
    public Object value;
    public Object value2;



    public MClickListener(Object bean, Object holldler, int position)
    {
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
    }


    public MClickListener(Object bean, Object holldler, int position, Object value, Object value2)
    {
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
        this.value = value;
        this.value2 = value2;
    }

    public MClickListener(Object bean, Object holldler, int position, Object value)
    {
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
        this.value = value;
    }

    @Override
    public void onClick(View arg0)
    {
        // When check() returns false, the click is dropped and the subclass is not called.
        if (CheckClickTime.getInstence().check())
        {
            onClick(arg0, bean, holldler, position);
        }
    }

    public abstract void onClick(View v, Object bean, Object hollder, int position);
}
