/*
 * Shows a modal error dialog on the app's current activity and throttles repeated actions with
 * time gates, all through one lazily created shared instance. Opening the error dialog first
 * passes through check, which lets at most one dialog through per 500 ms. check and checkPhoto
 * keep separate timestamps but write the same static flag.
 */
package com.zalrevan.ximitu.utils.jsutil;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.utils.currency.ToastShow;

public class DialogUtil {
    static DialogUtil instence;

    public static DialogUtil getInstence() {
        if (instence == null) {
            instence = new DialogUtil();
        }
        return instence;
    }
    static long mExitTime = 0;
    static Boolean flag = true;
    Dialog errorDialog;
    public void openErrorDialog(String error) {
        if (!check()) {
            return;
        }
        if (errorDialog != null) {
            errorDialog = null;
        }
        // The dialog is built on whatever activity MyApp currently holds, so that activity must be
        // set and still alive when this runs.
        errorDialog = new Dialog(MyApp.getApp().activity,
                R.style.promoteDialogStyle);
        // The listener captures this particular dialog, so the button still dismisses it even if a
        // later call replaces errorDialog.
        final Dialog shown = errorDialog;
        View view = LayoutInflater.from(MyApp.getApp().activity).inflate(
                R.layout.dialog_display, null);
        TextView title = (TextView) view
                .findViewById(R.id.displayframe_title);
        TextView words = (TextView) view
                .findViewById(R.id.displayframe_words);
        TextView button = (TextView) view
                .findViewById(R.id.displayframe_button);
        // A null or empty message is replaced by a placeholder so the body is never blank.
        if(error==null||error.length()==0){
            error = "无";
        }
        title.setText("异常");
        words.setText(error);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.hideWaitIngDialog();
                shown.dismiss();
            }
        });
        errorDialog.setContentView(view);
        errorDialog.show();
    }

    static long mDialogTime = 0;//弹窗自己的计时，不受 checkPhoto 影响
    public boolean check() {
        // The timestamp moves only when a call passes: with calls at 1000, 1300 and 1600 ms, the
        // second is blocked and the third passes, because 600 ms have gone by since 1000.
        if ((System.currentTimeMillis() - mDialogTime) > 500) {
            flag = true;
            mDialogTime = System.currentTimeMillis();
        } else {
            flag = false;

        }
        return flag;

    }

    /**
     * 防止频繁操作，间隔过短时提示
     *
     * @return
     */
    public boolean checkPhoto() {
        // This is the same gate with an 800 ms window, plus a toast on rejection; rejected calls
        // do not extend the wait.
        if ((System.currentTimeMillis() - mExitTime) > 800) {
            flag = true;
            mExitTime = System.currentTimeMillis();
        } else {
            ToastShow.showShort(MyApp.getApp().activity,"不要频繁进行操作！");
            flag = false;
        }
        return flag;
    }
}
