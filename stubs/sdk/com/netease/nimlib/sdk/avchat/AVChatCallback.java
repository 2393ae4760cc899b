package com.netease.nimlib.sdk.avchat;

/** Stand-in for NIM SDK's AVChatCallback. */
public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
