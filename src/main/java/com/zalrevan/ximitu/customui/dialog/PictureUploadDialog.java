/*
 * Non-dimming wait dialog for image uploads. It sets its layout, starts a frame animation on the
 * progress image and shows a fixed waiting message.
 */
package com.zalrevan.ximitu.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevan.ximitu.R;

/**
 * 带进度loading图片上传dialog
 */

public class PictureUploadDialog extends Dialog {
    public PictureUploadDialog(@NonNull Context context) {
        super(context, R.style.dialog_nodimamount);
        setContentView(R.layout.dialog_wait_holo_with_progress);
        ImageView image_progress = (ImageView) findViewById(R.id.image_progress);
        image_progress.setImageResource(R.drawable.anim_loading);
        // The cast holds only if anim_loading inflates to an AnimationDrawable. start runs at
        // construction, before the dialog is shown.
        AnimationDrawable animationDrawable = (AnimationDrawable) image_progress.getDrawable();
        animationDrawable.start();
        TextView text = (TextView) findViewById(R.id.textView);
        text.setText("图片上传中，请稍等...");
    }

    @Override
    public void show() {
        super.show();
    }


}
