/*
 * Collects a reply to a comment on a post or a video, shows how much of a 140-unit length budget
 * remains, and posts the reply. init reads the target ids and the nickname being replied to from
 * the intent and wires the buttons and a text watcher. The watcher and a post-layout runnable both
 * feed setLimitTextColor, which measures text with calculateWeiboLength. CommentWeibo checks
 * length and emptiness before sending, and closes the screen only after the request succeeds.
 */
package com.zalrevan.ximitu.activity;

import android.graphics.Color;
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

public class ReplyCommentActivity extends BaseActivity {
	@BindView(R.id.select)
	ImageView mCancle;
	@BindView(R.id.inputType)
	EditText mContent;
	@BindView(R.id.textLengthLimit)
	TextView textLengthLimit;
	@BindView(R.id.search)
	TextView mSend;
	private String mCommentId;
	private String mNickName;
	private static final int TEXT_LIMIT = 140;
	private int mWeiboId;
	private int mVideoId;
	@Override
	protected int getContentViewId() {

		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated and its views bound here in onCreate.
		setContentView(R.layout.activity_reply_comment);
		ButterKnife.bind(this);
		init();
		// Posted so it runs once the view is attached: the counter then shows the starting budget
		// (140/140 for empty text) and the field takes focus.
		mContent.post(new Runnable() {
			@Override
			public void run() {
				setLimitTextColor(textLengthLimit,mContent.getText().toString());
				mContent.requestFocus();
			}
		});

	}



	private void init() {
		if(getIntent() != null){
			mCommentId = getIntent().getStringExtra("commentId");
			mWeiboId = getIntent().getIntExtra("weiboId",0);
			mNickName = getIntent().getStringExtra("nickName");
			mVideoId = getIntent().getIntExtra("videoId",0);
			mContent.setHint("回复@"+mNickName);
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
	/**
	 * onTextChanged stores the latest text, and afterTextChanged recomputes the counter from it.
	 */
	private TextWatcher watcher = new TextWatcher() {
		private CharSequence input_string;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			input_string = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			setLimitTextColor(textLengthLimit,input_string.toString());
		}
	};


	/**
	 * Over the limit shows the overflow in red, e.g. 150 units gives "-10/140"; exactly 140 gives
	 * "0/140"; below it shows what remains, e.g. 100 gives "40/140", both in gray.
	 */
	public void setLimitTextColor(TextView limit_text, String content) {
		final long input_length = calculateWeiboLength(content);
		if (input_length > TEXT_LIMIT) {
			long number = input_length - TEXT_LIMIT;
			limit_text.setTextColor(Color.parseColor("#e03f22"));    //红色
			limit_text.setText("-" + number + "/" + TEXT_LIMIT);
		} else if (input_length == TEXT_LIMIT) {
			limit_text.setText("0/" + TEXT_LIMIT);
			limit_text.setTextColor(Color.parseColor("#929292"));    //灰色
		} else {
			limit_text.setText((TEXT_LIMIT - input_length) + "/" + TEXT_LIMIT);
			limit_text.setTextColor(Color.parseColor("#929292"));    //灰色
		}
	}

	/**
	 * Characters with codes 1 to 126 count half a unit and all others a full unit, and the sum is
	 * rounded half up. For example "ab中" is 0.5+0.5+1 = 2, and 281 ASCII letters give 140.5, which
	 * rounds to 141 and exceeds the limit.
	 */
	public long calculateWeiboLength(CharSequence c) {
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

	@Override
	protected void requestBasicPermission() {

	}
	private void CommentWeibo(String commentContent) {
		// Length is measured on the untrimmed text, but emptiness on the trimmed text, so a reply
		// of only spaces is rejected as empty.
		if(calculateWeiboLength(mContent.getText().toString()) > TEXT_LIMIT){
			ToastShow.showShort(ReplyCommentActivity.this, "文本超出限制140个字！请做调整");
		}else if(TextUtils.isEmpty(commentContent)){
			ToastShow.showShort("回复内容不能为空");
		}else {

			showWaitDialog(-1, "评论发送中...");
			// On success the dialog is hidden and the screen closes; on failure the typed text
			// stays so the user can send again.
			OkHttpUtil.post(HttpUrl.REPLYWEIBOCOMMENT, new OkHttpUtil.ResultCallback() {

				@Override
				public void onSuccess(Object response) {
					BaseActivity.hideWaitIngDialog();
					OkHttpUtil.decodeUnicode((String) response);
					ToastShow.showShort(ReplyCommentActivity.this, "评论成功");
					finish();
				}

				@Override
				public void onFailure(Exception e) {
					BaseActivity.hideWaitIngDialog();
					if(e != null){
						ToastShow.showShort(MyApp.getApp(), e.getMessage());
					}
				}
			}, OkHttpUtil.getParams(getParams(commentContent, mWeiboId, mCommentId)));
		}
	}

	private List<OkHttpUtil.Param> getParams(String commentContent,
											 int weiboId, String replyId) {
		final List<OkHttpUtil.Param> list = new ArrayList<>();
		// A non-zero video id takes precedence: video_id is sent instead of weibo_id, never both.
		if(mVideoId != 0){
			list.add(new OkHttpUtil.Param("video_id",String.valueOf(mVideoId)));
		}else {
			list.add(new OkHttpUtil.Param("weibo_id",String.valueOf(weiboId)));
		}
		list.add(new OkHttpUtil.Param("reply_id",String.valueOf(replyId)));
		list.add(new OkHttpUtil.Param("title",commentContent));
		return list;
	}

}
