/*
 * Hosts four fragments in a view pager and keeps a bottom navigation bar in step with it: tapping
 * a tab moves the pager, and each page change marks the matching tab, skipping the menu slot used
 * to open the publish screen. The mine page and the publish screen are reached only through
 * ListenerMethod.founction_IsLogin callbacks. On resume it closes the activities tracked by
 * WebManagerUtil, runs a check-in request once per stored key, and restores the bar after a
 * publish. Back must be pressed twice within two seconds to finish.
 */
package com.zalrevan.ximitu.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.activity.common.PublicActivity;
import com.zalrevan.ximitu.bean.httpbean.CheckMsgBean;
import com.zalrevan.ximitu.customui.dialog.CheckInDialog;
import com.zalrevan.ximitu.customui.views.MyViewPager;
import com.zalrevan.ximitu.fragment.BaseFragment;
import com.zalrevan.ximitu.fragment.CommunityFragment;
import com.zalrevan.ximitu.fragment.HealthyFragment;
import com.zalrevan.ximitu.fragment.MeFragment;
import com.zalrevan.ximitu.fragment.VideoFragment;
import com.zalrevan.ximitu.listeners.ListenerMethod;
import com.zalrevan.ximitu.permission.MPermission;
import com.zalrevan.ximitu.ui.weibo.common.WeiboUtils;
import com.zalrevan.ximitu.utils.bottomnavigationview.BottomNavigationViewHelper;
import com.zalrevan.ximitu.utils.bottomnavigationview.ViewPagerAdapter;
import com.zalrevan.ximitu.utils.common.RedPointUtil;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ShardPreferencesTool;
import com.zalrevan.ximitu.utils.currency.TimeUtil;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.jsutil.WebManagerUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private BottomNavigationView bottomNavigationView;
    private MyViewPager viewPager;
    /**
     * Menu entry currently shown as checked; it stays null until the first page change or publish
     * tap, which is why the page listener falls back to unchecking item 0.
     */
    private MenuItem menuItem;
    CommunityFragment communityFragment;
    /**
     * Static, so it is shared by every instance; when it is true at the next onResume it is
     * cleared and triggers founction_list after the login check.
     */
    public static boolean isBackToOrder = false;
    BaseFragment videoFragment;
    BaseFragment healthyFragment;
    private MeFragment meFragment;

    boolean isShare = false;
    /**
     * Set once a publish tap passes the login check; the next onResume or any other tab tap clears
     * it.
     */
    boolean isCheck = false;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        final Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the activities
        // above it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Red point tracking is only set up when a user identifier is present.
        if (MyApp.getApp().userInfo.getOpentIdent() != null) {
            RedPointUtil.getInstence().inIt();
        }
        // Resets the static flag so a value left by an earlier instance does not fire in this one.
        isBackToOrder = false;
        InItBottom();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBackToOrder) {
            isBackToOrder = false;
            ListenerMethod.founction_IsLogin(new ListenerMethod.LoginCallBack() {
                @Override
                public void isLogin() {
                    ListenerMethod.founction_list();
                }
            });

        }
        // Any exception from closing the tracked activities is ignored so the check-in and tab
        // restore steps below still run.
        try {
            WebManagerUtil.getAppManager().finishAllActivity();
        } catch (Exception e) {

        }
        //判断是否是第一次登陆
        if (!StringUtil.isEmpty(MyApp.getApp().userInfo.getOpentIdent())
                && ShardPreferencesTool.getshare(MyApp.getApp().userInfo.getOpentIdent() + TimeUtil.time_L(System.currentTimeMillis()), true)) {
            // The key joins the identifier with TimeUtil.time_L of the current time; a key never
            // stored reads as true, and storing false here means check-in runs at most once per
            // distinct key.
            ShardPreferencesTool.saveshare(MyApp.getApp().userInfo.getOpentIdent() + TimeUtil.time_L(System.currentTimeMillis()), false);
            MyLog.I(MyApp.getLog() + "CHECKIN   in");
            checkin();

        }
        // Coming back from the publish screen, the bar is restored by setRotation_return and the
        // flag is cleared so this happens only once.
        if (isCheck) {
            isCheck = false;
            BottomNavigationViewHelper.setRotation_return(bottomNavigationView);
        }
        if (isShare) {


        }

    }

    @Override
    protected void requestBasicPermission() {
        // Asks for write access to external storage under the basic permission request code.
        MPermission.with(this)
                .addRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .request();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void InItBottom() {
        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
                // Any tab other than publish cancels a pending publish state.
                if (item.getItemId() != R.id.item_publish) {
                    if (isCheck) {
                        isCheck = false;

                    }
                }
                switch (item.getItemId()) {
                    case R.id.item_mine: {
                        // The mine tab does not move the pager directly; changeToMine does so only
                        // after the login check.
                        changeToMine();
                    }
                    break;
                    case R.id.item_vedio:
                        viewPager.setCurrentItem(0);
                        break;

                    case R.id.item_healthy:
                        viewPager.setCurrentItem(2);
                        break;

                    case R.id.item_community:
                        viewPager.setCurrentItem(1);
                        break;

                    case R.id.item_publish:
                        // Publishing needs a logged-in user; the callback marks the publish state,
                        // rotates the bar via the helper, records menu item 2 as current, and
                        // opens PublicActivity.
                        ListenerMethod.founction_IsLogin(new ListenerMethod.LoginCallBack() {
                            @Override
                            public void isLogin() {
                                isCheck = true;
                                BottomNavigationViewHelper.setRotation(bottomNavigationView, item.getItemId());
                                menuItem = bottomNavigationView.getMenu().getItem(2);
                                PublicActivity.start(MainActivity.this);

                            }

                        });

                        break;
                }

                // Returning false leaves the tab unselected here; the checked state is set by
                // onPageSelected instead, so tapping publish never marks it checked.
                return false;
            }

        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {

                MyLog.I(MyApp.getLog() + "onPageSelected position = " + position);
                // Page 3 is the mine page, so its tab is only highlighted once the login check
                // calls back.
                if (position == 3) {
                    ListenerMethod.founction_IsLogin(new ListenerMethod.LoginCallBack() {
                        @Override
                        public void isLogin() {
                            if (menuItem != null) {
                                menuItem.setChecked(false);

                            } else {
                                bottomNavigationView.getMenu().getItem(0).setChecked(false);

                            }

                            // Pages map to menu items skipping index 2, the publish slot: pages 0
                            // and 1 use items 0 and 1, page 2 uses item 3, page 3 uses item 4.
                            if (position >= 2) {
                                menuItem = bottomNavigationView.getMenu().getItem(position + 1);

                            } else if (position < 2) {

                                menuItem = bottomNavigationView.getMenu().getItem(position);
                            }


                            menuItem.setChecked(true);
                        }
                    });
                } else {
                    // Unchecks the previous entry before checking the new one, using the same page
                    // to menu mapping as the logged-in branch.
                    if (menuItem != null) {
                        menuItem.setChecked(false);

                    } else {
                        bottomNavigationView.getMenu().getItem(0).setChecked(false);

                    }

                    if (position >= 2) {
                        menuItem = bottomNavigationView.getMenu().getItem(position + 1);

                    } else if (position < 2) {

                        menuItem = bottomNavigationView.getMenu().getItem(position);
                    }


                    menuItem.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });

        setupViewPager(viewPager);
    }

    private void changeToMine() {
        // The mine fragment is refreshed before the login check, and only when it is already
        // attached.
        if (meFragment != null && meFragment.isAdded()) meFragment.refreshData();
        ListenerMethod.founction_IsLogin(new ListenerMethod.LoginCallBack() {
            @Override
            public void isLogin() {
                // Page 3 is the MeFragment slot from the adapter order in setupViewPager.
                viewPager.setCurrentItem(3);
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {

        // Null checks keep existing fragment instances, so calling this again does not recreate
        // them.
        if (videoFragment == null) {
            videoFragment = VideoFragment.newInstance("趣看");
        }
        if (communityFragment == null)
            communityFragment = CommunityFragment.newInstance("社区");
        if (healthyFragment == null)
            healthyFragment = HealthyFragment.newInstance("活动");
        if (meFragment == null)
            meFragment = MeFragment.newInstance("我");

        // The order of addFragment calls fixes page indices 0 to 3 that the tab and result
        // handlers rely on.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(videoFragment);
        adapter.addFragment(communityFragment);
        adapter.addFragment(healthyFragment);
        adapter.addFragment(meFragment);
        viewPager.setAdapter(adapter);
        BottomNavigationViewHelper.setVisible(bottomNavigationView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.I(MyApp.getLog() + "requestCode = " + requestCode);
        switch (requestCode) {
            case 1:
                // When the user returns from request code 1 still without user info, the pager
                // goes back to the first page.
                if (MyApp.getApp().userInfo.getUserInfo() == null) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case 0:
                // meFragment is set in setupViewPager during onCreate, so it is present by the
                // time a result arrives.
                meFragment.refreshData();
                break;
            case 2:
                // Refreshes the community page for request code 2 only if WeiboUtils reports
                // changed data.
                if (communityFragment != null && WeiboUtils.dataChanged) {
                    communityFragment.refreshData();
                }
                break;
            case 100:
                if (communityFragment != null) {
                    // Request code 100 passes the returned intent, which may be null, on to the
                    // community fragment.
                    communityFragment.refreshData(data);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        back();
    }

    /*
    *
    * 双击退出程序
    * */
    private void back() {

        // Example: a press at t stores t; a second press at t+1500 gives 1500, which is not over
        // 2000, so the activity finishes; a press at t+2500 shows the toast again and restarts the
        // window.
        if (System.currentTimeMillis() - mExitTime > 2000) {

            ToastShow.showShort(MainActivity.this,"再按一次退出程序");
            mExitTime = System.currentTimeMillis();

        } else {
            finish();

        }
    }

    /*
    *
    * 签到
    * */
    public void checkin() {

        // The wait dialog is hidden in both the success and failure callbacks.
        showWaitDialog(-1, "签到中...");
        OkHttpUtil.post(HttpUrl.CHECKIN, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseActivity.hideWaitIngDialog();
                // The raw response string has its unicode escapes decoded before it is parsed into
                // a CheckMsgBean.
                String result = OkHttpUtil.decodeUnicode((String) response);
                MyLog.I(MyApp.getLog() + "CHECKIN result = " + result);
                CheckMsgBean bean = FastJsonUtil.JsonToGetT(result, new TypeReference<CheckMsgBean>() {
                });

                // Status 0 shows nothing; only status 1 opens the check-in dialog with the parsed
                // bean.
                if (bean.getStatus() == 0) {

                } else if (bean.getStatus() == 1) {
                    //签到成功

                    CheckInDialog dialog = new CheckInDialog(MainActivity.this, bean);
                    dialog.show();
                }


            }

            @Override
            public void onFailure(Exception e) {
                // The error message is shown as a toast against the application context only when
                // an exception object is given.
                BaseActivity.hideWaitIngDialog();
                if (e != null) {
                    ToastShow.showShort(MyApp.getApp(),e.getMessage());
                }
            }
        }, OkHttpUtil.getParams(getPageParams()));
    }

    private List<OkHttpUtil.Param> getPageParams() {
        // Returns an empty list, so the check-in post carries no extra parameters.
        List<OkHttpUtil.Param> list = new ArrayList<OkHttpUtil.Param>();
        return list;
    }
}
