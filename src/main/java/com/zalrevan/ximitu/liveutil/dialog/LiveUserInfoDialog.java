/*
 * Shows a live streamer's profile in a styled dialog: photo, nickname, a fixed certification
 * label, title, follow and fan counts, and a follow button. The constructor inflates the layout,
 * binds the views, then init wires the listeners and fills the static fields. update re-renders
 * the counts and follow state and notifies the caller's CallBack, both on opening and after each
 * successful follow or unfollow. A profile button closes the dialog and opens the user's home
 * screen.
 */
package com.zalrevan.ximitu.liveutil.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.OthersHomeActivity;
import com.zalrevan.ximitu.bean.httpbean.LiveBean;
import com.zalrevan.ximitu.listeners.MClickListener;
import com.zalrevan.ximitu.liveutil.utils.AttentionUtil;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

public class LiveUserInfoDialog extends Dialog {

    /**
     * The view fields are assigned by ButterKnife.bind in the constructor and are package-private
     * so the binding class can set and clear them.
     */
    @BindView(R.id.button_cancle)
    SimpleDraweeView buttonCancle;
    @BindView(R.id.avater)
    SimpleDraweeView avater;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.islive)
    TextView islive;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.carenum)
    TextView carenum;
    @BindView(R.id.fans)
    TextView fans;
    @BindView(R.id.is_attention)
    TextView isAttention;
    @BindView(R.id.user_info)
    TextView userInfo;

    Context context;

    /**
     * Source of everything displayed; its is_attention flag is changed in place after a follow
     * toggle, so any holder of the same object sees the new state.
     */
    private LiveBean bean;
    CallBack callBack;

    public LiveUserInfoDialog(Context context, LiveBean bean, CallBack callBack) {
        super(context, R.style.promoteDialogStyle);
        this.bean = bean;
        this.context = context;
        this.callBack = callBack;

        // The layout must be set before binding, and binding must come before init, because init
        // dereferences the bound views.
        setContentView(R.layout.dialog_liveuserinfo);
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        buttonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        avater.setImageURI(UriUtil.getUri(bean.getPhoto()));
        name.setText(bean.getNickname());
        // The label is fixed and does not depend on any bean field.
        islive.setText("认证主播");
        update();
        // The onClick parameter named bean shadows the field, so the handler reads state through
        // LiveUserInfoDialog.this.bean; is_attention of 1 means already followed, and any other
        // value leads to a follow request.
        isAttention.setOnClickListener(new MClickListener(bean, null, 0) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                if (LiveUserInfoDialog.this.bean.getIs_attention() == 1) {
                    AttentionUtil.getIntence().cancelAttention(LiveUserInfoDialog.this.bean.getUser_id(), new AttentionUtil.CallBack() {
                        @Override
                        public void CallBack(boolean isSuccess) {
                            // Only on success is the flag cleared and the app-wide user's
                            // attention count lowered by one, e.g. 12 becomes 11; on failure the
                            // button keeps its old state.
                            if (isSuccess) {
                                LiveUserInfoDialog.this.bean.setIs_attention(0);
                                MyApp.getApp().userInfo.getUserInfo().setAttention_count(
                                        MyApp.getApp().userInfo.getUserInfo().getAttention_count() - 1);
                                update();
                            }
                        }
                    });
                } else {
                    AttentionUtil.getIntence().attention(LiveUserInfoDialog.this.bean.getUser_id(), new AttentionUtil.CallBack() {
                        @Override
                        public void CallBack(boolean isSuccess) {
                            // Mirror of the unfollow branch: on success the flag becomes 1 and the
                            // app-wide count rises by one, e.g. 11 becomes 12.
                            if (isSuccess) {
                                LiveUserInfoDialog.this.bean.setIs_attention(1);
                                MyApp.getApp().userInfo.getUserInfo().setAttention_count(
                                        MyApp.getApp().userInfo.getUserInfo().getAttention_count() + 1);
                                update();
                            }
                        }
                    });
                }
            }
        });
        userInfo.setOnClickListener(new MClickListener(bean, null, 0) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                LiveUserInfoDialog.this.dismiss();
                // Casts the object handed to onClick back to LiveBean; this listener was
                // constructed with the dialog's bean.
                LiveBean item = (LiveBean) bean;
                Bundle bundle = new Bundle();
                bundle.putInt("userId", item.getUser_id());
                // Navigation goes through the activity held by MyApp rather than this dialog's
                // context.
                IntentToActivity.intent(MyApp.getApp().activity, OthersHomeActivity.class, bundle);
            }
        });
    }

    /**
     * Called once from init and again after each successful toggle. The counts come from bean, so
     * the app-wide attention count adjusted in the toggle handlers does not change what is shown
     * here.
     */
    private void update() {
        sign.setText(bean.getTitle());
        carenum.setText(bean.getMy_attention_count() + "");
        fans.setText(bean.getMy_fans_count() + "");
        if (bean.getIs_attention() == 1) {
            isAttention.setText("已关注");
            isAttention.setBackgroundResource(R.drawable.c16_graycc_item);
        } else {
            isAttention.setText("未关注");
            isAttention.setBackgroundResource(R.drawable.c16_green92_item);
        }
        // The owner's callback runs on every refresh, including the first one during construction.
        callBack.update();
    }

    /**
     * Implemented by the dialog's creator to react whenever the displayed follow state is
     * refreshed.
     */
    public interface CallBack {
        void update();
    }
}
