/*
 * Shows the host's own live room from a LiveBean, without stream push. A Handler heartbeat posts
 * the room id and the whole minutes elapsed every minute and shows the online count from the
 * reply. Ending the live posts the same parameters after a confirmation dialog and finishes only
 * on success. showInfo, numBack and ask are static helpers that MyAudienceActivity reuses on the
 * same activity_live_room layout.
 */
package com.zalrevan.ximitu.liveutil.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.httpbean.LiveBean;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

/** 主播的直播间：无推流SDK，只显示直播信息，定时上报直播(LIVEUPDATE)并显示在线人数，结束直播(LIVEEND) */
public class MyLiveActivity extends BaseActivity {

    /**
     * Set by start before launch; onCreate falls back to the intent extra when it is null.
     */
    static LiveBean bean;
    /**
     * Taken when the instance is created; elapsedRealtime keeps counting through sleep and ignores
     * wall-clock changes.
     */
    private long startTime = SystemClock.elapsedRealtime();
    private Handler handler = new Handler();
    private Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            // The first heartbeat goes out right after onCreate and reports 0 minutes.
            OkHttpUtil.post(HttpUrl.LIVEUPDATE, numBack(MyLiveActivity.this), OkHttpUtil.getParams(liveParams()));
            handler.postDelayed(this, 60000);
        }
    };

    /** meetingName/roomId/pushUrl/isVideoMode/isCreator 为音视频房间与推流参数，这里不推流 */
    public static void start(Activity context, String meetingName, String roomId, String pushUrl,
                             boolean isVideoMode, boolean isCreator, LiveBean liveBean) {
        bean = liveBean;
        context.startActivity(new Intent(context, MyLiveActivity.class).putExtra("bean", liveBean));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_live_room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bean == null) bean = (LiveBean) getIntent().getSerializableExtra("bean"); // 进程被杀后重建时静态数据已丢失
        showInfo(this, bean);
        handler.post(heartbeat);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(heartbeat);
        super.onDestroy();
    }

    /** 直播间共用：封面、头像、昵称、标题、在线人数 */
    static void showInfo(Activity a, LiveBean b) {
        ((SimpleDraweeView) a.findViewById(R.id.live_cover)).setImageURI(UriUtil.getUri(StringUtil.isEmpty(b.getImage()) ? b.getPhoto() : b.getImage()));
        ((SimpleDraweeView) a.findViewById(R.id.live_avatar)).setImageURI(UriUtil.getUri(b.getPhoto()));
        ((TextView) a.findViewById(R.id.live_name)).setText(b.getNickname());
        ((TextView) a.findViewById(R.id.live_title)).setText(b.getTitle());
        ((TextView) a.findViewById(R.id.live_num)).setText((b.getLive_online_num() == null ? "0" : b.getLive_online_num()) + "人在看");
    }

    /** 回复 {"data":{"live_online_num":N}} 显示在线人数 */
    static OkHttpUtil.ResultCallback numBack(final Activity a) {
        // On success it reads data.live_online_num, so {"data":{"live_online_num":"12"}} shows
        // "12人在看" and a missing key shows "0人在看"; any parse error is only logged and leaves the
        // label as it was.
        return new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    String num = JSON.parseObject(OkHttpUtil.decodeUnicode((String) response)).getJSONObject("data").getString("live_online_num");
                    ((TextView) a.findViewById(R.id.live_num)).setText((num == null ? "0" : num) + "人在看");
                } catch (Exception e) {
                    MyLog.E(MyApp.getLog() + e.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {
                MyLog.E(MyApp.getLog() + (e == null ? "" : e.getMessage()));
            }
        };
    }

    /**
     * A null listener makes that button just dismiss the dialog.
     */
    static void ask(Activity a, String msg, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(a).setMessage(msg).setPositiveButton(R.string.confirm, ok)
                .setNegativeButton(R.string.cancel, cancel).show();
    }

    private List<OkHttpUtil.Param> liveParams() {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        list.add(new OkHttpUtil.Param("live_id", bean.getId() + ""));
        // Integer division gives whole minutes, so 150 000 ms elapsed is sent as "2".
        list.add(new OkHttpUtil.Param("live_minute", (SystemClock.elapsedRealtime() - startTime) / 60000 + ""));
        return list;
    }

    private void endLive() {
        // The wait dialog is hidden in both callbacks; on failure the room stays open so ending
        // can be tried again.
        showWaitDialog(-1, "结束中...");
        OkHttpUtil.post(HttpUrl.LIVEEND, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                hideWaitIngDialog();
                ToastShow.showShort("直播已结束！");
                finish();
            }

            @Override
            public void onFailure(Exception e) {
                hideWaitIngDialog();
                if (e != null) {
                    ToastShow.showShort(e.getMessage());
                }
            }
        }, OkHttpUtil.getParams(liveParams()));
    }

    /**
     * Shared by close and startDialog, which each put it on a different button.
     */
    private DialogInterface.OnClickListener end = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            endLive();
        }
    };

    public void close(View view) {
        // Back press also routes here, so leaving always passes the confirmation before LIVEEND.
        ask(this, "确定结束直播吗？", end, null);
    }

    @Override
    public void onBackPressed() {
        close(null);
    }

    /** 网络切换到移动数据时由 MyApp.checkNetWorkConnect 调用 */
    public void startDialog() {
        // Here end sits on the cancel button: confirming keeps the live running on mobile data,
        // cancelling ends it.
        ask(this, "您当前处在非Wifi环境下，确定使用流量继续直播？", null, end);
    }
}
