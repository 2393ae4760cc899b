/*
 * One singleton holds a single OkHttpClient reused for every call. execute either returns a
 * successful response to the caller or throws. send builds and runs a report request, reads
 * errorCode and errMsg from its JSON body, and passes both to an optional callback.
 */
package com.baidu.aiupdatesdk.internal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 与更新服务器通信（同步）。
 */
final class RequestSender {
    private static final RequestSender INSTANCE = new RequestSender();
    private final OkHttpClient client = new OkHttpClient();

    static RequestSender getInstance() {
        return INSTANCE;
    }

    /**
     * The server root can be overridden with the aiupdate.server system property; otherwise the
     * built-in default is used.
     */
    static String baseUrl() {
        return System.getProperty("aiupdate.server", "https://update.aiupdate.example");
    }

    Response execute(Request request) throws IOException {
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            // Closed here because a failed response is never handed to the caller.
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        return response;
    }

    /**
     * 发送统计，结果码写回 request。
     */
    void send(ReportRequest request, ResultCallback<Void> callback) {
        // Stays -1 when the call or the JSON parsing throws, and msg then carries the exception
        // message.
        int code = -1;
        String msg;
        try {
            JSONObject json = JSON.parseObject(execute(request.build()).body().string());
            code = json.getIntValue("errorCode");
            msg = json.getString("errMsg");
        } catch (Exception e) {
            msg = e.getMessage();
        }
        request.resultCode = code;
        if (callback != null) {
            callback.onResult(code, msg, null);
        }
    }
}
