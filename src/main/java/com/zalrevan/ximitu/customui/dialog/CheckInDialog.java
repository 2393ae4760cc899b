/*
 * Dialog shown after a check-in. It displays the current streak from a CheckMsgBean and the streak
 * length that earns a cash red packet. When the current streak equals that target, it closes
 * itself 800 ms later and opens a RedPackageDialog showing the bean's price.
 */
package com.zalrevan.ximitu.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.bean.httpbean.CheckMsgBean;
import com.zalrevan.ximitu.listeners.MClickListener;

/**
 * 签到成功的Dialog
 */

public class CheckInDialog extends Dialog {

    Context context;

    @BindView(R.id.time_day)
    TextView timeDay;
    @BindView(R.id.time_day_text)
    TextView timeDayText;
    @BindView(R.id.button_cancle)
    SimpleDraweeView buttonCancle;
    /**
     * Must be set before init runs, since init reads it straight away.
     */
    CheckMsgBean bean;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public CheckInDialog(Context context,CheckMsgBean bean) {
        super(context, R.style.promoteDialogStyle);
        this.bean = bean;
        this.context = context;
        setContentView(R.layout.dialog_checkin);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The close button only dismisses; the null, null and 0 arguments play no part here.
        buttonCancle.setOnClickListener(new MClickListener(null,null,0) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                dismiss();
            }
        });
        // The empty-string prefix turns the numeric day count into text for setText.
        timeDay.setText(""+bean.getCurrent_checkin_days());
        timeDayText.setText("连续签到"+bean.getCheckin_days()+"天\n得现金红包");
        // For example, 7 current days against a 7-day target schedules the red packet, while 6
        // against 7 does not.
        if(bean.getCurrent_checkin_days()==bean.getCheckin_days()){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // isShowing skips closing a dialog the user already dismissed. Any
                        // exception from dismiss is swallowed, so the red packet still opens.
                        if(isShowing()){
                            dismiss();
                        }
                    } catch (Exception e) {

                    }
                    RedPackageDialog dialog = new RedPackageDialog(context,bean.getPrice()+"");
                    dialog.show();
                }
            },800);


        }
    }
}
