/*
 * Lets the user write and send a reply to a comment on a post or video. The launching intent
 * supplies the comment, the target and the nickname. A text watcher keeps a weighted character
 * counter up to date. The send button checks length and emptiness before posting, and shows a wait
 * dialog until a callback hides it. A successful reply closes the screen, and the cancel icon
 * closes it without sending.
 */
package com.zalrevan.ximitu.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class NotificationReplyCommentActivity extends BaseActivity {

    @BindView(R.id.search)
    TextView mSend;
	@BindView(R.id.select)
    ImageView mCancle;
	@BindView(R.id.inputType)
    EditText mContent;

    private static final int TEXT_LIMIT = 140;// 评论长度限制
    private String mCommentId;
    private int mWeiboId;
    private String mNickName;
    private int mVideoId;
    @BindView(R.id.textLengthLimit)
    TextView textLengthLimit;

    @Override
    protected void requestBasicPermission() {}
    @Override
    protected int getContentViewId() {
        // onCreate sets the layout and binds the views itself instead of going through this id.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        if (getIntent() != null) {
            mCommentId = getIntent().getStringExtra("commentId");
            mWeiboId = getIntent().getIntExtra("weiboId", 0);
            mNickName = getIntent().getStringExtra("nickName");
            mVideoId=getIntent().getIntExtra("videoId",0);
            // A missing nickname extra makes the hint read "回复@null" through string concatenation.
            mContent.setHint("回复@" + mNickName);
        }
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = mContent.getText().toString().trim();
                CommentWeibo(commentContent);
            }
        });
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mContent.addTextChangedListener(watcher);
    }

    private TextWatcher watcher = new TextWatcher() {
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
            // Counts the trimmed text, so leading and trailing spaces never show in the n/140
            // counter.
            long currentLength = calculateWeiboLength(mContent.getText().toString().trim());
            textLengthLimit.setText(String.valueOf(currentLength) + "/" + String.valueOf(TEXT_LIMIT));
        }
    };

    /*计算字数*/
    public long calculateWeiboLength(CharSequence c) {
        // Characters with codes 1 to 126 weigh half, and every other UTF-16 unit, such as a
        // Chinese character, weighs one. The total is rounded half up. "ab中" gives 0.5+0.5+1 = 2,
        // and "abc" gives 1.5, which rounds to 2. So 140 allows 280 ASCII characters or 140
        // Chinese ones.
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

    private void CommentWeibo(String commentContent) {
        // The limit is measured on the untrimmed field text, while the emptiness test below uses
        // the trimmed text passed in; the length check runs first.
        if (calculateWeiboLength(mContent.getText().toString()) > TEXT_LIMIT) {
            ToastShow.showShort(this, "文本超出限制" + TEXT_LIMIT + "个字！请做调整");
        } else if (TextUtils.isEmpty(commentContent)) {
            ToastShow.showShort(this, "评论内容不能为空");
        } else {
            // The dialog is hidden in both callbacks, so every way out of the request must keep
            // calling hideWaitIngDialog.
            showWaitDialog(-1, "评论发送中...");
            OkHttpUtil.post(HttpUrl.REPLYNOTIFICATIONCOMMENT, new OkHttpUtil.ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    BaseActivity.hideWaitIngDialog();
                    OkHttpUtil.decodeUnicode((String) response);
                    ToastShow.showShort(NotificationReplyCommentActivity.this, "评论成功");
                    NotificationReplyCommentActivity.this.finish();
                }

                @Override
                public void onFailure(Exception e) {
                    BaseActivity.hideWaitIngDialog();
                    // A message is shown only when an exception object was delivered; otherwise
                    // the failure passes silently.
                    if (e != null)
                        ToastShow.showShort(MyApp.getApp(), e.getMessage());
                }
            }, OkHttpUtil.getParams(getParams(commentContent, mWeiboId, mCommentId)));
        }
    }
    private List<OkHttpUtil.Param> getParams(String commentContent, int weiboId,String replyId) {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        // A nonzero videoId makes this a video reply, and weibo_id is then not sent. Both extras
        // default to 0, so with neither given, weibo_id=0 is sent.
        if (mVideoId!=0)
            list.add(new OkHttpUtil.Param("video_id",String.valueOf(mVideoId)));
        else
            list.add(new OkHttpUtil.Param("weibo_id",String.valueOf(weiboId)));
        // String.valueOf on a null commentId sends the text "null" instead of leaving the field
        // out.
        list.add(new OkHttpUtil.Param("comment_id",String.valueOf(replyId)));
        list.add(new OkHttpUtil.Param("comment", commentContent));
        return list;
    }
}
