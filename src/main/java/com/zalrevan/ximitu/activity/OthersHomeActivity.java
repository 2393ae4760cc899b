/*
 * Shows another user's profile page, identified by the numeric user id or the chat account id
 * passed in the launching intent. onCreate picks one of two profile requests, or finishes at once
 * when neither is given. The parsed OtherUserInfoBean is kept in userInfo and handed to initData,
 * which builds the two-page ViewPager and fills the header. The follow, message, fans and
 * following controls all read the shared userInfo and userId fields, so handlers that need profile
 * data check for null until a load has finished. The tab radio buttons and the pager pages are
 * kept in step through change.
 */
package com.zalrevan.ximitu.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.demo.session.SessionHelper;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.activity.login.LoginActivity;
import com.zalrevan.ximitu.bean.appbean.OtherUserInfoBean;
import com.zalrevan.ximitu.fragment.OthersWeiboFragment;
import com.zalrevan.ximitu.fragment.ShortVideo2Fragment;
import com.zalrevan.ximitu.utils.bottomnavigationview.ViewPagerAdapter;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的主页详情
 */

public class OthersHomeActivity extends BaseActivity {

	@BindView(R.id.button_sina)
	RadioButton buttonSina;
	@BindView(R.id.button_recommend)
	RadioButton buttonRecommend;
	@BindView(R.id.button_select)
	RadioGroup buttonSelect;
	@BindView(R.id.seeding_page)
	ViewPager seedPager;
	@BindView(R.id.usr_cancle)
	ImageView cancle;

	@BindView(R.id.usr_image)
	SimpleDraweeView userImage;
	@BindView(R.id.usr_name)
	TextView userName;
	@BindView(R.id.user_fans)
	TextView userFans;
	@BindView(R.id.user_watch)
	TextView userWatch;
	@BindView(R.id.user_sign)
	TextView userSign;
	@BindView(R.id.userinfo_watch)
	TextView btn_Watch;
	@BindView(R.id.userinfo_sixin)
	TextView btn_Sixin;

	private OthersWeiboFragment sinaFragment;
	private ShortVideo2Fragment recommendFragment;

	private OtherUserInfoBean userInfo;

	private String accid;   //通过这个获取Userid


	@Override
	protected int getContentViewId() {

		return R.layout.activity_others_home;
	}

	/**
	 * Zero means the user is not yet known; the accid path overwrites it with the id from the
	 * response, and later requests and fragments read it from here.
	 */
	private int userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra yields the default 0, which the branch below treats as no id.
		userId = getIntent().getIntExtra("userId",0);

		try {
			accid = getIntent().getStringExtra("accid");
		}catch (Exception e){
			accid = null;
		}
		// A non-zero userId always takes the id request even if an accid is also passed, e.g.
		// userId 42 with any accid calls getUserInfoData; only userId 0 with a non-null accid uses
		// the accid lookup.
		if(userId == 0 && accid != null ){			                  //只有网易accid时，通过accid获取用户信息
			getUserInfoDataByAccid();
		}else {

			if(userId != 0){
				getUserInfoData();
			}else if(accid ==null && userId == 0){
				// Closes the page when nothing identifies the user; execution still continues to
				// setupListener below.
				finish();
			}

		}

