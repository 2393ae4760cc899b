/*
 * Shows a list dialog of the given items with a cancel button; picking one calls returnTime on the
 * activity with the item's index as a string and the caller's tag.
 */
package com.zalrevan.ximitu.customui.myiossheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zalrevan.ximitu.interfaces.ReturnData;

/**
 * 底部选项单：选中第几项通过 ReturnData.returnTime(序号, tag) 交回页面
 */
public class SheetUtil {

    /**
     * The activity must implement ReturnData, or the cast throws ClassCastException on the first
     * pick.
     */
    public static void openSheetForSex(final Activity activity, final String tag, String... items) {
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((ReturnData) activity).returnTime(String.valueOf(which), tag);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
