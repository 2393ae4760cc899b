/*
 * Shows an audience member's view of a live room from a LiveBean, without stream playback. The
 * bean arrives through both a static field and an intent extra. onCreate fills the shared room
 * views through MyLiveActivity.showInfo, then a Handler loop reports presence every minute and
 * shows the online count from each reply. Taps open the host card, toggle following, or fetch
 * reward amounts and post the chosen one; leaving posts an exit report before finishing.
 */
package com.zalrevan.ximitu.liveutil.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.UserInfoBean;
import com.zalrevan.ximitu.bean.httpbean.LiveBean;
import com.zalrevan.ximitu.liveutil.dialog.LiveUserInfoDialog;
import com.zalrevan.ximitu.liveutil.dialog.RewardDialog;
import com.zalrevan.ximitu.liveutil.utils.AttentionUtil;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

/** 观众的直播间：无拉流SDK，显示直播信息和在线人数(LIVE_ONLINE_UPDATE)，主播名片、关注、打赏 */
public class MyAudienceActivity extends BaseActivity implements View.OnClickListener, LiveUserInfoDialog.CallBack {

    /**
     * Set by start before launch; attention() flips its is_attention in place so update() can
     * redraw from it.
     */
    static LiveBean bean;
    private TextView follow;
    private Handler handler = new Handler();
    /**
     * Runs right after onCreate posts it, then reschedules itself every 60 000 ms until onDestroy
     * removes it.
     */
    private Runnable online = new Runnable() {
        @Override
        public void run() {
            online("1");
            handler.postDelayed(this, 60000);
        }
    };

    /** roomId 为聊天室id，这里不进聊天室 */
    public static void start(Activity context, String roomId, LiveBean liveBean) {
        bean = liveBean;
        context.startActivity(new Intent(context, MyAudienceActivity.class).putExtra("bean", liveBean));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_live_room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A rebuilt activity keeps its intent, so the serialized copy is used when the static
        // field is empty.
        if (bean == null) bean = (LiveBean) getIntent().getSerializableExtra("bean"); // 进程被杀后重建时静态数据已丢失
        MyLiveActivity.showInfo(this, bean);
        follow = (TextView) findViewById(R.id.live_follow);
        follow.setVisibility(View.VISIBLE);
        follow.setOnClickListener(this);
        findViewById(R.id.live_reward).setVisibility(View.VISIBLE);
        findViewById(R.id.live_reward).setOnClickListener(this);
        findViewById(R.id.live_avatar).setOnClickListener(this);
        // Draws the follow button from the bean's current is_attention before any tap.
        update();
        handler.post(online);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(online);
        super.onDestroy();
    }

    /** type 1 进入/在看，0 离开 */
    private void online(String type) {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        list.add(new OkHttpUtil.Param("live_id", bean.getId() + ""));
        list.add(new OkHttpUtil.Param("type", type));
        // numBack writes the online count from the reply into the live_num label.
        OkHttpUtil.post(HttpUrl.LIVE_ONLINE_UPDATE, MyLiveActivity.numBack(this), OkHttpUtil.getParams(list));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_avatar:
                new LiveUserInfoDialog(this, bean, this).show();
                break;
            case R.id.live_follow:
                attention();
                break;
            case R.id.live_reward:
                getMoneyList();
                break;
        }
    }

    /** 关注按钮，主播名片关注后也会回调这里 */
    @Override
    public void update() {
        // Only the value 1 counts as followed; any other value shows the green follow style.
        follow.setText(bean.getIs_attention() == 1 ? "已关注" : "关注");
        follow.setBackgroundResource(bean.getIs_attention() == 1 ? R.drawable.c16_graycc_item : R.drawable.c16_green92_item);
    }

    private void attention() {
        AttentionUtil.CallBack back = new AttentionUtil.CallBack() {
            @Override
            public void CallBack(boolean isSuccess) {
                if (isSuccess) {
                    // Flips 0 to 1 and 1 to 0, and only after the server call succeeds, so a
                    // failed request leaves the button unchanged.
                    bean.setIs_attention(1 - bean.getIs_attention());
                    UserInfoBean user = MyApp.getApp().userInfo.getUserInfo();
                    // Checked after the flip: a new value of 1 means the user just followed, so
                    // their own following count rises by one, otherwise it drops by one.
                    user.setAttention_count(user.getAttention_count() + (bean.getIs_attention() == 1 ? 1 : -1));
                    update();
                }
            }
        };
        // The current state picks the request: already followed sends a cancel, otherwise a
        // follow.
        if (bean.getIs_attention() == 1) {
            AttentionUtil.getIntence().cancelAttention(bean.getUser_id(), back);
        } else {
            AttentionUtil.getIntence().attention(bean.getUser_id(), back);
        }
    }

    /** 回复 {"data":[0.1,0.5,1,...]} */
    private void getMoneyList() {
        OkHttpUtil.get(HttpUrl.MONEYLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // A reply {"data":[0.1,0.5,1]} becomes the list 0.1f, 0.5f, 1.0f, which the dialog
                // offers as amounts.
                List<Float> list = FastJsonUtil.JsonToGetT(JSON.parseObject(OkHttpUtil.decodeUnicode((String) response)).getString("data"),
                        new TypeReference<List<Float>>() {
                        });
                new RewardDialog(MyAudienceActivity.this, list, new RewardDialog.callBack() {
                    @Override
                    public void reward(float value) {
                        award(value);
                    }
                }).show();
            }

            @Override
            public void onFailure(Exception e) {
                if (e != null) {
                    ToastShow.showShort(e.getMessage());
                }
            }
        });
    }

    /** 回复 {"status":1|0,"msg":"..."} */
    private void award(float value) {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        list.add(new OkHttpUtil.Param("live_id", bean.getId() + ""));
        // A chosen 0.5f is sent as the string "0.5".
        list.add(new OkHttpUtil.Param("money", value + ""));
        OkHttpUtil.post(HttpUrl.LIVEAWARD, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JSONObject result = JSON.parseObject(OkHttpUtil.decodeUnicode((String) response));
                // Any status other than 1 shows the server's msg after the failure prefix.
                ToastShow.showShort(result.getIntValue("status") == 1 ? "打赏成功！" : "打赏失败：" + result.getString("msg"));
            }

            @Override
            public void onFailure(Exception e) {
                if (e != null) {
                    ToastShow.showShort(e.getMessage());
                }
            }
        }, OkHttpUtil.getParams(list));
    }

    public void close(View view) {
        // Type "0" tells the server this viewer left; finish then leads to onDestroy, which stops
        // the minute loop.
        online("0");
        finish();
    }

    @Override
    public void onBackPressed() {
        close(null);
    }

    /** 网络切换到移动数据时由 MyApp.checkNetWorkConnect 调用 */
    public void startDialog() {
        // The positive button has no listener, so confirming only dismisses and keeps watching;
        // cancel leaves the room through close.
        MyLiveActivity.ask(this, "您当前处在非Wifi环境下，确定使用流量观看直播？", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                close(null);
            }
        });
    }
}