		// Listeners are attached before any response arrives, so their handlers must cope with
		// userInfo still being null.
		setupListener();

	}

	/**
	 * Posts user_id and hides the wait dialog on both outcomes; on success the body has its
	 * Unicode escapes decoded, is parsed, and the page is built; a failure leaves the page empty
	 * with no message.
	 */
	private void getUserInfoData(){                //获取用户所有信息
		showWaitDialog(-1, "加载中...");
		OkHttpUtil.post(HttpUrl.GETUSERINFODATA, new OkHttpUtil.ResultCallback() {

			@Override
			public void onSuccess(Object response) {
				BaseActivity.hideWaitIngDialog();
				String result = OkHttpUtil.decodeUnicode((String) response);
				userInfo =
						FastJsonUtil.JsonToGetT(result, new TypeReference<OtherUserInfoBean>() {});
				initData(userInfo);                        //用户数据初始化
			}

			@Override
			public void onFailure(Exception e) {
				BaseActivity.hideWaitIngDialog();
			}
		},OkHttpUtil.getParams(getParams(userId)));
	}
	/**
	 * Same flow keyed by the chat account id instead of the numeric id.
	 */
	private void getUserInfoDataByAccid(){                //获取用户所有信息
		showWaitDialog(-1, "加载中...");
		OkHttpUtil.post(HttpUrl.GETUSERINFODATABYACCID, new OkHttpUtil.ResultCallback() {

			@Override
			public void onSuccess(Object response) {
				BaseActivity.hideWaitIngDialog();
				String result = OkHttpUtil.decodeUnicode((String) response);
				userInfo =
						FastJsonUtil.JsonToGetT(result, new TypeReference<OtherUserInfoBean>() {});
				// Must come before initData, because initFragment and the follow parameters read
				// userId, which is still 0 on this path.
				userId = userInfo.getId();
				initData(userInfo);                        //用户数据初始化
			}

			@Override
			public void onFailure(Exception e) {
				BaseActivity.hideWaitIngDialog();
			}
		},OkHttpUtil.getParams(getParamsByAccid(accid)));
	}
	/**
	 * The pager and fragments are set up before the null check, so a null profile still gets its
	 * tabs but leaves the header fields blank.
	 */
	private void initData(OtherUserInfoBean user) {
		InitSelsect();
		if(user != null){
			userFans.setText(user.getMy_fans()+" 粉丝");
			userName.setText(user.getNickname()+"");
			// Sex 0 shows the sex1 icon; any other value shows sex2.
			if(user.getSex() == 0){
				Drawable drawable= getResources().getDrawable(R.mipmap.sex1);
				// setCompoundDrawables draws with the bounds already on the drawable, so they are
				// set here from its minimum size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				userName.setCompoundDrawables(null,null,drawable,null);
			}else {
				Drawable drawable= getResources().getDrawable(R.mipmap.sex2);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				userName.setCompoundDrawables(null,null,drawable,null);
			}
			userWatch.setText(user.getMy_attention_count()+" 关注");
			if(user.getSigns() != null){
				userSign.setText(user.getSigns());
			}else {
				userSign.setText("这个人很懒，什么都没留下");
			}
			if(user.getPhoto() != null){
				userImage.setImageURI(UriUtil.getUri(user.getPhoto()));
			}
			// The label chosen here is the only follow state the page keeps; the follow button
			// handler compares against it.
			if(user.getIs_attention() == 0){
				btn_Watch.setText("关注");
			}else {
				btn_Watch.setText("已关注");
			}
		}
	}
	/**
	 * Targets the current userId, so after an accid lookup it carries the id taken from the
	 * response.
	 */
	private List<OkHttpUtil.Param> getWatchParams() {
		final List<OkHttpUtil.Param> list = new ArrayList<>();
		list.add(new OkHttpUtil.Param("attention_user_id",String.valueOf(userId)));

		return list;
	}

	private List<OkHttpUtil.Param> getParams(int userId) {
		final List<OkHttpUtil.Param> list = new ArrayList<>();
		list.add(new OkHttpUtil.Param("user_id",String.valueOf(userId)));

		return list;
	}
	private List<OkHttpUtil.Param> getParamsByAccid(String accid) {
		final List<OkHttpUtil.Param> list = new ArrayList<>();
		list.add(new OkHttpUtil.Param("accid",accid));

		return list;
	}

	private void setupListener() {
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_Watch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null open identity means nobody is logged in, so the login screen opens
				// instead.
				if(MyApp.getApp().userInfo.getOpentIdent() == null){
					IntentToActivity.intent(OthersHomeActivity.this,LoginActivity.class);
				}else {

					// Compares against the logged-in user's id so a user cannot follow their own
					// page.
					if(userId == MyApp.getApp().userInfo.getUserInfo().getId()){
						ToastShow.showShort(OthersHomeActivity.this,"您不能关注自己");
					}else {
						// Exactly the text "关注" sends a follow request; any other label sends an
						// unfollow request.
						if(btn_Watch.getText().toString().trim().equals("关注")){
							WatchUser();
						}else {
							cancleWatch();
						}
					}

				}

			}
		});
		btn_Sixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(MyApp.getApp().userInfo.getOpentIdent() == null){
					IntentToActivity.intent(OthersHomeActivity.this,LoginActivity.class);
				}else {
					if(userInfo == null) return;                     //资料还没取到
					// If the other user has no chat account, the login screen opens instead of a
					// conversation.
					if(userInfo.getNetease_accid() != null){       //对方也登陆了云信
						SessionHelper.startP2PSession(OthersHomeActivity.this,userInfo.getNetease_accid());
					}else {
						IntentToActivity.intent(OthersHomeActivity.this,LoginActivity.class);
					}

				}

			}
		});

		userWatch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both list screens get the profile's userId, an isUserHome flag and the nickname,
				// and do nothing until the profile has loaded.
				if(userInfo == null) return;
				Intent intent = new Intent(OthersHomeActivity.this,MyWatchActivity.class);
				intent.putExtra("userId",userId);
				intent.putExtra("isUserHome",true);
				intent.putExtra("userName",userInfo.getNickname());
				startActivity(intent);
			}
		});
		userFans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(userInfo == null) return;
				Intent intent = new Intent(OthersHomeActivity.this,MyFansActivity.class);
				intent.putExtra("userId",userId);
				intent.putExtra("isUserHome",true);
				intent.putExtra("userName",userInfo.getNickname());
				startActivity(intent);
			}
		});
	}

	/**
	 * The button is disabled for the length of the request so repeated taps cannot send
	 * duplicates. Success sets the label back to "关注", so the next tap follows again; failure
	 * re-enables the button, shows the exception message and leaves the label unchanged.
	 */
	private void cancleWatch(){                //取消关注
		btn_Watch.setEnabled(false);
		OkHttpUtil.post(HttpUrl.WATCHUSERCANCLE, new OkHttpUtil.ResultCallback() {

			@Override
			public void onSuccess(Object response) {
				OkHttpUtil.decodeUnicode((String) response);
				btn_Watch.setEnabled(true);
				btn_Watch.setText("关注");
			}

			@Override
			public void onFailure(Exception e) {
				btn_Watch.setEnabled(true);
				ToastShow.showShort(OthersHomeActivity.this,e.getMessage());
			}
		},OkHttpUtil.getParams(getWatchParams()));
	}

	/**
	 * Mirrors cancleWatch: success sets the label to "已关注", so the next tap sends an unfollow
	 * request.
	 */
	private void WatchUser(){                //关注用户
		btn_Watch.setEnabled(false);
		OkHttpUtil.post(HttpUrl.WATCHUSER, new OkHttpUtil.ResultCallback() {

			@Override
			public void onSuccess(Object response) {
				OkHttpUtil.decodeUnicode((String) response);
				btn_Watch.setEnabled(true);
				btn_Watch.setText("已关注");
			}

			@Override
			public void onFailure(Exception e) {
				btn_Watch.setEnabled(true);
				ToastShow.showShort(OthersHomeActivity.this,e.getMessage());
			}
		},OkHttpUtil.getParams(getWatchParams()));
	}

	/**
	 * Checking a radio button moves the pager to page 0 or 1; MyOnPageChangeListener does the
	 * reverse after a swipe.
	 */
	private void InitSelsect() {
		InitViewPager();
		buttonSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == buttonSina.getId()) {
					change(buttonSina, buttonRecommend);
					seedPager.setCurrentItem(0);
				} else if (checkedId == buttonRecommend.getId()) {
					change(buttonRecommend, buttonSina);
					seedPager.setCurrentItem(1);
				}
			}
		});
	}


	/**
	 * The order in which fragments are added fixes the page indices used by tab switching: page 0
	 * is sinaFragment, page 1 is recommendFragment.
	 */
	public void InitViewPager() {
		initFragment();
		ViewPagerAdapter adapter = new ViewPagerAdapter(
				getSupportFragmentManager());
		adapter.addFragment(sinaFragment);
		adapter.addFragment(recommendFragment);
		seedPager.setAdapter(adapter);
		seedPager.setCurrentItem(0);
		seedPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Both fragments are created with whatever userId holds at this moment, so this must run after
	 * the id is known.
	 */
	private void initFragment() {
		sinaFragment =  OthersWeiboFragment.newInstance(userId);
		recommendFragment = ShortVideo2Fragment.newInstance(userId);
	}


	/**
	 * Only onPageSelected acts, checking the radio button that matches the page swiped to.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			switch (index) {
				case 0:
					change(buttonSina, buttonRecommend);
					break;
				case 1:
					change(buttonRecommend, buttonSina);
					break;
				default:
					break;

			}
		}
	}

	/**
	 * The other button is unchecked before the selected one is checked; the active tab text uses
	 * gray33 and the inactive one gray80.
	 */
	private void change(RadioButton select, RadioButton not_select) {
		not_select.setChecked(false);
		not_select.setTextColor(getResources().getColor(
				R.color.gray80));
		select.setChecked(true);
		select.setTextColor(getResources().getColor(
				R.color.gray33));
	}
}
