/*
 * Hosts a two-page pager (short video at index 0, stream at index 1) kept in step with a
 * two-button radio group, plus a search button and an animated menu of four shortcut buttons.
 * onCreateView inflates the layout, binds the views with ButterKnife, sets the title bar, then
 * wires the pager, radio group, search button and animator. Checking a radio button moves the
 * pager, and selecting a page re-checks the radio buttons through change. Clicking the avatar
 * opens the menu, and clicking a menu item closes it and, once the click is let through, launches
 * the matching screen.
 */
package com.zalrevan.ximitu.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.SearchActivity;
import com.zalrevan.ximitu.activity.TimeMachineAcitivity;
import com.zalrevan.ximitu.activity.login.LoginActivity;
import com.zalrevan.ximitu.activity.video.record.activity.CameraActivity;
import com.zalrevan.ximitu.customui.barstyle.BarVideoPanel;
import com.zalrevan.ximitu.customui.common.SimpleTextCircleView;
import com.zalrevan.ximitu.interfaces.BarInterface;
import com.zalrevan.ximitu.listeners.ListenerMethod;
import com.zalrevan.ximitu.liveutil.activity.CreateLiveActivity;
import com.zalrevan.ximitu.ui.weibo.activity.SendWeiboActivity;
import com.zalrevan.ximitu.utils.animator.AnimatorUtil;
import com.zalrevan.ximitu.utils.bottomnavigationview.ViewPagerAdapter;
import com.zalrevan.ximitu.utils.currency.CheckClickTime;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;

public class VideoFragment extends BaseFragment implements BarInterface {
    @BindView(R.id.button_video)
    RadioButton buttonVideo;
    @BindView(R.id.button_stream)
    RadioButton buttonStream;
    @BindView(R.id.button_select)
    RadioGroup buttonSelect;
    @BindView(R.id.seeding_page)
    ViewPager seedPager;
    @BindView(R.id.shortvideo_avatar)
    SimpleDraweeView shortvideoAvatar;
    AnimatorUtil animatorUtil;
    /**
     * Ids handed to AnimatorUtil, with the avatar first and then the four menu buttons whose ids
     * the menu click callback switches on.
     */
    int[] res = {R.id.shortvideo_avatar, R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4};
    @BindView(R.id.image_1)
    SimpleTextCircleView image1;
    @BindView(R.id.image_2)
    SimpleTextCircleView image2;
    @BindView(R.id.image_3)
    SimpleTextCircleView image3;
    @BindView(R.id.image_4)
    SimpleTextCircleView image4;
    @BindView(R.id.search)
    ImageView search;
    private View rootView;
    /**
     * Both pages are created once with the fragment and added to a new adapter on every
     * onCreateView; their order in InitViewPager sets the pager indexes used by the radio
     * handlers.
     */
    private ShortVideoFragment shortVideoFragment = new ShortVideoFragment();
    private StreamFragment streamFragment = new StreamFragment();


    /**
     * The info string goes into the arguments Bundle under the key "info", which Android keeps
     * when it recreates the fragment.
     */
    public static BaseFragment newInstance(String info) {

        Bundle args = new Bundle();

        BaseFragment fragment = new VideoFragment();
        args.putString("info", info);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        MyLog.I("fragment: " + this.getClass().getSimpleName() + " onCreateView()");


        // Binding must come before InitSelsect, which uses the bound fields; without it those
        // fields would still be null.
        ButterKnife.bind(this, rootView);

        setBar();
        InitSelsect();


        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void setBar() {
        BarVideoPanel panel = (BarVideoPanel) rootView.findViewById(R.id.barpanel);
        panel.setBar("趣看", View.INVISIBLE, null, null);
    }


    private void InitSelsect() {

        InitViewPager();


        buttonSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps the checked id to a pager index, stream to 1 and video to 0; any other id
                // is ignored.
                if (checkedId == buttonStream.getId()) {
                    change(buttonStream, buttonVideo);
                    seedPager.setCurrentItem(1);
                } else if (checkedId == buttonVideo.getId()) {
                    change(buttonVideo, buttonStream);
                    seedPager.setCurrentItem(0);
                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null identifier in the app's user info sends the user to LoginActivity instead
                // of SearchActivity.
                if (MyApp.getApp().userInfo.getOpentIdent() == null)
                    IntentToActivity.intent(getActivity(), LoginActivity.class);
                else
                    IntentToActivity.intent(getActivity(), SearchActivity.class);
            }
        });

        inItAnim();
    }

    private void inItAnim() {

        // Each menu button gets a background drawable, an icon and a label, in the same order as
        // the image_1 to image_4 cases in the click switch.
        image1.setButton(R.drawable.call_yellowf6, R.mipmap.ic_videoweibo, "微博");
        image2.setButton(R.drawable.call_redfa, R.mipmap.ic_videoduanshipin, "短视频");
        image3.setButton(R.drawable.call_green92, R.mipmap.ic_videozhibo, "直播");
        image4.setButton(R.drawable.call_blue92, R.mipmap.ic_videoshiguangji, "拾光机");


        animatorUtil = new AnimatorUtil(getActivity(), res, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // The menu is closed on every item click, even when CheckClickTime rejects the
                // click.
                animatorUtil.init();
                animatorUtil.close(shortvideoAvatar);

                if (CheckClickTime.getInstence().check()) {

                    // Copied into a final local so the anonymous login callback can read it.
                    final int id = view.getId();

                    ListenerMethod.founction_IsLogin(new ListenerMethod.LoginCallBack() {
                        @Override
                        public void isLogin() {

                            // An id outside these four cases launches nothing.
                            switch (id) {

                                case R.id.image_1:

                                    IntentToActivity.intent(getActivity(), SendWeiboActivity.class);
                                    break;
                                case R.id.image_2:


                                    IntentToActivity.intent(getActivity(), CameraActivity.class);

                                    break;
                                case R.id.image_3:

                                    CreateLiveActivity.start(getActivity());
                                    break;
                                case R.id.image_4:

                                    IntentToActivity.intent(getActivity(), TimeMachineAcitivity.class);
                                    break;
                            }


                        }
                    });
                }


            }
        });


    }


    public void InitViewPager() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(shortVideoFragment);
        adapter.addFragment(streamFragment);
        seedPager.setAdapter(adapter);
        seedPager.setCurrentItem(0);
        // Swiping pages updates the radio buttons through this listener.
        seedPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @OnClick({R.id.shortvideo_avatar})
    public void onClick(View view) {
        switch (view.getId()) {



            case R.id.shortvideo_avatar:

                // A rejected click leaves the menu as it was; an accepted one resets the animator
                // and lets it handle the avatar click.
                if (CheckClickTime.getInstence().check()) {
                    animatorUtil.init();
                    animatorUtil.onClick(view);
                }

                break;


        }
    }

    /**
     * Calling setChecked with the state a button already has does not notify listeners, so the
     * radio listener and the page listener call this for the same switch without looping.
     */
    private void change(RadioButton select, RadioButton not_select) {

        not_select.setChecked(false);
        not_select.setTextColor(getResources().getColor(R.color.gray80));
        select.setChecked(true);
        select.setTextColor(getResources().getColor(R.color.gray33));

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

            // Changing page also closes the shortcut menu.
            animatorUtil.init();
            animatorUtil.close(shortvideoAvatar);

            // Only indexes 0 and 1 exist, matching the two fragments added to the adapter.
            switch (i) {
                case 0:
                    change(buttonVideo, buttonStream);
                    break;
                case 1:
                    change(buttonStream, buttonVideo);
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }


}
