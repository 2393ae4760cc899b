/*
 * Asks the update server for a newer version on a background pool and posts the parsed answer to
 * the main thread. The query carries the package name and the installed version code. The JSON
 * reply's errorCode, errMsg and data fields become the callback's three arguments.
 */
package com.baidu.aiupdatesdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.aiupdatesdk.protocol.coder.AppUpdateInfo;

import java.util.concurrent.ExecutorService;

import okhttp3.Request;

/**
 * 向更新服务器查询新版本，结果在主线程回调。
 */
final class UpdateInfoRequester {
    private static final ExecutorService executor = ThreadPoolProvider.createExecutor();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static void request(Context context, final ResultCallback<AppUpdateInfo> callback) {
        // For an installed versionCode of 12, the query ends with &versionCode=12 after the
        // package name.
        final String url = RequestSender.baseUrl() + "/aiupdate/check?package=" + context.getPackageName()
                + "&versionCode=" + AppInfoUtils.getVersionCode(context);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when the request, the read or the parse throws. In that case msg is the
                // exception message and data is null.
                int code = -1;
                String msg;
                AppUpdateInfo info = null;
                try {
                    JSONObject json = JSON.parseObject(RequestSender.getInstance()
                            .execute(new Request.Builder().url(url).build()).body().string());
                    code = json.getIntValue("errorCode");
                    msg = json.getString("errMsg");
                    info = json.getObject("data", AppUpdateInfo.class);
                } catch (Exception e) {
                    msg = e.getMessage();
                }
                // Final copies for the posted Runnable, which runs on the main thread after this
                // worker has finished.
                final int c = code;
                final String m = msg;
                final AppUpdateInfo d = info;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(c, m, d);
                    }
                });
            }
        });
    }
}
