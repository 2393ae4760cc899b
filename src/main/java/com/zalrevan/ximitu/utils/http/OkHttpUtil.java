package com.zalrevan.ximitu.utils.http;

import android.os.Handler;
import android.os.Looper;

import com.zalrevan.ximitu.MyApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 网络请求工具：回调在主线程，成功时返回响应体字符串
 */
public class OkHttpUtil {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void get(String url, ResultCallback callback) {
        enqueue(new Request.Builder().url(url).build(), callback);
    }

    public static void post(String url, ResultCallback callback, List<Param> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Param p : params) {
            builder.add(p.key, p.value);
        }
        enqueue(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    public static void uploadImage(String url, ResultCallback callback, List<FileParam> files, List<Param> params) {
        uploadImageWithProgress(url, callback, files, params, null);
    }

    public static void uploadImageWithProgress(String url, ResultCallback callback, List<FileParam> files,
                                               List<Param> params, final ProgressListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Param p : params) {
            builder.addFormDataPart(p.key, p.value);
        }
        for (FileParam f : files) {
            if (f.file.exists()) {
                builder.addFormDataPart(f.key, f.file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), f.file));
            }
        }
        final RequestBody body = builder.build();
        RequestBody progressBody = listener == null ? body : new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        listener.onProgress(total, total - written, written == total);
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
        enqueue(new Request.Builder().url(url).post(progressBody).build(), callback);
    }

    private static void enqueue(Request request, final ResultCallback callback) {
        String code = MyApp.getApp().userInfo.getOpentIdent();
        if (code != null) {
            request = request.newBuilder().header("code", code).build(); // 会话也放在请求头（参数 code 另有他用时，如短信验证码）
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, new Exception("网络连接失败", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    deliver(callback, body, response.isSuccessful() ? null : new Exception("服务器异常:" + response.code()));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    private static void deliver(final ResultCallback callback, final String body, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * 加上登录标识 code（已登录且未带 code 时）
     */
    public static List<Param> getParams(List<Param> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        String code = MyApp.getApp().userInfo.getOpentIdent();
        if (code != null) {
            for (Param p : list) {
                if ("code".equals(p.key)) {
                    return list;
                }
            }
            list.add(new Param("code", code));
        }
        return list;
    }

    public static Param addPrams(String key, String value) {
        return new Param(key, value);
    }

    /**
     * 把 \\uXXXX 转成字符
     */
    public static String decodeUnicode(String s) {
        if (s == null) {
            return null;
        }
        Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value == null ? "" : value;
        }
    }

    public static class FileParam {
        String key;
        File file;

        public FileParam(String key, File file) {
            this.key = key;
            this.file = file;
        }
    }

    public interface ResultCallback {
        void onSuccess(Object response);

        void onFailure(Exception e);
    }

    public interface ProgressListener {
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }
}
