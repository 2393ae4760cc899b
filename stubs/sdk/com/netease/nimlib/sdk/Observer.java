package com.netease.nimlib.sdk;

/** Stand-in for NIM SDK's Observer. */
public interface Observer<T> {
    void onEvent(T t);
}
