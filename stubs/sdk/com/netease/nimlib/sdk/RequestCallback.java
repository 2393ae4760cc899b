package com.netease.nimlib.sdk;

/** Stand-in for NIM SDK's RequestCallback. */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
