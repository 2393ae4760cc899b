/*
 * Search screen: it shows hot-search tags fetched from the server and a history of past queries
 * kept in a local SQLite table, then switches to a three-page ViewPager of result fragments when a
 * query is submitted. A query can come from the Enter key, a hot tag or a history tag, and every
 * path goes through search(). search() sends users without an open identity to login, records new
 * queries in the history, and then either builds the fragments with the query or refreshes them if
 * they already exist. The init flag holds that built or not-built state, and the radio group and
 * page listener keep the tabs and pages in step.
 */
package com.zalrevan.ximitu.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.login.LoginActivity;
import com.zalrevan.ximitu.customui.gridview.FlowLayout;
import com.zalrevan.ximitu.fragment.SearchFansFragment;
import com.zalrevan.ximitu.fragment.SearchShortVideoFragment;
import com.zalrevan.ximitu.fragment.SearchWeiboFragment;
import com.zalrevan.ximitu.sqlite.RecordSQLiteOpenHelper;
import com.zalrevan.ximitu.utils.bottomnavigationview.ViewPagerAdapter;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_index)
    EditText search_index;
    @BindView(R.id.iv_clear_edittext)
    ImageView clearText;
    @BindView(R.id.inputType)
    TextView mCancle;
    @BindView(R.id.suggestlist)
    FlowLayout suggestList;
    @BindView(R.id.btn_clear)
    TextView clearList;
    @BindView(R.id.searchlist)
    FlowLayout searchList;
    @BindView(R.id.search_init)
    LinearLayout initLayout;
    @BindView(R.id.search_result)
    LinearLayout searchResultLayout;
    @BindView(R.id.button_user)
    RadioButton selectUser;
    @BindView(R.id.button_weibo)
    RadioButton selectWeibo;
    @BindView(R.id.button_shortvideo)
    RadioButton selectShortVideo;
    @BindView(R.id.button_select)
    RadioGroup buttonSelect;
    @BindView(R.id.seeding_page)
    ViewPager mViewPager;

    /**
     * Built with the activity as context when the field is initialized; each database method below
     * gets its database or cursor from this helper on every call.
     */
    private RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(this);
    private SQLiteDatabase db;

    //true:处于插入状态 false:处于清除或初始化状态
    private boolean inserting;
    private SearchFansFragment fansFragment;//粉丝的fragment
    private SearchWeiboFragment weiboFragment;//微博的fragment
    private SearchShortVideoFragment searchShortVideoFragment;
    /**
     * False until initFragment runs on the first valid search; after that, search() refreshes the
     * three existing fragments instead of building new ones.
     */
    private boolean init;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        querySuggustList();//获取热搜列表
        // An empty filter lists the whole stored history into searchList, ordered by id
        // descending.
        queryData("");
        setupListener();
    }

    /**
     * 查询热搜列表
     */
    private void querySuggustList(){
        // The response is unicode-unescaped and its "data" field is parsed as a list of strings;
        // only a non-empty list becomes tags. Parse errors are logged, and a failed request adds
        // nothing to the hot list.
        OkHttpUtil.get(HttpUrl.HOTSEARCH, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                String result = OkHttpUtil.decodeUnicode((String) o);
                try {
                    List<String> list = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("data"), new TypeReference<List<String>>(){});
                    if (list!=null&&list.size()>0){
                        addSuggustData(list);
                    }
                } catch (Exception e) {
                    MyLog.I(MyApp.getLog()+e.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * 插入热搜列表
     * @param list
     */
    private void addSuggustData(final List<String> list){
        LayoutInflater inflater = LayoutInflater.from(this);
        // Adds one flow item per hot term, in list order. finalI and the final list let each click
        // handler read its own term, fill the box with it and run the same search as the Enter
        // key.
        for (int i=0;i<list.size();i++)
        {
            View inflate = inflater.inflate(R.layout.dialog_d_flowitem, null);
            TextView userIcon =  inflate.findViewById(R.id.flow_textview);
            userIcon.setText(list.get(i));
            final int finalI = i;
            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    search_index.setText(list.get(finalI));
                    search();
                }
            });
            suggestList.addView(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void setupListener() {
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the box also swaps back from the result panel to the initial
                // hot/history panel.
                search_index.setText("");
                hideLayout(initLayout, searchResultLayout);
            }
        });

        clearList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties both the on-screen history tags and the records table, so the screen and
                // the database match.
                clearRecentSearch();
                deleteData();
            }
        });

        search_index.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the box holds text; spaces alone count as text
                // here, unlike in search(), which trims.
                if (TextUtils.isEmpty(search_index.getText().toString())){
                    clearText.setVisibility(View.GONE);
                }else {
                    clearText.setVisibility(View.VISIBLE);
                }
            }
        });


        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //点击搜索按钮进行网络请求操作
        search_index.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                // Acting only on ACTION_UP gives one search per Enter press instead of one for the
                // down event and one for the up event. Returning true consumes the event; other
                // keys return false so normal typing goes on.
                if (keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_UP){
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus() . getWindowToken() ,
                            InputMethodManager.HIDE_NOT_ALWAYS) ;//隐藏软键盘
                    search();//搜索
                    ret = true;
                }

                return ret;
            }
        });
    }

    /**
     * 向后台发起搜索请求
     */
    private void search(){
        //跳登录页
        if (MyApp.getApp().userInfo.getOpentIdent()==null){
            // Without an open identity, login opens and nothing is recorded or searched.
            IntentToActivity.intent(SearchActivity.this, LoginActivity.class);
        }else {
            // Whitespace-only input counts as empty because of trim().
            if (TextUtils.isEmpty(search_index.getText().toString().trim())){
                ToastShow.showShort(SearchActivity.this, "搜索内容不能为空");
            }else {
                // History is updated before the results show, so searchList already holds the new
                // term when the user comes back to it.
                updateSearchHistory();
                mCancle.setVisibility(View.VISIBLE);//取消
                hideLayout(searchResultLayout, initLayout);
                // The first search builds the pager with the query; later searches pass the new
                // query to the existing fragments.
                if (init){
                    fansFragment.refresh(search_index.getText().toString().trim());
                    weiboFragment.refresh(search_index.getText().toString().trim());
                    searchShortVideoFragment.refresh(search_index.getText().toString().trim());
                }else {
                    initSearchResult();
                }
            }
        }
    }

    /**
     * 更新搜索历史
     */
    private void updateSearchHistory(){
        // Exact-match check on the trimmed text. A repeated query neither duplicates its row nor
        // reorders the list: searching a stored term changes nothing, while a new term is inserted
        // and searchList is rebuilt from the table.
        boolean hasData = hasData(search_index.getText().toString().trim());
        if (!hasData) {
            insertData(search_index.getText().toString().trim());
            queryData("");
        }
    }

    private void insertData(String tempName) {
        db = helper.getWritableDatabase();
        // The text is bound as a parameter, so quotes in the query are stored as typed.
        db.execSQL("insert into records(name) values(?)", new Object[]{tempName});
        db.close();
    }

    /**
     * 查询数据库
     *
     * @param tempName
     */
    private void queryData(String tempName) {
        // Matches rows whose name contains tempName (wrapped in % for LIKE), ordered by id
        // descending. inserting is false for the first row, so addRecentSearchItem clears
        // searchList before adding it; it is then true so later rows append, and it is reset
        // afterwards for the next rebuild. With no matching row, searchList keeps its current
        // tags. Query errors are swallowed and the cursor is closed in every case.
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records where name like ? order by id desc ",
                    new String[]{"%" + tempName + "%"});
            while (cursor.moveToNext()){
                String name = cursor.getString(cursor.getColumnIndex("name"));
                addRecentSearchItem(name, searchList);
                inserting = true;
            }
            inserting = false;
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private boolean hasData(String tempName) {
        // True when at least one row has exactly this name; the cursor is closed before the result
        // is returned.
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records where name =?",
                new String[]{tempName});
        //判断是否有下一个
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    /**
     * 清除数据库数据
     */
    private void deleteData() {
        db = helper.getWritableDatabase();
        // Removes every history row; the tags on screen are cleared separately by
        // clearRecentSearch.
        db.execSQL("delete from records");
        db.close();
    }

    /**
     * Shows the first layout and hides the second; callers use it to swap the initial panel and
     * the result panel.
     */
    private void hideLayout(LinearLayout showLayout, LinearLayout hideLayout){
        showLayout.setVisibility(View.VISIBLE);
        hideLayout.setVisibility(View.GONE);
    }

    private void initSearchResult(){
        InitSelsect();
    }

    private void InitSelsect() {
        // Runs once per activity, on the first valid search. It builds the pager and then maps
        // each radio button to page 0, 1 or 2, in the order the adapter received the fragments.
        InitViewPager();

        buttonSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == selectUser.getId()) {
                    change(selectUser, selectWeibo, selectShortVideo);
                    mViewPager.setCurrentItem(0);
                } else if (checkedId == selectWeibo.getId()) {
                    change(selectWeibo, selectUser, selectShortVideo);
                    mViewPager.setCurrentItem(1);
                } else if (checkedId == selectShortVideo.getId()) {
                    change(selectShortVideo, selectUser, selectWeibo);
                    mViewPager.setCurrentItem(2);
                }
            }
        });
    }

    /**
     * 切换选中状态和文字颜色
     * @param select 当前选中的RadioButton
     * @param not_select1 第一个未选中的button
     * @param not_select2 第二个未选中的button
     */
    private void change(RadioButton select, RadioButton not_select1, RadioButton not_select2) {
        // Unchecks and greys the other two buttons before checking and darkening the chosen one,
        // so exactly one tab looks active whichever listener called it.
        not_select1.setChecked(false);
        not_select1.setTextColor(getResources().getColor(R.color.gray80));
        not_select2.setChecked(false);
        not_select2.setTextColor(getResources().getColor(R.color.gray80));

        select.setChecked(true);
        select.setTextColor(getResources().getColor(R.color.gray33));
    }

    /**
     * 加载ViewPager
     */
    public void InitViewPager() {
        // The fragments must exist before the adapter receives them, so initFragment runs first.
        // The page order (fans, weibo, short video) matches the indices used by the radio listener
        // and the page listener.
        initFragment();

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(fansFragment);
        adapter.addFragment(weiboFragment);
        adapter.addFragment(searchShortVideoFragment);

        mViewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page retained while switching instead of
        // recreating it.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void initFragment() {
        // Set before the fragments are created so that later searches take the refresh path; each
        // fragment starts with the current trimmed query.
        init = true;
        weiboFragment = SearchWeiboFragment.newInstance(search_index.getText().toString().trim());
        fansFragment = SearchFansFragment.newInstance(search_index.getText().toString().trim());
        searchShortVideoFragment = SearchShortVideoFragment.newInstance(search_index.getText().toString().trim());
    }


    /**
     * 插入历史搜索item
     * @param searchList
     */
    public void addRecentSearchItem(final String text, FlowLayout searchList){
        // Outside queryData's loop (inserting false), the existing tags are removed first, so a
        // single call replaces the list with one tag.
        if (!inserting){
            searchList.removeAllViews();
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View userIcon = inflater.inflate(R.layout.dialog_d_flowitem, null);

        TextView mText =  userIcon.findViewById(R.id.flow_textview);
        mText.setText(text);
        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a history tag refills the box and searches; hasData then finds the name
                // already stored, so the history is left as it is.
                search_index.setText(text);
                search();//搜索
            }
        });
        searchList.addView(userIcon, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 删除搜索历史
     */
    public void clearRecentSearch(){
        searchList.removeAllViews();
    }


    /**
     * Keeps the radio tabs in step when the user swipes pages; the radio group listener handles
     * the other direction.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            switch (index) {
                case 0:
                    change(selectUser, selectWeibo, selectShortVideo);
                    break;
                case 1:
                    change(selectWeibo, selectUser, selectShortVideo);
                    break;
                case 2:
                    change(selectShortVideo, selectUser, selectWeibo);
                default:
                    break;
            }
        }
    }

}
