/*
 * Three no-argument callbacks, one each for a load's start, success and failure.
 */
package com.zalrevan.ximitu.interfaces;

public interface LoadInterface {
    public void startLoad();
    public void sucessLoad();
    public void failLoad();
}
