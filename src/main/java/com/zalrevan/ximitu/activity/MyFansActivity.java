/*
 * Shows a paged list of a user's fans, either the signed-in user's or the user passed in the
 * launching intent. onCreate reads the intent extras, sets the title bar and wires the list
 * adapter. Every onResume calls getFansList, which reloads page 1 and replaces beanList. Pulling
 * the footer calls loadMoreData, which appends the next page to that same list. getParams builds
 * the request for both paths from currentPage and the chosen user id.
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
import com.zalrevan.ximitu.bean.appbean.WatchFansBean;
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

public class MyFansActivity extends BaseActivity implements BarInterface, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, LoadInterface {

    /**
     * Bound by MyFansActivity_ViewBinding; these fields are null until that binding runs and again
     * after unbind.
     */
    @BindView(R.id.recyclerview)
    ListView recyclerview;
    @BindView(R.id.refresh_view)
    PullToRefreshView refreshView;
    @BindView(R.id.load_item)
    LoadView loadItem;

    CommonAdapter adapter;
    /**
     * Page number last requested; getFansList resets it to 1 and loadMoreData moves it forward one
     * page at a time.
     */
    private int currentPage = 1;
    /**
     * Backs both the adapter and item clicks; it stays null until the first successful load.
     */
    ArrayList<WatchFansBean> beanList;

    boolean is=true;

    //***************************个人中心回调判定*******************************
    private boolean isUserHome;
    /**
     * Sent as user_id only when isUserHome is true; otherwise getParams uses the signed-in user's
     * id.
     */
    private int userId;
    private String userName;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_myfans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if(getIntent()!=null){
                if (MyApp.getApp().userInfo.getUserInfo()!=null){
                    // The signed-in user's id is the default when the intent has no userId extra;
                    // if no user info is available, userId stays 0.
                    userId = getIntent().getIntExtra("userId",MyApp.getApp().userInfo.getUserInfo().getId());
                }
                isUserHome=getIntent().getBooleanExtra("isUserHome",false);
                userName=getIntent().getStringExtra("userName");
            }
        }catch (Exception e){
            MyLog.I(MyApp.getLog()+e.getMessage());
        }
        setBar();
        Init();
    }

    @Override
    public void setBar() {
        BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
        // A passed-in userName gives a title naming that user's fans; without one the title reads
        // as the viewer's own fans.
        if(userName!=null){
            barpanel.setBar(userName+"的粉丝", "", View.GONE, null);
        }else {
            barpanel.setBar("我的粉丝", "", View.GONE, null);
        }
    }

    private void Init(){
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        adapter = new CommonAdapter<WatchFansBean>(this, R.layout.list_item_fans) {
            @Override
            public void convert(ViewHolder viewHolder, WatchFansBean item) {
                viewHolder.setText(R.id.fans_name, item.getFans_nickname());
                viewHolder.setText(R.id.fans_adress, item.getFans_city());
                viewHolder.setImageByUrl(R.id.fans_avatar,item.getFans_photo());

                TextView isfollow=viewHolder.getView(R.id.fans_isfollow);
                // An is_attention of 0 shows the gray "not following" badge, and any other value
                // shows the red "following" badge.
                if(item.getIs_attention()==0){
                    isfollow.setText("未关注");
                    isfollow.setBackgroundResource(R.drawable.c8_graycb);
                }else {
                    isfollow.setText("已关注");
                    isfollow.setBackgroundResource(R.drawable.c8_redff);
                }
            }
        };
        adapter.setNoDataTv("没有粉丝信息");
        recyclerview.setAdapter(adapter);
        recyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignores taps before any list has loaded, or at a position past the loaded
                // entries.
                if (beanList == null || i >= beanList.size()) return;
                WatchFansBean fansInfo=beanList.get(i);
                Intent intent=new Intent(MyFansActivity.this, OthersHomeActivity.class);
                intent.putExtra("userId",fansInfo.getUser_id());
                startActivity(intent);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list goes back to page 1 and any extra
        // pages loaded earlier are dropped.
        getFansList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        currentPage=1;
        getFansList();
        // Ends the header spinner at once, without waiting for the request started just above.
        view.onHeaderRefreshComplete(System.currentTimeMillis());
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Fewer than 10 loaded entries is taken to mean there is no next page: 9 entries show the
        // toast, while 10 request page 2.
        if(beanList==null||beanList.size()<10){
            ToastShow.showShort("没有更多粉丝");
        }else {
            loadMoreData();
        }
      view.onFooterRefreshComplete();
    }


    /**
     * Appends the next page to beanList and refreshes the adapter; beanList must already hold a
     * first page.
     */
    private void loadMoreData(){
        OkHttpUtil.post(HttpUrl.FINDUSERFANSLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                try {
                    String jsonString= OkHttpUtil.decodeUnicode((String) o);
                    ArrayList<WatchFansBean> newData = FastJsonUtil.JsonToGetT(jsonString,new TypeReference<ArrayList<WatchFansBean>>() {});
                    beanList.addAll(newData);

                    adapter.setData(beanList);
                    refreshView.setOnFooterRefreshListener(MyFansActivity.this);
                }catch (Exception e){
                    MyLog.I(MyApp.getLog()+e.getMessage());
                    // A parse error undoes the page step, so the next footer pull asks for the
                    // same page again.
                    currentPage--;
                }
            }
            @Override
            public void onFailure(Exception e) {
                // Going back one page means a failed page 2 request leaves currentPage at 1, and
                // the next pull retries page 2.
                currentPage--; // 这一页没取到，下次再取
            }
        },OkHttpUtil.getParams(getParams(++currentPage)));
    }

    /**
     * Shows the failure view when the adapter holds no rows, and the success view otherwise.
     */
    private void setLoad(){
        if(adapter.getmDatas().size()==0){
            failLoad();
        }else {
            sucessLoad();
        }
    }

    @Override
    public void startLoad() {
        loadItem.startLoad();
    }

    @Override
    public void failLoad() {
        // Tapping the failure view reloads the list from page 1 through onHeaderRefresh.
        loadItem.LoadFail(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is=false;
                onHeaderRefresh(refreshView);
            }
        });
    }

    @Override
    public void sucessLoad() {
        loadItem.LoadSucess();
    }


    public void getFansList(){
        currentPage = 1;
        OkHttpUtil.post(HttpUrl.FINDUSERFANSLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                try {
                    String jsonString= OkHttpUtil.decodeUnicode((String) o);
                    // Replaces the whole list rather than appending, which is what a first-page
                    // load needs.
                    beanList = FastJsonUtil.JsonToGetT(jsonString,new TypeReference<ArrayList<WatchFansBean>>() {});
                    adapter.setData(beanList);
                }catch (Exception e){
                    MyLog.I(MyApp.getLog()+e.getMessage());
                }
            }
            @Override
            public void onFailure(Exception e) {
                ToastShow.showShort(e.getMessage());
            }
        },OkHttpUtil.getParams(getParams(1)));
    }

    public List<OkHttpUtil.Param> getParams(int pageNum){
        List<OkHttpUtil.Param> list=new ArrayList<>();
        list.add(new OkHttpUtil.Param("page", String.valueOf(pageNum)));

        // A user-home view asks for the passed user's fans; otherwise the signed-in user's id is
        // read here, so user info must exist on that path.
        if(isUserHome){
            list.add(new OkHttpUtil.Param("user_id",String.valueOf(userId)));
        }else {
            list.add(new OkHttpUtil.Param("user_id", String.valueOf(MyApp.getApp().userInfo.getUserInfo().getId())));
        }
        return list;
    }
}
