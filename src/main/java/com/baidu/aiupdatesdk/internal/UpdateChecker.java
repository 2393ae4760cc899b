/*
 * Checks for a newer app version and, on request, downloads and installs it. checkUpdate stores
 * the caller's callback in a field, asks UpdateInfoRequester for update info when the network is
 * up, and answers through that stored callback. startUpdate hands off to ExternalUpdater when
 * supported; otherwise downloadAndInstall drives ApkDownloader and mirrors its events in
 * UpdateNotifier before calling ApkInstaller. TagReporter stat tags mark each stage.
 */
package com.baidu.aiupdatesdk.internal;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.aiupdatesdk.CheckUpdateCallback;
import com.baidu.aiupdatesdk.protocol.coder.AppUpdateInfo;

import java.io.File;

public class UpdateChecker {

    private CheckUpdateCallback callback;

    public UpdateChecker() {
    }

    /**
     * A null callback makes the call return silently, with no network request and no stat report.
     */
    public void checkUpdate(final Context context, CheckUpdateCallback callback) {
        if (null == callback) {
            return;
        }
        // The async result reads this field, so a second checkUpdate before the first answer
        // arrives sends that answer to the newer callback.
        this.callback = callback;
        final Context appCtx = context.getApplicationContext();
        if (NetworkUtils.isNetworkAvailable(appCtx)) {
            TagReporter.report(context, StatTag.create(1));
            UpdateInfoRequester.request(appCtx, new ResultCallback<AppUpdateInfo>() {
                @Override
                public void onResult(int errorCode, String errMsg, AppUpdateInfo data) {
                    AppUpdateInfo appUpdateInfo = null;
                    if (errorCode == 10000 && null != data &&
                            data.getVersionCode() > AppInfoUtils.getVersionCode(appCtx)) {
                        TagReporter.report(appCtx, StatTag.create(2));
                        appUpdateInfo = data;
                        if (!TextUtils.isEmpty(appUpdateInfo.getDownloadUrl())) {
                            // An empty URL leaves any earlier value of this static field
                            // unchanged.
                            ApkDownloader.downloadUrl = appUpdateInfo.getDownloadUrl();
                        }
                    }
                    // On error or no newer version, null is passed into toCallbackInfo.
                    UpdateChecker.this.callback.onCheckUpdateCallback(AppUpdateInfo.toCallbackInfo(appUpdateInfo));
                }
            });
        } else {
            // Offline, the caller gets a bare null instead of a converted result.
            callback.onCheckUpdateCallback(null);
        }
    }

    public void startUpdate(Context context) {
        // 支持外部更新方式时交由其处理，否则自行下载安装
        if (ExternalUpdater.isSupported(context)) {
            ExternalUpdater.update(context);
        } else {
            downloadAndInstall(context);
        }
    }

    /**
     * Without a network, only a toast is shown and nothing is downloaded or reported.
     */
    private void downloadAndInstall(final Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            TagReporter.report(context, StatTag.create(12));
            ApkDownloader.getInstance().prepare(context);
            ApkDownloader.getInstance().download(context, new ApkDownloader.DownloadListener() {
                @Override
                public void onSuccess(String localPath) {
                    File downloadFile = new File(localPath);
                    // If the downloaded file is missing, no notification or install follows.
                    if (downloadFile.exists()) {
                        if (localPath.endsWith(".apk")) {
                            TagReporter.report(context, StatTag.create(17));
                            // The completion notification lets the user start the install again,
                            // while installApk below also starts it right away.
                            UpdateNotifier.getInstance(context).showComplete(new UpdateNotifier.CompleteAction() {
                                @Override
                                public void onAction() {
                                    ApkInstaller.install(context, localPath);
                                }
                            });
                            UpdateChecker.this.installApk(context, localPath);
                        } else {
                            // A non-APK download is deleted before the failure is shown.
                            downloadFile.delete();
                            UpdateNotifier.getInstance(context).showFailed();
                        }
                    }
                }

                @Override
                public void onStart() {
                    // Shows progress at 0 with an empty size text until the first onProgress
                    // supplies the total.
                    UpdateNotifier.getInstance(context).showProgress("", 0);
                }

                @Override
                public void onProgress(int percent, long receivedLen, long totalLen) {
                    LogUtils.debug("listener: onPercent");
                    // The notification shows the total size, formatted, beside the percent.
                    UpdateNotifier.getInstance(context).showProgress(AppInfoUtils.formatFileSize(totalLen), percent);
                }

                @Override
                public void onFailure(Throwable t, String errMsg) {
                    UpdateNotifier.getInstance(context).showFailed();
                }
            });
        } else {
            Toast.makeText(context, ResourceUtils.getString(context, "bdp_update_not_net_error"), Toast.LENGTH_SHORT).show();
        }
    }

    private void installApk(Context context, String localPath) {
        ApkInstaller.install(context, localPath);
    }

}
