/*
 * Settings screen. onCreate titles the bar, fills a vertical container with rows from
 * DataUtil.getSettingsData, and shows the logout button only when the stored user has a non-empty
 * opentIdent. Each non-null entry becomes a row whose title, value, click listener and arrow
 * visibility come from the bean; null entries become spacers. outLogin posts the logout request
 * and, on status 1, clears the local session, sets the result to OK and opens MainActivity.
 */
package com.zalrevan.ximitu.activity.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.demo.login.LogoutHelper;
import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.MainActivity;
import com.zalrevan.ximitu.bean.appbean.SettingItemBean;
import com.zalrevan.ximitu.bean.httpbean.MsgObjBean;
import com.zalrevan.ximitu.customui.barstyle.BarPanel;
import com.zalrevan.ximitu.interfaces.BarInterface;
import com.zalrevan.ximitu.utils.DataUtil;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ShardPreferencesTool;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements BarInterface {

    @BindView(R.id.id_flowlayout)
    LinearLayout idFlowlayout;
    @BindView(R.id.login_out)
    TextView loginOut;
    LayoutInflater inflater;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBar();
        addLabel();
        // Reads userInfo without a null check, so MyApp's userInfo must already exist when this
        // screen is created.
        if (!StringUtil.isEmpty(MyApp.getApp().userInfo.getOpentIdent())) {
            loginOut.setVisibility(View.VISIBLE);
        } else {
            loginOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBar() {
        BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
        barpanel.setBar("设置", "", View.GONE, null);
    }


    /**
     * 标签显示
     */
    public void addLabel() {
        // Clearing first lets addLabel be called again without duplicating rows.
        idFlowlayout.removeAllViews();
        if (inflater == null) {
            inflater = LayoutInflater.from(this);
        }
        List<SettingItemBean> tagBeanList = DataUtil.getSettingsData();
        for (SettingItemBean bean : tagBeanList) {
            if (bean != null) {
                addItem(bean);
            } else {
                // A null entry yields a transparent spacer 20 pixels high instead of a row.
                View view = new View(this);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
                view.setBackgroundResource(R.color.transparent);
                idFlowlayout.addView(view);
            }
        }
    }


    /**
     * 添加选项条
     */
    private void addItem(SettingItemBean bean) {
        // Inflated with no parent, so the row takes the container's default layout parameters when
        // it is added.
        View v = LayoutInflater.from(SettingActivity.this).inflate(R.layout.list_item_setting, null);
        TextView set_title = (TextView) v.findViewById(R.id.set_title);
        TextView right_tv = (TextView) v.findViewById(R.id.right_tv);
        SimpleDraweeView set_ic_right = (SimpleDraweeView) v.findViewById(R.id.set_ic_right);
        set_title.setText(bean.getTitle());
        right_tv.setText(bean.getValue());
        v.setOnClickListener(bean.getListener());
        // Rows of type DataUtil.norow hide the right-hand icon; every other type shows it.
        if (bean.getType() == DataUtil.norow) {
            set_ic_right.setVisibility(View.GONE);
        } else {
            set_ic_right.setVisibility(View.VISIBLE);
        }
        idFlowlayout.addView(v);
    }


    /**
     * v is the logout view; it is hidden only after the server confirms the logout.
     */
    public void outLogin(final View v) {

        showWaitDialog(-1, "退出登录...");
        OkHttpUtil.post(HttpUrl.EXIT_LOGIN, new OkHttpUtil.ResultCallback() {
            /**
             * 成功
             */
            @Override
            public void onSuccess(Object response) {
                hideWaitIngDialog();
                String result = OkHttpUtil.decodeUnicode((String) response);
                MsgObjBean msgCodeBean = FastJsonUtil.JsonToGetT(result, new TypeReference<MsgObjBean>(){});
                MyLog.I(MyApp.getLog() + "result=" + result);
                // Status 1 means success: LogoutHelper.logout runs, both user fields are nulled,
                // the "one" preference is emptied and observers are unregistered before leaving
                // for MainActivity through MyApp's current activity.
                if (msgCodeBean.getStatus() == 1) {
                    ToastShow.showShort(SettingActivity.this, "退出登录");
                    v.setVisibility(View.GONE);
                    LogoutHelper.logout();
                    MyApp.getApp().userInfo.setOpentIdent(null);
                    MyApp.getApp().userInfo.setUserInfo(null);
                    ShardPreferencesTool.saveshare("one", "");
                    MyApp.getApp().registerObservers(false);

                    setResult(RESULT_OK);
                    IntentToActivity.intentFinish(MyApp.app.activity, MainActivity.class);
                } else {
                    ToastShow.showShort(SettingActivity.this, msgCodeBean.getMsg() + ",退出登录失败！");
                }
            }

            /**
             * 异常
             */
            @Override
            public void onFailure(Exception e) {
                // A failure keeps the session; the toast is skipped when no exception is given.
                hideWaitIngDialog();
                if (e != null) {
                    ToastShow.showShort(SettingActivity.this, e.getMessage() + ",退出登录失败！");
                }
            }
        }, OkHttpUtil.getParams(getExitLoginParams()));
    }


    /**
     * OkHttp的post方式参数。
     */
    public List<OkHttpUtil.Param> getExitLoginParams() {
        // Empty list, so the logout request sends no extra parameters.
        List<OkHttpUtil.Param> list = new ArrayList<OkHttpUtil.Param>();
        return list;
    }
}
