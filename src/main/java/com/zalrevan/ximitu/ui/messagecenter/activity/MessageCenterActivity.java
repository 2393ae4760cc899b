package com.zalrevan.ximitu.ui.messagecenter.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.imutil.fragment.HistoryListFragment;
import com.zalrevan.ximitu.ui.messagecenter.common.PagerSlidingTabStrip;
import com.zalrevan.ximitu.ui.messagecenter.fragment.CommentFragment;
import com.zalrevan.ximitu.ui.messagecenter.fragment.LikeFragment;
import com.zalrevan.ximitu.ui.messagecenter.fragment.NotificationFragment;
import com.zalrevan.ximitu.ui.messagecenter.fragment.RewardFragment;
import com.zalrevan.ximitu.utils.MString;
import com.zalrevan.ximitu.utils.common.RedPointUtil;
import com.zalrevan.ximitu.utils.currency.MyLog;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {

    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerTabs;
    private MyPagerAdapter adapter;
    private List<Fragment> fragments;
    @BindView(R.id.idea_cancal)
    ImageView back;
    private int[] data = new int[5];

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void requestBasicPermission() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setupListener();
    }

    private void setupListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        initData();
        mPagerTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        mPagerTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                //清除红点
                switch (position) {
                    case 0:
                        //通知
                        RedPointUtil.getInstence().clearSystemPoint();
                        break;
                    case 1:
                        //私信
                        RedPointUtil.getInstence().clearnewsPointList();
                        break;
                    case 2:
                        //评论
                        RedPointUtil.getInstence().clearcommentPointList();
                        break;
                    case 3:
                        //点赞
                        RedPointUtil.getInstence().clearFabulousPointList();
                        break;
                    case 4:
                        //打赏
                        RedPointUtil.getInstence().clearInvitePointList();
                        break;
                }
                mPagerTabs.removeUnreadCount(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager = (ViewPager) findViewById(R.id.meassgeVp);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mPagerTabs.setViewPager(mViewPager);
        for (int i = 0; i < data.length; i++) {
            mPagerTabs.refreshUnreadCount(i, data[i]);
        }
        if (getIntent().getExtras() != null) {

            //跳转到指定的页
            int type = getIntent().getExtras().getInt(MString.getInstence().TYPE, 0);
            mViewPager.setCurrentItem(type);
            mPagerTabs.removeUnreadCount(type);
        } else {
            mPagerTabs.removeUnreadCount(0);
        }
    }

    private void getRedPointData() {
        try {
            int notificationSize = RedPointUtil.getInstence().getSystemPointNum();
            data[0] = notificationSize;
            int newsPoint = RedPointUtil.getInstence().getnewsPointList().size();
            data[1] = newsPoint;
            int commentSize = RedPointUtil.getInstence().getCommentPointNum();
            data[2] = commentSize;
            int zanSize = RedPointUtil.getInstence().getFabulousPointNum();
            data[3] = zanSize;
            int dashangSize = RedPointUtil.getInstence().getInvitePointNum();
            data[4] = dashangSize;

            MyLog.I(MyApp.getLog() + "notificationSize = " + notificationSize);

            MyLog.I(MyApp.getLog() + "commentSize = " + commentSize);

            MyLog.I(MyApp.getLog() + "zanSize = " + zanSize);

            MyLog.I(MyApp.getLog() + "dashangSize = " + dashangSize);

        } catch (Exception e) {
            MyLog.I(MyApp.getLog() + e.getMessage());
        }
    }

    private void initData() {
        fragments = new ArrayList<>();
        fragments.add(NotificationFragment.newInstance(""));
        fragments.add(HistoryListFragment.newInstance(""));
        fragments.add(CommentFragment.newInstance(""));
        fragments.add(LikeFragment.newInstance(""));
        fragments.add(RewardFragment.newInstance(""));

        getRedPointData();
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"通知", "私信", "评论", "点赞", "打赏"};

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
