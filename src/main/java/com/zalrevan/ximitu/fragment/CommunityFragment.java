/*
 * Hosts a two-page community screen: a ViewPager with a SinaFragment page and a
 * TimeMachineFragment page, switched by swiping or by a pair of radio buttons. onCreateView binds
 * the views, then wires the title-bar icons and the pager. The radio-group listener and the
 * page-change listener each call change, keeping the button state and the shown page in step. The
 * search and select icons appear only on the first page. The select icon opens a tag popup whose
 * picks come back through onTagClick to the first page, and outside callers reach the two pages
 * through the refreshData overloads.
 */
package com.zalrevan.ximitu.fragment;

import android.content.Intent;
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

import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.SearchActivity;
import com.zalrevan.ximitu.activity.login.LoginActivity;
import com.zalrevan.ximitu.customui.barstyle.BarVideoPanel;
import com.zalrevan.ximitu.interfaces.BarInterface;
import com.zalrevan.ximitu.popwindow.CommunityPopwindow;
import com.zalrevan.ximitu.utils.bottomnavigationview.ViewPagerAdapter;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;

public class CommunityFragment extends BaseFragment implements BarInterface ,CommunityPopwindow.OnTagClickListener{
    private View rootView;
    @BindView(R.id.button_sina)
    RadioButton buttonSina ;
    @BindView(R.id.button_recommend)
    RadioButton buttonRecommend ;
    @BindView(R.id.button_select)
    RadioGroup buttonSelect;
    @BindView(R.id.seeding_page)
    ViewPager seedPager ;

    @BindView(R.id.search)
    ImageView ivSearch;
    @BindView(R.id.select)
    ImageView ivSelect;

    /**
     * Created on the first tap of the select icon and reused afterwards, so its tag listener is
     * set only once.
     */
    CommunityPopwindow popwindow;

    /**
     * Both child fragments are built together with this fragment, so refreshData and onTagClick
     * can reach them before any view exists. Their order in InitViewPager fixes page 0 as
     * sinaFragment and page 1 as recommendFragment.
     */
    private SinaFragment sinaFragment = new SinaFragment();
    private TimeMachineFragment recommendFragment = new TimeMachineFragment();
    public  static CommunityFragment newInstance(String info){
        Bundle bundle = new Bundle();
        CommunityFragment fra = new CommunityFragment();
        bundle.putString("info",info);
        fra.setArguments(bundle);//设置参数
        return fra;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_community, container, false);
        // Binding must come before setBar and InitSelsect, because both use the bound fields and
        // would otherwise meet null views.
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
        BarVideoPanel barVideoPanel = (BarVideoPanel)rootView.findViewById(R.id.barpanel);
        barVideoPanel.setBar("社区",View.VISIBLE,null,null);
        //search imageview
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null open identity is taken as not logged in, so the tap goes to the login
                // screen instead of search.
                if(MyApp.getApp().userInfo.getOpentIdent() ==null){
                    //没有登录
                    IntentToActivity.intent(getActivity(), LoginActivity.class);
                }else{
                    //登录
                    IntentToActivity.intent(getActivity(), SearchActivity.class);
                }

            }
        });

        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popwindow==null){
                    popwindow = new CommunityPopwindow(getActivity());
                    popwindow.setOnTagClickListener(CommunityFragment.this);
                }
                popwindow.show();

            }
        });
    }

    private void InitSelsect() {
        InitViewPager();
        // Checking a button moves the pager to the matching index, and change restyles both
        // buttons. For example, checking buttonRecommend shows page 1, colours it gray33 and turns
        // buttonSina gray80.
        buttonSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if(checkedId == buttonSina.getId()){
                    change(buttonSina,buttonRecommend);
                    seedPager.setCurrentItem(0);

                }else if(checkedId == buttonRecommend.getId()){
                    change(buttonRecommend,buttonSina);
                    seedPager.setCurrentItem(1);
                }
            }
        });
    }

    /**
     * The no-argument form reloads the first page, while the Intent overload below hands its data
     * to the second page.
     */
    public void refreshData(){
        if(sinaFragment!=null){
            sinaFragment.refreshData();
        }
    }
    public void refreshData(Intent data){
        if(recommendFragment!=null){
            recommendFragment.refreshData(data);
        }
    }

 //ViewPager related parts
    public void InitViewPager(){
        // The child fragment manager makes the pages belong to this fragment. Pages are added in
        // index order, which both listeners rely on: 0 is sinaFragment and 1 is recommendFragment.
        ViewPagerAdapter myPage = new ViewPagerAdapter(getChildFragmentManager());
        myPage.addFragment(sinaFragment);
        myPage.addFragment(recommendFragment);
        seedPager.setAdapter(myPage);
        seedPager.setCurrentItem(0);
        // This is the path that updates the buttons when the user swipes instead of tapping.
        seedPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int index) {
            // Page 1 hides search and select, since tag picks from select only reach the first
            // page. Calling change here checks a button, which can fire the group listener, which
            // then sets the pager to the page already shown.
            switch (index) {
                case 0:
                    change(buttonSina,buttonRecommend);
                    ivSearch.setVisibility(View.VISIBLE);
                    ivSelect.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    change(buttonRecommend,buttonSina);
                    ivSearch.setVisibility(View.GONE);
                    ivSelect.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onTagClick(int tagId) {
        // The tag goes to the first page only; for example, picking tag 3 calls
        // sinaFragment.refresh(3).
        MyLog.I(MyApp.getLog()+"onTagClick tag ="+tagId);
        sinaFragment.refresh(tagId);
    }
    /**
     * The other button is unchecked before the chosen one is checked, and the text colours mark
     * the choice: gray33 for selected, gray80 for not selected.
     */
    private void change(RadioButton select,RadioButton not_select){
        not_select.setChecked(false);
        not_select.setTextColor(getResources().getColor(R.color.gray80));
        select.setChecked(true);
        select.setTextColor(getResources().getColor(R.color.gray33));
    }
}
