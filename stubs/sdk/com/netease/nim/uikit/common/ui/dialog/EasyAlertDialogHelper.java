package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/** Stand-in for NIM UIKit's (and the chatroom demo's) EasyAlertDialogHelper. */
public class EasyAlertDialogHelper {
    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    /** shows at once; the button closes it, then calls listener (may be null) */
    public static void showOneButtonDiolag(Context context, CharSequence title, CharSequence message,
                                           CharSequence okStr, boolean cancelable, final View.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(okStr, (d, which) -> {
                    if (listener != null) listener.onClick(((AlertDialog) d).getButton(which));
                }).show();
    }

    public static AlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                   CharSequence okStr, CharSequence cancelStr, boolean cancelable,
                                                   final OnDialogActionListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(okStr, (d, which) -> listener.doOkAction())
                .setNegativeButton(cancelStr, (d, which) -> listener.doCancelAction()).create();
    }
}
