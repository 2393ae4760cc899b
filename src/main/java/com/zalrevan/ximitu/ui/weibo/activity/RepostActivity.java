/*
 * Repost screen for a weibo post: it reads the post, plus an optional quoted earlier repost, from
 * the launching intent. It shows the original author, text and one image, and lets the user write
 * a comment under a live remaining-length counter. The counter is refreshed once after creation
 * and then by the TextWatcher, both through setLimitTextColor and calculateWeiboLength. Sending
 * checks the length and emptiness and then posts weibo_id and content. Success sets
 * WeiboUtils.dataChanged, returns RESULT_OK and finishes; failure re-enables the send button.
 */
package com.zalrevan.ximitu.ui.weibo.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.WeiboBean;
import com.zalrevan.ximitu.bean.appbean.WeiboImageBean;
import com.zalrevan.ximitu.listeners.MySimpleImageLoadingListener;
import com.zalrevan.ximitu.ui.weibo.common.WeiboUtils;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.imageutil.BitMapUtil;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

public class RepostActivity extends BaseActivity {
    @BindView(R.id.idea_send)
    TextView mSend;
    @BindView(R.id.idea_content)
    EditText mContent;
    @BindView(R.id.repost_name)
    TextView mRepostName;
    @BindView(R.id.repost_img)
    ImageView mRepostImg;
    @BindView(R.id.idea_cancal)
    ImageView mCancle;
    @BindView(R.id.repost_content)
    TextView mRepostContent;
    @BindView(R.id.inputType)
    TextView title;
    @BindView(R.id.limitTextView)
    TextView mLimitTextView;
    private WeiboBean mWeibo;
    private String repostName;
    private String repostContent;

