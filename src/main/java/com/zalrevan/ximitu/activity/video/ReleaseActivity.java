/*
 * State is split between tagList (the server's tags) and selectList (the picked ones). Both lists
 * hold the same TagBean objects, so a tag's checked flag drives both rows that showTags rebuilds.
 * Playback is driven by the play helper and the lifecycle. The publish button runs release, which
 * uploads the file and tag ids, then calls share, which finishes the screen. Back goes to
 * PreviewActivity instead.
 */
package com.zalrevan.ximitu.activity.video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareSDKUtil;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.TagBean;
import com.zalrevan.ximitu.customui.barstyle.BarPanel;
import com.zalrevan.ximitu.customui.gridview.FlowLayout;
import com.zalrevan.ximitu.interfaces.BarInterface;
import com.zalrevan.ximitu.listeners.MClickListener;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 发布小视频：预览、标题、标签(最多三个)，可分享到朋友圈/新浪微博 */
public class ReleaseActivity extends BaseActivity implements BarInterface {

    @BindView(R.id.movie_palyer_videoview) VideoView mVideoview;
    @BindView(R.id.button_video) ImageView buttonVideo;
    @BindView(R.id.seekbar) SeekBar seekbar;
    @BindView(R.id.ed_title) EditText edTitle;
    @BindView(R.id.add_button) TextView addButton;
    @BindView(R.id.search) EditText search;
    @BindView(R.id.tabContaner) FlowLayout tabContaner;
    @BindView(R.id.tag_item) RelativeLayout tagItem;
    @BindView(R.id.video_item) RelativeLayout videoItem;
    @BindView(R.id.tab_list) FlowLayout tabList;
    @BindView(R.id.wechatcircle_share) CheckBox wechatcircleShare;
    @BindView(R.id.wechatcircle_text) TextView wechatcircleText;
    @BindView(R.id.sina_share) CheckBox sinaShare;
    @BindView(R.id.sina_text) TextView sinaText;
    @BindView(R.id.btn_huanyihuan) TextView mHuanYiHuan;
    @BindView(R.id.container_hint) RelativeLayout mTabContainerHint;

