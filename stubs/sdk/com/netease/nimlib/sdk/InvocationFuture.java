package com.netease.nimlib.sdk;

import com.netease.nimlib.NimCloud;

/** Stand-in for NIM SDK's InvocationFuture: the call is already done; its result reaches the callback on the main looper. */
public class InvocationFuture<T> {
    private final int code;
    private final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(final RequestCallback<T> callback) {
        NimCloud.post(() -> {
            if (code == 200) callback.onSuccess(result);
            else callback.onFailed(code);
        });
    }
}