    /**
     * Limit in the weighted units returned by calculateWeiboLength, not in raw chars, so 280 ASCII
     * letters still fit.
     */
    private static final int TEXT_LIMIT = 140;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_repost;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Runs after the view is attached; the prefilled text from init was set before the watcher
        // was added, so without this call the counter would not reflect it.
        mContent.post(new Runnable() {
            @Override
            public void run() {
                setLimitTextColor(mLimitTextView, mContent.getText().toString());
                mContent.requestFocus();
            }
        });
    }

    private void init() {
        // The "weiboitem" extra must be present, since mWeibo is dereferenced below without a null
        // check.
        mWeibo = getIntent().getParcelableExtra("weiboitem");
        repostName = getIntent().getStringExtra("repostName");
        repostContent = getIntent().getStringExtra("repostContent");
        title.setText("转发微博");
        // A quoted chain such as "//@name:text" is prefilled only when both extras are given;
        // otherwise the box starts empty.
        if (repostName != null && repostContent != null) {
            mContent.setText("//@" + repostName + ":" + repostContent);
        }
        // With a null nickname the label keeps whatever the layout sets.
        if (mWeibo.getNickname() != null) {
            mRepostName.setText(mWeibo.getNickname());
        }
        mRepostContent.setText(mWeibo.getContent());
        List<WeiboImageBean> images = mWeibo.getImages();
        // Only the first attached image is previewed; the post's photo is used only when there are
        // no images.
        if (images != null && images.size() > 0) {
            loadImage(images.get(0).getPath(), mRepostImg);
        } else if (mWeibo.getPhoto() != null) {
            loadImage(mWeibo.getPhoto(), mRepostImg);
        }

        mContent.addTextChangedListener(watcher);

        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is judged on the trimmed text, but repostWeibo checks the limit on the
                // untrimmed text, so surrounding spaces still count toward the limit.
                String repostContent = mContent.getText().toString().trim();
                repostWeibo(repostContent);
            }
        });

        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private TextWatcher watcher = new TextWatcher() {
        // Captured in onTextChanged and read in afterTextChanged, which relies on onTextChanged
        // firing first for each edit.
        private CharSequence inputString;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            inputString = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setLimitTextColor(mLimitTextView, inputString.toString());
        }
    };

    public void setLimitTextColor(TextView limitTextView, String content) {
        long length = calculateWeiboLength(content);
        // Example: a length of 150 shows "-10/140" in red, 140 shows "0/140" and 100 shows
        // "40/140", both grey.
        if (length > TEXT_LIMIT) {
            long outOfNum = length - TEXT_LIMIT;
            limitTextView.setTextColor(Color.parseColor("#e03f22"));
            limitTextView.setText("-" + outOfNum + "/" + TEXT_LIMIT);
        } else if (length == TEXT_LIMIT) {
            limitTextView.setText("0/" + TEXT_LIMIT);
            limitTextView.setTextColor(Color.parseColor("#929292"));
        } else {
            limitTextView.setText((TEXT_LIMIT - length) + "/" + TEXT_LIMIT);
            limitTextView.setTextColor(Color.parseColor("#929292"));
        }
    }

    // ASCII characters count as half a character, all others as one
    public long calculateWeiboLength(CharSequence c) {
        // Example: "ab中" gives 0.5 + 0.5 + 1 = 2. "abc" gives 1.5, which Math.round takes to 2.
        // Char 0 and chars from 127 up fall in the full-weight branch.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int ch = c.charAt(i);
            if (ch > 0 && ch < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    private void repostWeibo(String repostContent) {
        if (calculateWeiboLength(mContent.getText().toString()) > TEXT_LIMIT) {
            ToastShow.showShort(this, "文本超出限制" + TEXT_LIMIT + "个字！请做调整");
        } else if (TextUtils.isEmpty(repostContent)) {
            ToastShow.showShort("转发内容不能为空");
        } else {
            // Send is disabled while the request is pending so repeated taps cannot post twice;
            // only the failure path turns it back on, since success finishes the screen.
            showWaitDialog(-1, "微博发送中...");
            mSend.setEnabled(false);
            OkHttpUtil.post(HttpUrl.REPOSTWEIBO, new OkHttpUtil.ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    BaseActivity.hideWaitIngDialog();
                    String result = OkHttpUtil.decodeUnicode((String) response);
                    Log.d("Clearlee","result = " + result);
                    ToastShow.showShort(RepostActivity.this, "转发成功");
                    // Static flag shared through WeiboUtils that records that the data has changed
                    // after a repost.
                    WeiboUtils.dataChanged = true;
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(Exception e) {
                    BaseActivity.hideWaitIngDialog();
                    mSend.setEnabled(true);
                    // A failure without an exception just closes the dialog and re-enables
                    // sending, with no message shown.
                    if (e != null ) {
                        ToastShow.showShort(MyApp.getApp(), e.getMessage());
                    }
                }
            }, OkHttpUtil.getParams(getParams(repostContent, mWeibo.getId())));
        }
    }

    /**
     * Builds the two form fields of the repost request, with the numeric id sent as a string.
     */
    private List<OkHttpUtil.Param> getParams(String content, int id) {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        list.add(new OkHttpUtil.Param("weibo_id", String.valueOf(id)));
        list.add(new OkHttpUtil.Param("content", content));
        return list;
    }

    private void loadImage(String path, final ImageView iv) {
        // The path goes through UriUtil before loading. The completion callback casts its last
        // argument to ImageView and shows the bitmap passed through BitMapUtil.getBitmip with 48.
        ImageLoader.getInstance().loadImage(UriUtil.getUriPath(path), setOptions(), new MySimpleImageLoadingListener(iv) {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, Object holld) {
                ImageView image_onepag = (ImageView) holld;
                image_onepag.setImageBitmap(BitMapUtil.getBitmip(RepostActivity.this, loadedImage, 48));
            }
        });
    }

    private DisplayImageOptions setOptions() {
        // The ic_face image shows while loading, for an empty URI and on failure. Loading waits
        // 1000 ms, results are cached in memory and on disk, and images are downsampled by powers
        // of two.
        return new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_face).showImageForEmptyUri(R.mipmap.ic_face).showImageOnFail(R.mipmap.ic_face).resetViewBeforeLoading(false).delayBeforeLoading(1000).considerExifParams(true).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer()).handler(new Handler()).build();
    }
}
