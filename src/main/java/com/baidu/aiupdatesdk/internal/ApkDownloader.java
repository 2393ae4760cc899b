/*
 * Downloads the installer named by the static downloadUrl on a background pool and reports start,
 * progress, success or failure. Every report except onStart goes through a main-looper Handler.
 * prepare() must run before download() because it chooses the target directory. The file takes its
 * name from the last path segment of the URL, and progress is posted only when the whole-number
 * percentage changes.
 */
package com.baidu.aiupdatesdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载安装包到应用的外部缓存目录（没有时用内部缓存目录），回调在主线程。
 */
final class ApkDownloader {
    /**
     * Read once at the start of each download, so it must be set before download() is called.
     */
    static String downloadUrl;
    private static final ApkDownloader INSTANCE = new ApkDownloader();
    private final ExecutorService executor = ThreadPoolProvider.createExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private File dir;

    static ApkDownloader getInstance() {
        return INSTANCE;
    }

    void prepare(Context context) {
        // Prefers the external cache and falls back to the internal cache when the external one is
        // unavailable. mkdirs does no harm when the directory already exists.
        dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        dir.mkdirs();
    }

    void download(Context context, final DownloadListener listener) {
        final String url = downloadUrl;
        // Runs synchronously on the calling thread, before any network work starts.
        listener.onStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // For a URL ending in /files/app.apk the file is dir/app.apk. An existing file
                    // with that name is overwritten.
                    final File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                    Response response = RequestSender.getInstance().execute(new Request.Builder().url(url).build());
                    final long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long received = 0;
                    int n, last = -1;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        received += n;
                        // Example: total 5,000,000 and received 2,500,000 give 50. An unknown
                        // length (contentLength -1) keeps percent at 0, so progress is posted only
                        // once.
                        final int percent = total > 0 ? (int) (received * 100 / total) : 0;
                        // Skipping unchanged values caps progress posts at about 101 for a known
                        // length, rather than one post per 8 KiB read.
                        if (percent != last) {
                            last = percent;
                            // Copied to a final local because the posted Runnable runs later,
                            // after received has moved on.
                            final long r = received;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(percent, r, total);
                                }
                            });
                        }
                    }
                    out.close();
                    response.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    interface DownloadListener {
        void onSuccess(String localPath);

        void onStart();

        void onProgress(int percent, long receivedLen, long totalLen);

        void onFailure(Throwable t, String errMsg);
    }
}
