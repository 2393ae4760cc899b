/*
 * Update prompt showing a version string and change notes from a SystemVersionBean, with confirm
 * and cancel buttons. An upgrade value of 0 shows cancel and lets confirm close the dialog. Any
 * other value hides cancel, and confirm then calls its listener but leaves the dialog open.
 */
package com.zalrevan.ximitu.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.bean.appbean.SystemVersionBean;

/**
 * 更新dialog
 */

public class UpdateDialog extends Dialog {

    private SystemVersionBean bean;
    private View.OnClickListener confirmListener;
    /**
     * Called by the cancel button before dismiss. Neither listener is null-checked, so callers
     * must pass both.
     */
    private View.OnClickListener dimssClick;


    public UpdateDialog(Context context, SystemVersionBean bean, View.OnClickListener confirmListener, View.OnClickListener dimssClick) {
        super(context, R.style.promoteDialogStyle);
        this.bean = bean;
        this.confirmListener = confirmListener;
        this.dimssClick = dimssClick;
        setContentView(R.layout.dialog_update);
        init();
    }

    private void init() {
        TextView appVersion = (TextView) findViewById(R.id.app_version_txt);
        appVersion.setText(bean.getVersion());
        TextView updateContent = (TextView) findViewById(R.id.app_update_content_txt);
        updateContent.setText(bean.getContent());
        TextView protoCancleButton = (TextView) findViewById(R.id.promptbox_cancel);
        TextView protoConfrirmButton = (TextView) findViewById(R.id.promptbox_confirm);
        protoCancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dimssClick.onClick(view);
                dismiss();
            }
        });
        // For example, upgrade 0 keeps both buttons, while upgrade 1 leaves only confirm.
        if(bean.getUpgrade() == 0) {
            protoCancleButton.setVisibility(View.VISIBLE);
        }else{
            protoCancleButton.setVisibility(View.GONE);
        }
        protoConfrirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs first, then the upgrade check decides whether to
                // dismiss.
                confirmListener.onClick(view);
                if(bean.getUpgrade() == 0) {
                    dismiss();
                }
            }
        });
    }


}
