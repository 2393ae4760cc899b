/*
 * Runs a two-tab collection screen in which a radio group and a view pager are kept in step. Page
 * 0 holds the Weibo collection fragment and page 1 holds the short-video fragment. Checking a
 * radio button moves the pager to that page. Swiping the pager re-checks the matching button
 * through the page listener. Both paths go through change, which sets the checked state and the
 * text colors. The close image finishes the activity.
 */
package com.zalrevan.ximitu.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.fragment.BaseFragment;
import com.zalrevan.ximitu.fragment.MyCollectionShortVideoFragment;
import com.zalrevan.ximitu.fragment.MyCollectionWeiboFragment;
import com.zalrevan.ximitu.utils.bottomnavigationview.ViewPagerAdapter;

public class MyCollectionActivity extends BaseActivity {
    @BindView(R.id.button_sina)
    RadioButton buttonSina;
    @BindView(R.id.button_recommend)
    RadioButton buttonRecommend;
    @BindView(R.id.button_select)
    RadioGroup buttonSelect;
    @BindView(R.id.seeding_page)
    ViewPager seedPager;
    @BindView(R.id.idea_cancal)
    ImageView cancle;
    private BaseFragment sinaFragment = new MyCollectionWeiboFragment();
    /**
     * Evaluated when the activity object is constructed, before onCreate, so the app's user info
     * must already be loaded at that point.
     */
    private BaseFragment recommendFragment = MyCollectionShortVideoFragment.newInstance(MyApp.getApp().userInfo.getUserInfo().getId());

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so that the bound view fields are in place before any listener
        // is attached.
        InitSelsect();
    }

    private void InitSelsect() {
        InitViewPager();
        buttonSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids are matched against the page indices 0 and 1, which follow the order
                // in which InitViewPager adds the fragments.
                if (checkedId == buttonSina.getId()) {

                    change(buttonSina, buttonRecommend);
                    seedPager.setCurrentItem(0);

                } else if (checkedId == buttonRecommend.getId()) {
                    change(buttonRecommend, buttonSina);
                    seedPager.setCurrentItem(1);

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
     * Fragment order here defines the page indices: sinaFragment is added first and becomes page
     * 0, recommendFragment becomes page 1.
     */
    public void InitViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(sinaFragment);
        adapter.addFragment(recommendFragment);
        seedPager.setAdapter(adapter);
        // This runs before the page listener is attached, so change is not called for the first
        // page and the initial button state comes from the layout.
        seedPager.setCurrentItem(0);
        seedPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int index) {


        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int index) {
            // Indices other than 0 and 1 are ignored, which matches the two fragments added to the
            // adapter.
            switch (index) {
                case 0:
                    change(buttonSina, buttonRecommend);
                    break;

                case 1:
                    change(buttonRecommend, buttonSina);
                    break;

            }

        }

    }

    /**
     * Unchecks the other button before checking the chosen one, then gives the chosen button the
     * gray33 color and the other gray80.
     */
    private void change(RadioButton select, RadioButton not_select) {
        not_select.setChecked(false);
        not_select.setTextColor(getResources().getColor(R.color.gray80));
        select.setChecked(true);
        select.setTextColor(getResources().getColor(R.color.gray33));
    }
}