    /**
     * mPath is the video that is previewed and uploaded; old is only carried back to
     * PreviewActivity when the user presses back.
     */
    private String mPath, old;
    /**
     * Replaced wholesale by each tag fetch.
     */
    private List<TagBean> tagList = new ArrayList<>();
    /**
     * Kept in pick order and capped at three by select. The order sets the tags[i] indexes sent on
     * release.
     */
    private List<TagBean> selectList = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Polls every 500 ms while playing and maps position to a 0–100 bar value, e.g. 3000 ms of
     * 12000 ms gives 25. It stops rescheduling once playback pauses or ends, and play(true) posts
     * it again.
     */
    private Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mVideoview.isPlaying()) {
                if (mVideoview.getDuration() > 0) {
                    seekbar.setProgress(mVideoview.getCurrentPosition() * 100 / mVideoview.getDuration());
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Both paths travel under PreviewActivity's extra keys, so onBackPressed can hand them back
     * unchanged.
     */
    public static void start(Context context, String path, String oldPath) {
        Intent intent = new Intent(context, ReleaseActivity.class);
        intent.putExtra(PreviewActivity.PATH, path);
        intent.putExtra(PreviewActivity.OLDPATH, oldPath);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_release;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPath = getIntent().getStringExtra(PreviewActivity.PATH);
        old = getIntent().getStringExtra(PreviewActivity.OLDPATH);
        setBar();
        mVideoview.setVideoPath(mPath);
        // Completion only restores the play overlay; the progress runnable stops by itself because
        // isPlaying is now false.
        mVideoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                buttonVideo.setVisibility(View.VISIBLE);
            }
        });
        videoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the video area pauses when playing and starts otherwise.
                play(!mVideoview.isPlaying());
            }
        });
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                if (fromUser) {
                    // Maps the 0–100 bar back to milliseconds, e.g. 40 on a 10000 ms video seeks
                    // to 4000 ms. Only user drags seek, so the runnable's own setProgress calls do
                    // not cause a seek.
                    mVideoview.seekTo(mVideoview.getDuration() * i / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks for an exact name match with the trimmed search text. A matching tag that
                // is already picked is left picked rather than toggled off. The toast appears only
                // when nothing matches.
                for (TagBean b : tagList) {
                    if (b.getName().equals(search.getText().toString().trim())) {
                        if (!b.isChecked()) {
                            select(b);
                        }
                        return;
                    }
                }
                ToastShow.showShort("没有找到该标签！");
            }
        });
        mHuanYiHuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTagList();
            }
        });
        // Shared by both share checkboxes. Checking one unchecks the other, so at most one
        // platform is chosen. Each label is recoloured gray33 when its box is checked and gray80
        // otherwise.
        CompoundButton.OnCheckedChangeListener share = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    (button == wechatcircleShare ? sinaShare : wechatcircleShare).setChecked(false);
                }
                wechatcircleText.setTextColor(getResources().getColor(wechatcircleShare.isChecked() ? R.color.gray33 : R.color.gray80));
                sinaText.setTextColor(getResources().getColor(sinaShare.isChecked() ? R.color.gray33 : R.color.gray80));
            }
        };
        wechatcircleShare.setOnCheckedChangeListener(share);
        sinaShare.setOnCheckedChangeListener(share);
        // Renders the current lists first; both are empty at start, so the hint shows until the
        // fetch fills in tags.
        showTags();
        getTagList();
    }

    @Override
    public void setBar() {
        ((BarPanel) findViewById(R.id.barpanel)).setBar("发布", "发布", View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

    /**
     * Starts or pauses playback and shows the play overlay only while paused. Starting also begins
     * progress polling.
     */
    private void play(boolean start) {
        if (start) {
            mVideoview.start();
            handler.post(progress);
        } else {
            mVideoview.pause();
        }
        buttonVideo.setVisibility(start ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        play(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        play(false);
    }

    /**
     * Each reply is unicode-unescaped, its data array is parsed into TagBean objects, and both
     * rows are redrawn.
     */
    private void getTagList() {
        OkHttpUtil.get(HttpUrl.GETVIDEOTAGLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String data = JSON.parseObject(OkHttpUtil.decodeUnicode((String) response)).getString("data");
                tagList = FastJsonUtil.JsonToGetT(data, new TypeReference<List<TagBean>>() {
                });
                // 已选的标签沿用同一对象
                for (int i = 0; i < tagList.size(); i++) {
                    // Matching is by id, so a picked tag stays checked after a refetch, and
                    // toggling it from either row changes the one object held in selectList.
                    for (TagBean b : selectList) {
                        if (b.getId() == tagList.get(i).getId()) {
                            tagList.set(i, b);
                        }
                    }
                }
                showTags();
            }

            @Override
            public void onFailure(Exception e) {
                if (e != null) {
                    ToastShow.showShort(e.getMessage());
                }
            }
        });
    }

    /**
     * Refuses a fourth pick: with three tags already in selectList, an unchecked tag is rejected,
     * while unpicking is always allowed. Either accepted toggle rebuilds both rows.
     */
    private void select(TagBean b) {
        if (!b.isChecked() && selectList.size() > 2) {
            ToastShow.showShort("您最多可以添加三个标签");
            return;
        }
        b.setChecked(!b.isChecked());
        if (b.isChecked()) {
            selectList.add(b);
        } else {
            selectList.remove(b);
        }
        showTags();
    }

    /**
     * Rebuilds both flow rows from scratch: every server tag with its selected state, then every
     * picked tag in the container. The hint shows only when nothing is picked.
     */
    private void showTags() {
        tabList.removeAllViews();
        tabContaner.removeAllViews();
        for (TagBean b : tagList) {
            addTag(tabList, R.layout.tag_item, b);
        }
        for (TagBean b : selectList) {
            addTag(tabContaner, R.layout.table_cancle_item, b);
        }
        mTabContainerHint.setVisibility(selectList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * If the inflated root is a TextView it is the label; otherwise its lable child is. The chip's
     * selected state mirrors the tag, and a click toggles it through select.
     */
    private void addTag(FlowLayout parent, int layout, TagBean b) {
        // Inflated without a parent, so the root's layout params are dropped. addView below then
        // gives it FlowLayout's default MarginLayoutParams sized to wrap content, with zero
        // margins.
        View v = LayoutInflater.from(this).inflate(layout, null);
        ((TextView) (v instanceof TextView ? v : v.findViewById(R.id.lable))).setText(b.getName());
        v.setSelected(b.isChecked());
        v.setOnClickListener(new MClickListener(b, null, 0) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                select((TagBean) bean);
            }
        });
        parent.addView(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Requires a non-blank title and at least one tag, reporting each by toast. The form carries
     * the title, one tags[i] entry per picked id (e.g. tags[0]=5, tags[1]=9), and the file under
     * "video".
     */
    private void release() {
        final String title = edTitle.getText().toString().trim();
        if (StringUtil.isEmpty(title)) {
            ToastShow.showShort("视频标题不能为空！");
            return;
        }
        if (selectList.isEmpty()) {
            ToastShow.showShort("请选择视频标签！");
            return;
        }
        List<OkHttpUtil.Param> params = new ArrayList<>();
        params.add(new OkHttpUtil.Param("title", title));
        for (int i = 0; i < selectList.size(); i++) {
            params.add(OkHttpUtil.addPrams("tags[" + i + "]", "" + selectList.get(i).getId()));
        }
        List<OkHttpUtil.FileParam> files = new ArrayList<>();
        files.add(new OkHttpUtil.FileParam("video", new File(mPath)));
        showWaitDialog(-1, "发布中...");
        OkHttpUtil.uploadImage(HttpUrl.RELEASEVIDEOLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                hideWaitIngDialog();
                JSONObject result = JSON.parseObject(OkHttpUtil.decodeUnicode((String) response));
                // Only status 1 counts as success. Otherwise the server's msg is shown, or a
                // default text when msg is empty.
                if (result.getIntValue("status") != 1) {
                    ToastShow.showShort(StringUtil.isEmpty(result.getString("msg")) ? "发布失败！" : result.getString("msg"));
                    return;
                }
                ToastShow.showShort("发布成功！");
                share(title, result.getJSONObject("data"));
            }

            @Override
            public void onFailure(Exception e) {
                hideWaitIngDialog();
                if (e != null) {
                    ToastShow.showShort(e.getMessage());
                }
            }
        }, files, OkHttpUtil.getParams(params));
    }

    /**
     * Moments takes priority over Weibo, though the checkbox listener allows only one anyway. With
     * neither checked, or with no data object in the reply, the screen just finishes. Complete,
     * error and cancel all finish it too.
     */
    private void share(String title, JSONObject video) {
        String platform = wechatcircleShare.isChecked() ? WechatMoments.NAME : sinaShare.isChecked() ? SinaWeibo.NAME : "";
        if (StringUtil.isEmpty(platform) || video == null) {
            finish();
            return;
        }
        // Detail link is the HTML base plus the reply's video id, e.g. id 42 gives
        // …/home/video/videoDetail?video_id=42.
        String url = HttpUrl.getHtmlUrl() + "/home/video/videoDetail?video_id=" + video.getString("id");
        ShareSDKUtil.getInstence().showShare(platform, "【小视频】" + title, "我在西米兔发布了小视频【" + title + "】,快来看看吧!" + url, url,
                new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        finish();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        finish();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        finish();
                    }
                }, UriUtil.getUriPath(video.getString("image")));
    }

    /**
     * Returns to PreviewActivity with the same two paths, then closes this screen.
     */
    @Override
    public void onBackPressed() {
        PreviewActivity.start(this, mPath, old);
        finish();
    }
}
