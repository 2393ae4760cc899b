/*
 * Dialog that shows a red-packet amount passed in as text, with a close button that dismisses it.
 * CheckInDialog opens it when a check-in streak reaches its target.
 */
package com.zalrevan.ximitu.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.listeners.MClickListener;

/**
 * 签到成功红包Dialog
 */

public class RedPackageDialog extends Dialog {

    Context context;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.button_cancle)
    SimpleDraweeView buttonCancle;

    String value;

    public RedPackageDialog(Context context,String price) {
        super(context, R.style.promoteDialogStyle);
        // Stored before init, which writes it into the price view.
        value = price;
        this.context = context;
        setContentView(R.layout.dialog_redpackage);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        buttonCancle.setOnClickListener(new MClickListener(null,null,0) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                dismiss();
            }
        });
        // Because of the empty-string prefix, a null value shows as "null" instead of failing.
        price.setText(""+value);
    }

}
