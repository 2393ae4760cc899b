/*
 * A single callback, setBar, that takes no arguments and returns nothing.
 */
package com.zalrevan.ximitu.interfaces;

public interface BarInterface{
    public void setBar();
}
