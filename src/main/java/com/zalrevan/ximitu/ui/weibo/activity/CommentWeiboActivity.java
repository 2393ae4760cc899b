/*
 * Lets the user write a comment on a weibo post passed in through the intent and send it to the
 * server. A TextWatcher recomputes a remaining-length counter after every edit using
 * calculateWeiboLength, where ASCII characters count as half. Sending checks that the text is
 * non-empty and within the 140 limit, shows a wait dialog and posts weibo_id and title. On success
 * it sets WeiboUtils.dataChanged, returns RESULT_OK and closes.
 */
package com.zalrevan.ximitu.ui.weibo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.WeiboBean;
import com.zalrevan.ximitu.ui.weibo.common.WeiboUtils;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentWeiboActivity extends BaseActivity {
    @BindView(R.id.idea_send)
    TextView mSend;
    @BindView(R.id.idea_content)
    EditText mContent;
    @BindView(R.id.inputType)
    TextView title;
    @BindView(R.id.idea_cancal)
    ImageView cancle;
    @BindView(R.id.limitTextView)
    TextView mLimitTextView;
    private WeiboBean mWeibo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_comment_weibo;
    }

    /*文本输入限制*/
    private static final int TEXT_LIMIT = 140;
    private TextWatcher watcher = new TextWatcher() {

        // Set in onTextChanged, which Android calls before afterTextChanged, so it is not null
        // when afterTextChanged reads it.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Posted to run later on the UI thread, after onCreate returns, to set the initial counter
        // for any prefilled text and focus the input.
        mContent.post(new Runnable() {
            @Override
            public void run() {
                setLimitTextColor(mLimitTextView, mContent.getText().toString());
                mContent.requestFocus();
            }
        });
    }

    /*设置文本输入限制*/
    public void setLimitTextColor(TextView limitTextView, String content) {
        // 设置总剩余可以输入的字数
        long length = calculateWeiboLength(content);
        // Examples: a counted length of 150 shows "-10/140" in the over-limit color, exactly 140
        // shows "0/140", and 100 shows "40/140".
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

    private void init() {
        title.setText("发评论");
        // The caller must put a WeiboBean parcel under "weiboitem"; without it mWeibo is null and
        // the next line throws.
        mWeibo = getIntent().getParcelableExtra("weiboitem");
        mWeibo.getImages();
        mContent.addTextChangedListener(watcher);
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = mContent.getText().toString().trim();
                // The trimmed text is checked, so a comment made only of spaces is rejected here.
                if (TextUtils.isEmpty(commentContent)) {
                    ToastShow.showShort("评论内容不能为空");
                } else {
                    CommentWeibo(commentContent);
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Characters with codes 1 to 126 count 0.5 each and all others count 1, and the sum is rounded
     * half up. For example, "ab中" gives 0.5+0.5+1 = 2, and "abc" gives 1.5, rounded to 2.
     */
    public long calculateWeiboLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int ch = c.charAt(i);
            if (ch > 0 && ch < 127) {
                len += 0.5;
            } else {
                // 按照字节长度计算汉字
                len++;
            }
        }
        return Math.round(len);
    }

    private void CommentWeibo(String commentContent) {
        // The limit is checked on the untrimmed field text, so surrounding spaces count toward it,
        // while the trimmed text is what gets sent.
        if (calculateWeiboLength(mContent.getText().toString()) > TEXT_LIMIT) {
            ToastShow.showShort(CommentWeiboActivity.this, "文本超出限制" + TEXT_LIMIT + "个字！请做调整");
            return;
        }
        if (TextUtils.isEmpty(commentContent)) {
            ToastShow.showShort("评论内容不能为空");
        } else {
            // The wait dialog is hidden again in both callbacks.
            showWaitDialog(-1, "评论发送中...");
            OkHttpUtil.post(HttpUrl.COMMENTWEIBO, new OkHttpUtil.ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    BaseActivity.hideWaitIngDialog();
                    String result = OkHttpUtil.decodeUnicode((String) response);
                    Log.d("weibo_debug", "result = " + result);
                    ToastShow.showShort(CommentWeiboActivity.this,"评论成功");
                    // Sets the shared WeiboUtils.dataChanged flag and RESULT_OK before closing, so
                    // the comment is reported as posted.
                    WeiboUtils.dataChanged = true;
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(Exception e) {
                    BaseActivity.hideWaitIngDialog();
                    // A message is shown only for a non-null exception; otherwise the dialog just
                    // closes.
                    if (e != null) {

                        ToastShow.showShort(MyApp.getApp(), e.getMessage());
                    }
                }
            }, OkHttpUtil.getParams(getParams(commentContent, mWeibo.getId())));
        }
    }

    /**
     * The comment text is sent in the "title" field, next to the numeric post id.
     */
    private List<OkHttpUtil.Param> getParams(String commentContent, int weiboId) {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        list.add(new OkHttpUtil.Param("weibo_id", String.valueOf(weiboId)));
        list.add(new OkHttpUtil.Param("title", commentContent));
        return list;
    }
}
