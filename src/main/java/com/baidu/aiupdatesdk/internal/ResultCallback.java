/*
 * Generic result callback that carries an error code, a message and a typed payload.
 */
package com.baidu.aiupdatesdk.internal;

interface ResultCallback<T> {
    void onResult(int errorCode, String errMsg, T data);
}
