/*
 * Shows a user's pictures grouped by day in a ViewPager and lets them add more through a system
 * picker or the in-app album. onCreate fetches the list of dates, keeps the first showCount of
 * them, then sends one request per date. Each response is merged into the shared map keyed by
 * creation date, and the shared counter calls initView once the last expected response has
 * arrived, whether it succeeded or failed. initView rebuilds the parallel TITLES, mFragmentList
 * and imagelist lists from that map and picks one of three header layouts by day count. Uploads
 * fill uploadImgList and post it, and returning from the manage screen reloads everything.
 */
package com.zalrevan.ximitu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.TimeImageBean;
import com.zalrevan.ximitu.bean.appbean.TimeListBean;
import com.zalrevan.ximitu.customui.dialog.PictureUploadDialog;
import com.zalrevan.ximitu.customui.timemachine.MyTimeSlidingTabStrip;
import com.zalrevan.ximitu.fragment.BaseFragment;
import com.zalrevan.ximitu.fragment.TimeMachinePictureFragment;
import com.zalrevan.ximitu.popwindow.ImageSelectorPopwindow;
import com.zalrevan.ximitu.ui.weibo.activity.AlbumActivity;
import com.zalrevan.ximitu.ui.weibo.common.ImageInfo;
import com.zalrevan.ximitu.utils.camerautil.CameraUtil;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentAlbumUtils;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimeMachineAcitivity extends BaseActivity implements OkHttpUtil.ProgressListener {

    @BindView(R.id.timemachine_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.timemachine_tab)
    MyTimeSlidingTabStrip mPagerTabs;
    @BindView(R.id.timemachine_btn)
    TextView mButton;
    @BindView(R.id.idea_cancal)
    ImageView cancle;
    @BindView(R.id.usr_cancle)
    ImageView homeCancle;
    @BindView(R.id.upload_picture)
    TextView mUploadButton;
    @BindView(R.id.timemachine_home)
    RelativeLayout mHomeLayout;
    @BindView(R.id.timemachine_list)
    LinearLayout mListLayout;
    @BindView(R.id.btn_manage)
    TextView manage;
    @BindView(R.id.time_layout)
    LinearLayout timeLayout;
    @BindView(R.id.size1)
    LinearLayout timeLayoutChild1;
    @BindView(R.id.size2)
    LinearLayout timeLayoutChild;
    @BindView(R.id.machie_time)
    TextView time1;
    @BindView(R.id.machie_time2)
    TextView time2;
    private ImageSelectorPopwindow popwindow;

    /**
     * Set only by the list-view upload button; when days already exist, a successful upload
     * reloads the list only if this is true.
     */
    private boolean mIsClickFromList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_time_machine_acitivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two fields have no initializer, so they are created here, before any network
        // callback can reach initView or clearViewPager.
        mFragmentList = new ArrayList<>();
        imagelist = new ArrayList<>();
        getTimeList();
        setupListener();
    }

    /**
     * Returns a new list holding the first count entries, with count clamped to the list size: 5
     * dates and count 3 give the first 3, while 2 dates and count 3 give both. The source list is
     * left unchanged.
     */
    private List<TimeListBean> getShowData(List<TimeListBean> timeImageList, int count) {
        List<TimeListBean> newTimeList = new ArrayList<>();
        if (timeImageList.size() < count) {
            count = timeImageList.size();
        }
        for (int i = 0; i < count; i++) {
            newTimeList.add(timeImageList.get(i));
        }
        return newTimeList;
    }

    private void getTimeList() {
        // The wait dialog stays up through the per-day requests; initView or a failure path hides
        // it.
        showWaitDialog(-1, "加载中");
        OkHttpUtil.post(HttpUrl.GETTIMEMACHINEDATELIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                try {
                    timeImageList = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("data"), new TypeReference<ArrayList<TimeListBean>>() {
                    });
                    // With no dates no per-day requests follow, so the dialog must be hidden here
                    // and the empty home layout shown instead of the list.
                    if (timeImageList == null || timeImageList.size() <= 0) {
                        BaseActivity.hideWaitIngDialog();
                        mHomeLayout.setVisibility(View.VISIBLE);
                        mListLayout.setVisibility(View.GONE);
                        manage.setVisibility(View.GONE);
                    } else {
                        mHomeLayout.setVisibility(View.GONE);
                        mListLayout.setVisibility(View.VISIBLE);
                        manage.setVisibility(View.VISIBLE);
                        currenTimeImageList = getShowData(timeImageList, showCount);
                        getDataWithTime(currenTimeImageList);
                    }
                } catch (Exception e) {
                    MyLog.I(MyApp.getLog() + e.getMessage());
                    // Parse errors take the same path as network errors: the dialog is hidden and
                    // a toast is shown.
                    onFailure(e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                BaseActivity.hideWaitIngDialog();
                ToastShow.showShort(TimeMachineAcitivity.this, "未能获取到数据！");
            }
        }, OkHttpUtil.getParams(null));
    }

    private void getDataWithTime(List<TimeListBean> timeImageList) {
        // The map and counter are reset before the fan-out so that only days in the current window
        // are collected, and count starts at 1 for the first response.
        map.clear();
        count = 1;
        for (int i = 0; i < timeImageList.size(); i++) {
            getData(timeImageList.get(i));
        }
    }

    private void getData(TimeListBean time) {
        showWaitDialog(-1, "加载中");
        OkHttpUtil.post(HttpUrl.GETTIMEMACHINELIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                try {
                    List<TimeImageBean> timeImageLists = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("data"), new TypeReference<ArrayList<TimeImageBean>>() {
                    });
                    // Responses that arrive while no window has been chosen are ignored and not
                    // counted.
                    if (currenTimeImageList != null) {
                        addPicture(timeImageLists);
                        // The check comes before the increment, so the nth completed response sees
                        // n. With a window of 3 days, the third response to arrive triggers
                        // initView, whatever order the days come back in.
                        if (count == currenTimeImageList.size()) {
                            initView(map);
                        }
                        count++;
                    }
                } catch (Exception e) {
                    MyLog.I(MyApp.getLog() + e.getMessage());
                    onFailure(e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                BaseActivity.hideWaitIngDialog();
                // The post-increment counts a failed day as completed, so the remaining successes
                // still reach the final count and the other days are shown.
                if (currenTimeImageList != null && count++ == currenTimeImageList.size()) {
                    initView(map); // 这一天没取到图片，其余的照样显示
                }
            }
        }, OkHttpUtil.getParams(getParams(time)));
    }

    /**
     * Groups images by their own create date, creating a bucket the first time a date is seen and
     * appending after that; repeated image entries are kept.
     */
    private void addPicture(List<TimeImageBean> timeImageList) {
        for (int i = 0; i < timeImageList.size(); i++) {
            String time = timeImageList.get(i).getCreate_date();
            if (!map.containsKey(time)) {
                ArrayList<TimeImageBean> imageList = new ArrayList<>();
                imageList.add(timeImageList.get(i));
                map.put(time, imageList);
            } else {
                ArrayList<TimeImageBean> imageList = map.get(time);
                imageList.add(timeImageList.get(i));
            }
        }
    }

    /**
     * Sends the day's create date as the single "date" parameter; time must not be null.
     */
    private List<OkHttpUtil.Param> getParams(TimeListBean time) {
        List<OkHttpUtil.Param> data = new ArrayList<>();
        OkHttpUtil.Param param = new OkHttpUtil.Param("date", time.getCreate_date());
        data.add(param);
        return data;
    }

    private void setupListener() {
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homeCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mUploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindow();
            }
        });
        // This button also marks the upload as coming from the list and resets the counter.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindow();
                mIsClickFromList = true;
                count = 1;
            }
        });
        manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TimeMachineAcitivity.this, TMPictureManaActivity.class);
                // Sends the bucket for the visible page; currentPage indexes imagelist, which
                // initView fills in the same order as the fragments.
                intent.putParcelableArrayListExtra("imagelist", imagelist.get(currentPage));
                // Request code 2 makes onActivityResult reload the date list when this screen
                // returns.
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * A new popup is built on each call, and either choice dismisses it and clears the reference.
     */
    public void showPopwindow() {
        popwindow = new ImageSelectorPopwindow(TimeMachineAcitivity.this);
        popwindow.show();
        popwindow.setOnItemClickListener(new ImageSelectorPopwindow.OnItemClickListener() {
            @Override
            public void onClickFromCamera() {
                // takePhoto opens the system picker with request code ImageCode (100), and its
                // result is handled by the last branch of onActivityResult.
                takePhoto();
                if (popwindow != null && popwindow.isShowing()) {
                    popwindow.dismiss();
                    popwindow = null;
                }
            }

            @Override
            public void onClickFromAlbum() {
                Intent intent = new Intent(TimeMachineAcitivity.this, AlbumActivity.class);
                // Request code 0 routes the album result to the first branch of onActivityResult.
                startActivityForResult(intent, 0);
                if (popwindow != null && popwindow.isShowing()) {
                    popwindow.dismiss();
                    popwindow = null;
                }
            }
        });
    }

    /**
     * Builds multipart file parts named images[0], images[1] and so on, each from the path
     * returned by CameraUtil.saveToString. The list is cleared first so a previous selection is
     * not sent again; a null or empty selection leaves it empty.
     */
    private void uploadImages(ArrayList<ImageInfo> mSelectImgList) {
        uploadImgList.clear();
        if (mSelectImgList != null && mSelectImgList.size() > 0) {
            for (int i = 0; i < mSelectImgList.size(); i++) {
                String path = mSelectImgList.get(i).getImageFile().getAbsolutePath();
                String newPath = CameraUtil.saveToString(path);
                File newFile = new File(newPath);
                OkHttpUtil.FileParam fp = new OkHttpUtil.FileParam("images[" + i + "]", newFile);
                uploadImgList.add(fp);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The album branch needs only non-null data and does not check resultCode.
        if (requestCode == 0) {
            if (data != null) {
                mSelectImgList = data.getParcelableArrayListExtra("selectImgList");
                uploadImages(mSelectImgList);
                uploadImg();
            }
        } else if (requestCode == 2) {
            // Returning from the manage screen reloads the dates whatever its result code.
            getTimeList();
        } else if (resultCode == RESULT_OK && requestCode != 0 && requestCode != 2) {
            IntentAlbumUtils.getInstence().onActivityResultForSystemGallery(requestCode, resultCode, data, new IntentAlbumUtils.PhoteSuccess() {
                @Override
                public void setPhote(String path) {
                    sendMessageIMAGE(path, IntentAlbumUtils.getInstence().getCode());
                }

                @Override
                public void setFile(File file) {
                }
            });
        }
    }

    /**
     * Sends one picture as images[0], replacing whatever was queued; a null path does nothing.
     */
    private void sendMessageIMAGE(String path, int code) {
        if (path != null) {
            String newPath = CameraUtil.saveToString(path);
            File cameraFile = new File(newPath);
            OkHttpUtil.FileParam of = new OkHttpUtil.FileParam("images[0]", cameraFile);
            uploadImgList.clear();
            uploadImgList.add(of);
            uploadImg();
        }
    }

    private void uploadImg() {
        // The upload dialog is dismissed in both callbacks, so it never outlives the request.
        uploadDialog = new PictureUploadDialog(this);
        uploadDialog.show();
        OkHttpUtil.uploadImageWithProgress(HttpUrl.UPLOADPICFORTIMEMACHINE, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
                ToastShow.showShort(TimeMachineAcitivity.this, "图片上传成功");
                // With no days loaded yet, a reload moves the screen from the home layout to the
                // list. Otherwise the screen reloads only for uploads started from the list
                // button.
                if (timeImageList == null || timeImageList.size() <= 0) {
                    getTimeList();
                } else {
                    mPictureUpload = true;
                    if (mIsClickFromList) {
                        getTimeList();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
                ToastShow.showShort(TimeMachineAcitivity.this, "图片上传失败");
            }
        }, uploadImgList, OkHttpUtil.getParams(null), this);
    }

    private void takePhoto() {
        IntentAlbumUtils.getInstence().openSystemGallery(TimeMachineAcitivity.this, ImageCode, false, false, false);
    }

    /**
     * Rebuilds the pager from scratch: titles come from the current date window, iterated in
     * reverse and skipping dates without images. One fragment and one imagelist entry are added
     * per title index, so index i refers to the same day in all three lists.
     */
    private void initView(HashMap<String, ArrayList<TimeImageBean>> mapList) {
        hideWaitIngDialog();
        if (mViewPager != null) {
            // Old fragments and list contents must go before new ones are appended, or the
            // parallel lists would grow with stale pages.
            clearViewPager();
        }
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        if (mapList != null) {

            for (int i = currenTimeImageList.size() - 1; i >= 0; i--) {
                if (mapList.containsKey(currenTimeImageList.get(i).getCreate_date())) // 没有图片的日期不显示
                    TITLES.add(currenTimeImageList.get(i).getCreate_date());
            }
            for (int i = 0; i < mapList.size(); i++) {
                TimeMachinePictureFragment fragment = TimeMachinePictureFragment.newInstance(mapList.get(TITLES.get(i)));
                imagelist.add(mapList.get(TITLES.get(i)));
                mFragmentList.add(fragment);
            }
        }
        // A reload can leave fewer days than before, so an index out of range falls back to the
        // first page.
        if (currentPage >= imagelist.size()) currentPage = 0;
        mViewPager.setAdapter(adapter);
        // A single day gets a plain highlighted label and no tabs.
        if (mapList.size() == 1) {
            mPagerTabs.setVisibility(View.GONE);
            timeLayoutChild.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            timeLayoutChild1.setVisibility(View.VISIBLE);
            time1.setText(TITLES.get(0));
            time1.setBackgroundResource(R.drawable.c59_redff_item);
        } else if (mapList.size() == 2) {
            mPagerTabs.setVisibility(View.GONE);
            timeLayoutChild1.setVisibility(View.GONE);
            timeLayoutChild.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
            time1.setText(TITLES.get(0));
            time2.setText(TITLES.get(1));
            time1.setBackgroundResource(R.drawable.c59_redff_item);
            time2.setBackgroundResource(R.drawable.c59_redff_item_default);
            mViewPager.setCurrentItem(currentPage);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps currentPage in step with swipes so the manage button opens the visible
                    // day.
                    currentPage = position;
                    switch (position) {
                        case 0:
                            time2.setText(TITLES.get(1));
                            time1.setText(TITLES.get(0));
                            break;
                        default:
                            time2.setText(TITLES.get(1));
                            time1.setText(TITLES.get(0));
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            time1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a label selects its page and swaps the highlight between the two
                    // labels.
                    mViewPager.setCurrentItem(0);
                    currentPage = 0;
                    time2.setBackgroundResource(R.drawable.c59_redff_item_default);
                    time1.setBackgroundResource(R.drawable.c59_redff_item);
                }
            });
            time2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(1);
                    time1.setBackgroundResource(R.drawable.c59_redff_item_default);
                    time2.setBackgroundResource(R.drawable.c59_redff_item);
                    currentPage = 1;
                }
            });
        } else if (mapList.size() > 2) {
            timeLayout.setVisibility(View.GONE);
            mPagerTabs.setVisibility(View.VISIBLE);
            mViewPager.setCurrentItem(currentPage);
            mPagerTabs.setViewPager(mViewPager);
            mPagerTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    MyLog.I("DevtagonPageSelected position = " + position);
                    // Reaching the first tab loads up to three more days
                    if (position == 0) {
                        // Worked example with 7 dates and showCount 3: remainDay is 4, which is
                        // more than 3, so showCount becomes 6. On the next visit to the first tab
                        // remainDay is 1, so all 7 dates load and showCount becomes 7; after that
                        // remainDay is 0 and a toast is shown. showCount is static, so it keeps
                        // its value across instances in the same process.
                        int remainDay = timeImageList.size() - showCount;
                        MyLog.I("DevtagremainDay = " + remainDay);
                        if (remainDay == 0) {
                            ToastShow.showShort(TimeMachineAcitivity.this, "没有更多数据");
                        } else {
                            if (remainDay > 3) {
                                showCount = showCount + 3;
                                currenTimeImageList = getShowData(timeImageList, showCount);
                            } else {
                                currenTimeImageList = getShowData(timeImageList, timeImageList.size());
                                showCount = timeImageList.size();
                            }
                            // Every day in the enlarged window is fetched again, and initView
                            // rebuilds the whole pager once all responses are in.
                            getDataWithTime(currenTimeImageList);
                        }
                    }
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * The activity is passed to the upload as its progress listener, but progress is not shown.
     */
    @Override
    public void onProgress(long totalBytes, long remainingBytes, boolean done) {

    }

    /**
     * Reads TITLES and mFragmentList directly, so both must be filled before setAdapter is called.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES.get(position);
        }

        @Override
        public int getCount() {
            return TITLES.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

    }

    /**
     * Detaches the old fragments and commits with state loss allowed, because this runs from
     * network callbacks that may arrive after the activity state is saved. It then empties the
     * three parallel lists.
     */
    private void clearViewPager() {
        mViewPager.removeAllViews();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragmentList.size(); i++) {
            ft.detach(mFragmentList.get(i));
        }
        ft.commitAllowingStateLoss();
        System.gc();
        mFragmentList.clear();
        TITLES.clear();
        imagelist.clear();
    }

    private MyPagerAdapter adapter;
    private String cameraPath;
    public ArrayList<BaseFragment> mFragmentList;
    private List<TimeListBean> timeImageList;
    private List<TimeListBean> currenTimeImageList;
    private List<ArrayList<TimeImageBean>> imagelist;
    private int currentPage;
    private ArrayList<ImageInfo> mSelectImgList = new ArrayList<>();
    /**
     * Request code for the system picker; it differs from 0 and 2, so it reaches the last branch
     * of onActivityResult.
     */
    static final int ImageCode = 100;
    private static int showCount = 3;
    /**
     * Maps each create date to its images for the current window and is cleared before each
     * fan-out.
     */
    private HashMap<String, ArrayList<TimeImageBean>> map = new HashMap<>();
    /**
     * Counts finished per-day responses, starting at 1, and is compared against the window size.
     */
    private int count = 1;
    private List<String> TITLES = new ArrayList<>();
    private PictureUploadDialog uploadDialog;
    private boolean mPictureUpload;
    private ArrayList<OkHttpUtil.FileParam> uploadImgList = new ArrayList<>();

}
