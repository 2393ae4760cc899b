/*
 * Callback contract with two Do overloads: one receives an int status, the other nothing.
 */
package com.zalrevan.ximitu.interfaces;

public interface HttpCallBack {
    //带一个参数的回调
    void Do(int status);
    //不带参数的回调
    void Do();
}
