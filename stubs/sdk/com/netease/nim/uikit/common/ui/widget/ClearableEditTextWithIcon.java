package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Stand-in for NIM UIKit's ClearableEditTextWithIcon: an EditText (the clear icon is left out). */
public class ClearableEditTextWithIcon extends EditText {
    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
