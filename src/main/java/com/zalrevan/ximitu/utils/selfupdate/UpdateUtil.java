/*
 * Checks the app's server for a newer version, offers it through UpdateDialog and reports the
 * outcome to an optional Handler; update() is a separate path that uses AIUpdateSDK for both the
 * check and the download. checkUpdate stores the handler and code in the shared instance's fields.
 * getVersionInfo then posts the request and parses the reply into bean, and checkVersion decides
 * whether to show the dialog. The handler gets code when the user accepts an update whose
 * getUpgrade() is not 1, and code + 1 on failure, on no update or when the user declines. A new
 * check started before the last reply arrives replaces the handler and code that reply will use.
 */
package com.zalrevan.ximitu.utils.selfupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.baidu.aiupdatesdk.AIUpdateSDK;
import com.baidu.aiupdatesdk.CheckUpdateCallback;
import com.baidu.aiupdatesdk.UpdateInfo;
import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.SystemVersionBean;
import com.zalrevan.ximitu.customui.dialog.UpdateDialog;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.currency.VersionUtil;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdateUtil {
    UpdateUtil() {
    }

    public void reInit() {
    }

    UpdateUtil(Handler mhandler) {
    }

    /**
     * Lazily creates the single instance; every caller shares it and its fields.
     */
    public static UpdateUtil getInstence() {
        if (instence == null) {
            instence = new UpdateUtil();
        }
        instence.reInit();
        return instence;
    }

    static UpdateUtil instence;
    int code;// 定义的code
    Handler sucessHandler;// 定义的handler
    SystemVersionBean bean;

    /**
     * Checks without a handler; code 0 also makes a no-update result show a toast.
     */
    public void checkUpdate() {
        sucessHandler = null;
        code = 0;
        getVersionInfo();
    }

    /**
     * The caller's handler should reserve both code and code + 1, since either may arrive.
     */
    public void checkUpdate(Handler sucessHandler, int code) {
        this.sucessHandler = sucessHandler;
        this.code = code;
        getVersionInfo();
    }

    private void getVersionInfo() {
        OkHttpUtil.post(HttpUrl.VERSIONUPDATE, new OkHttpUtil.ResultCallback() {

            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                // Any exception from parsing or from checkVersion, including building the dialog,
                // lands in the catch, which shows its message and reports code + 1.
                try {
                    bean = FastJsonUtil.JsonToGetT(result, new TypeReference<SystemVersionBean>() {
                    });
                    checkVersion();
                } catch (Exception e) {
                    MyLog.I(MyApp.getLog() + e.getMessage());
                    if (e != null) {
                        ToastShow.showShort(e.getMessage());
                    }
                    if (sucessHandler != null) {
                        sucessHandler.sendEmptyMessage(code + 1);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On a network failure the error is shown if present, then code + 1 is reported so
                // the caller can carry on.
                if (e != null) {
                    ToastShow.showShort(e.getMessage());
                }
                if (sucessHandler != null) {
                    sucessHandler.sendEmptyMessage(code + 1);
                }
            }
        }, OkHttpUtil.getParams(getParams()));
    }

    private List<OkHttpUtil.Param> getParams() {
        List<OkHttpUtil.Param> params = new ArrayList<OkHttpUtil.Param>();
        return params;
    }

    private void checkVersion() {
        BaseActivity.hideWaitIngDialog();
        if (bean == null) {
            if (sucessHandler != null) {
                sucessHandler.sendEmptyMessage(code + 1);
            }
        } else {
            String versionName = VersionUtil.getVersionName(MyApp.getApp());
            // An update is offered only if the server version is non-empty, differs from the
            // installed versionName after trimming, and check() finds it numerically higher than
            // the installed versionCode.
            if (bean.getVersion() != null && bean.getVersion().length() > 0 && !String.valueOf(bean.getVersion().trim().toString())
                    .equals(String.valueOf(versionName.trim())) && check(String.valueOf(bean.getVersion().trim().toString()))) {
                showUpdateDialog(bean);
            } else {
                // Only a check with code 0 tells the user there is nothing new; handler callers
                // decide for themselves.
                if (code == 0) {
                    ToastShow.showShort(MyApp.getApp(), "暂无更新！");
                }
                error();
            }
        }
    }

    private void error() {
        BaseActivity.hideWaitIngDialog();
        if (sucessHandler != null) {
            sucessHandler.sendEmptyMessage(code + 1);
        }
    }

    /**
     * 是否需要跟新
     *
     * @param code
     * @return
     */
    private boolean check(String code) {
        // Compares by stripping the dots and reading the rest as one integer, e.g. "1.2.3" becomes
        // 123, which counts as newer than versionCode 122. An empty version, or one that does not
        // parse as an int, gives false, so no dialog is shown.
        try {
            if (!StringUtil.isEmpty(code)) {
                String num = code.replace(".", "");
                int numCode = Integer.parseInt(num);
                int VersionCode = VersionUtil.getVersionCode(MyApp.getApp());
                return (numCode > VersionCode);
            }
        } catch (Exception e) {
        }
        return false;
    }

    UpdateDialog dialog;

    private void showUpdateDialog(final SystemVersionBean bean) {
        dialog = new UpdateDialog(MyApp.getApp().activity, bean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getUpgrade() is 1 no message is sent; otherwise the handler gets code. In
                // both cases the dialog closes and the download address opens in whatever app
                // handles ACTION_VIEW for that URI.
                if (bean != null && bean.getUpgrade() == 1) {
                } else {
                    if (sucessHandler != null) {
                        sucessHandler.sendEmptyMessage(code);
                    }
                }
                dialog.dismiss();
                Uri uri = Uri.parse(bean.getDownload_addr());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                MyApp.getApp().activity.startActivity(intent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining reports code + 1, the same value as a failed or empty check.
                if (sucessHandler != null) {
                    sucessHandler.sendEmptyMessage(code + 1);
                }
            }
        });
        // The dialog can't be cancelled, so neither back nor an outside tap closes it; the user
        // has to press a button.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 手动布署
     **/
    public void update(final Activity activity) {
        AIUpdateSDK.updateCheck(activity, new CheckUpdateCallback() {
            @Override
            public void onCheckUpdateCallback(final UpdateInfo info) {
                // A null UpdateInfo from the SDK means no update is available.
                if (info == null) {
                    // 无版本更新
                    Toast.makeText(activity, "无可用更新!", Toast.LENGTH_SHORT).show();
                } else {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
                    // The title shows the version and size, and the change log is rendered from
                    // HTML; a forced update makes the dialog non-cancelable and leaves out the
                    // negative button.
                    builder.setTitle(info.getVersion() + ", " + byteToMb(info.getSize()))
                            .setMessage(Html.fromHtml(info.getChangeLog()))
                            .setPositiveButton("智能升级", null)
                            .setCancelable(!info.isForceUpdate())
                            .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                // Consuming the back key keeps the dialog open even when it is
                                // otherwise cancelable.
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // 拦截物理返回键
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        return true;
                                    }
                                    return false;
                                }
                            });
                    if (!info.isForceUpdate()) {
                        builder.setNegativeButton("暂不升级", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // 忽略
                            }
                        });
                    }
                    android.support.v7.app.AlertDialog dialog = builder.show();

                    // The positive button got a null listener and is rewired here after show(), so
                    // pressing it starts the SDK download without the dialog dismissing itself.
                    Button confirmBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    // 监听确定按钮并处理后续下载逻辑
                    confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AIUpdateSDK.updateDownload(activity);
                        }
                    });
                }
            }
        });
    }

    /**
     * byte转MB
     *
     * @param fileSize
     * @return
     */
    private String byteToMb(long fileSize) {
        // Divides by 1024 * 1024 and formats to two decimals, e.g. 5242880 bytes gives "5.00MB";
        // String.format uses the default locale, so the decimal separator may be a comma.
        float size = (float) fileSize / (1024 * 1024);
        return String.format("%.2fMB", size);
    }


}
