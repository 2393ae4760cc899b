/*
 * Shows a paged list of the accounts a user follows and lets the viewer open one of them.
 * getFansList loads page 1 on every resume and on pull-down, replacing beanList. loadMoreData
 * appends the next page on pull-up. Both post to the same endpoint with fields from getParams, and
 * currentPage carries the last page requested from one to the other. Each row shows name, city,
 * avatar and a follow badge.
 */
package com.zalrevan.ximitu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.bean.appbean.AttentionBean;
import com.zalrevan.ximitu.customui.barstyle.BarPanel;
import com.zalrevan.ximitu.customui.listview.CommonAdapter;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.customui.load.LoadView;
import com.zalrevan.ximitu.customui.pulltorefresh.PullToRefreshView;
import com.zalrevan.ximitu.interfaces.BarInterface;
import com.zalrevan.ximitu.interfaces.LoadInterface;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class MyWatchActivity extends BaseActivity implements BarInterface,PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,LoadInterface {

    @BindView(R.id.recyclerview)
    ListView recyclerview;
    @BindView(R.id.refresh_view)
    PullToRefreshView refreshView;
    @BindView(R.id.load_item)
    LoadView loadItem;
    /**
     * Last page requested. getFansList resets it to 1, and loadMoreData raises it before sending
     * and lowers it again when that page is not obtained.
     */
    private int currentPage = 1;
    /**
     * When true, getParams sends userId; when false it sends the logged-in user's id, whatever
     * userId holds.
     */
    private boolean isUserHome;
    private int userId;
    /**
     * Optional display name; when present the title names that user's follow list instead of the
     * viewer's own.
     */
    private String userName;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_myfans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // The default argument is evaluated before the extra is looked up, so logged-in user
            // info must be present even when the intent carries a userId.
            userId = getIntent().getIntExtra("userId", MyApp.getApp().userInfo.getUserInfo().getId());
            isUserHome = getIntent().getBooleanExtra("isUserHome", false);
            userName=getIntent().getStringExtra("userName");
        }
        setBar();
        Init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means each return to the screen rebuilds the list from page 1, dropping
        // any pages appended by earlier pull-ups.
        getFansList();
    }

    @Override
    public void setBar() {
        BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
        if (userName!=null){
            barpanel.setBar(userName + "的关注", "", View.GONE, null);
        }else {
            barpanel.setBar("我的关注", "", View.GONE, null);
        }
    }

    private void Init() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        adapter = new CommonAdapter<AttentionBean>(this, R.layout.list_item_fans) {
            @Override
            public void convert(ViewHolder viewHolder, AttentionBean item) {
                viewHolder.setText(R.id.fans_name, item.getAttention_nickname());
                viewHolder.setText(R.id.fans_adress, item.getAttention_city());
                viewHolder.setImageByUrl(R.id.fans_avatar, item.getAttention_photo());
                TextView isfollow = viewHolder.getView(R.id.fans_isfollow);
                // Only 0 counts as not followed; any other value shows the red followed badge.
                if (item.getIs_attention() == 0) {
                    isfollow.setText("未关注");
                    isfollow.setBackgroundResource(R.drawable.c8_graycb);
                } else {
                    isfollow.setText("已关注");
                    isfollow.setBackgroundResource(R.drawable.c8_redff);
                }
            }
        };
        recyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a tap that arrives before the first response has set beanList, or
                // at a position past its end.
                if (beanList == null || position >= beanList.size()) return;
                AttentionBean fansInfo = beanList.get(position);
                Intent intent = new Intent(MyWatchActivity.this, OthersHomeActivity.class);
                intent.putExtra("userId", fansInfo.getAttention_user_id());
                startActivity(intent);
            }
        });
        adapter.setNoDataTv("没有关注信息");
        recyclerview.setAdapter(adapter);
    }

    CommonAdapter adapter;
    ArrayList<AttentionBean> beanList;


    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        getFansList();
        // The header is marked complete as soon as the request is sent, before any response
        // arrives.
        view.onHeaderRefreshComplete(System.currentTimeMillis());
    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // Fewer than ten loaded items ends paging. With 7 loaded, the toast appears and nothing is
        // sent; with 10 or more, the next page is requested. The null check covers a pull-up
        // before page 1 has loaded.
        if (beanList == null || beanList.size() < 10) {
            ToastShow.showShort("没有更多关注");
        } else {
            loadMoreData();
        }
        view.onFooterRefreshComplete();
    }

    private void loadMoreData() {
        // ++currentPage runs while the arguments are built, before the request goes out. From page
        // 1 this asks for page 2, and a failure returns the counter to 1 so page 2 is asked for
        // again on the next pull-up.
        OkHttpUtil.post(HttpUrl.FINDUSERWATCHLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    String result = OkHttpUtil.decodeUnicode((String) response);
                    ArrayList<AttentionBean> newData = FastJsonUtil.JsonToGetT(result, new TypeReference<ArrayList<AttentionBean>>() {
                    });
                    // Appends to the existing list, so the adapter receives every page loaded so
                    // far. A null parse result throws here and is handled by the catch below.
                    beanList.addAll(newData);
                    adapter.setData(beanList);
                    refreshView.setOnFooterRefreshListener(MyWatchActivity.this);
                } catch (Exception e) {
                    MyLog.I(MyApp.getLog() + e.getMessage());
                    // Any parse or append error rolls the page back, so the next pull-up asks for
                    // the same page again.
                    currentPage--;
                }
            }

            @Override
            public void onFailure(Exception e) {
                currentPage--; // 这一页没取到，下次再取
            }
        }, OkHttpUtil.getParams(getParams(++currentPage)));

    }

    private void setLoad() {
        if (adapter.getmDatas().size() == 0) {
            failLoad();
        } else {
            sucessLoad();
        }
    }

    boolean is=true;
    @Override
    public void startLoad() {
        loadItem.startLoad();
    }
    @Override
    public void failLoad() {

        loadItem.LoadFail(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is=false;
                onHeaderRefresh(refreshView);
            }
        });
    }
    @Override
    public void sucessLoad() {
        loadItem.LoadSucess();
    }

    /*请求后台数据*/
    public void getFansList() {
        currentPage = 1;
        OkHttpUtil.post(HttpUrl.FINDUSERWATCHLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                // Replaces beanList wholesale. This is the list loadMoreData appends to, and the
                // row click and footer checks read it.
                beanList=FastJsonUtil.JsonToGetT(result, new TypeReference<ArrayList<AttentionBean>>() {
                });
                adapter.setData(beanList);
            }

            @Override
            public void onFailure(Exception e) {
                ToastShow.showShort(e.getMessage());
            }
        }, OkHttpUtil.getParams(getParams(1)));

    }

    /**
     * Builds the form fields for one request: the page number as text, and the user_id chosen by
     * isUserHome. For page 3 on another user's home this yields page=3 and that user's id.
     */
    public List<OkHttpUtil.Param> getParams(int pageNum) {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        list.add(new OkHttpUtil.Param("page", String.valueOf(pageNum)));
        if (isUserHome)
            list.add(new OkHttpUtil.Param("user_id", String.valueOf(userId)));
        else
            list.add(new OkHttpUtil.Param("user_id", String.valueOf(MyApp.getApp().userInfo.getUserInfo().getId())));
        return list;
    }

}
