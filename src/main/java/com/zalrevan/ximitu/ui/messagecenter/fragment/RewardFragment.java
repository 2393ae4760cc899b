/*
 * Shows reward notifications (request type 4) in a pull-to-refresh list. The first setup and each
 * header pull fetch page 1 and replace the adapter rows. A footer pull fetches the next page and
 * appends it, but only when the current list holds at least 10 entries. Each response is decoded,
 * its "data" array parsed into NotificationBean objects and filtered by
 * NotificationUtil.clearVideoValidData before it reaches the adapter. The data field and
 * currentPage are shared by both request paths, and the view is inflated once and reused across
 * onCreateView calls.
 */
package com.zalrevan.ximitu.ui.messagecenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.OthersHomeActivity;
import com.zalrevan.ximitu.bean.appbean.NotificationBean;
import com.zalrevan.ximitu.customui.listview.CommonAdapter;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.customui.load.LoadView;
import com.zalrevan.ximitu.customui.pulltorefresh.PullToRefreshView;
import com.zalrevan.ximitu.fragment.BaseFragment;
import com.zalrevan.ximitu.interfaces.LoadInterface;
import com.zalrevan.ximitu.listeners.MClickListener;
import com.zalrevan.ximitu.ui.weibo.common.FillContent;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.notification.NotificationUtil;

import java.util.ArrayList;
import java.util.List;

public class RewardFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, LoadInterface {

    @BindView(R.id.recyclerview)
    ListView recyclerview;
    @BindView(R.id.refresh_view)
    PullToRefreshView refreshView;
    @BindView(R.id.load_item)
    LoadView loadItem;
    View rootView;
    /**
     * Last page requested. A header refresh resets it to 1 and it is pre-incremented before each
     * load-more request, so the first footer load asks for page 2.
     */
    private int currentPage=1;

    /**
     * Builds the fragment with the given string kept in its arguments under the key "info".
     */
    public static BaseFragment newInstance(String info) {
        Bundle args = new Bundle();
        BaseFragment fragment = new RewardFragment();
        args.putString("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in rootView, so onInit (listeners, adapter and the first
        // request) runs only on the first creation; later calls only rebind the three view fields
        // to the cached hierarchy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_reward, container, false);
            ButterKnife.bind(this, rootView);
            onInit();
        } else {
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }
    protected void onInit() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        // Each row shows the avatar, the nickname, the rewarded video's title, the amount followed
        // by 元 and a formatted creation time.
        adapter = new CommonAdapter<NotificationBean>(getActivity(), R.layout.list_item_likecommon) {
            @Override
            public void convert(ViewHolder viewHolder, NotificationBean item) {
                try {
                    viewHolder.setImageByUrl(R.id.avater,item.getPhoto());
                    viewHolder.setText(R.id.title, item.getNickname());

                    if (item.getVideo() != null) {
                        viewHolder.setText(R.id.text, "打赏了您的视频:" + item.getVideo().getTitle());
                    }
                    if (item.getCustom() != null) {
                        viewHolder.setText(R.id.money, item.getCustom().getMoney()+"元");
                    } else {
                        // Cleared explicitly so a reused row view does not keep the amount of an
                        // earlier item.
                        viewHolder.setText(R.id.money, "");
                    }
                    FillContent.setWeiBoTime(getActivity(), (TextView) viewHolder.getView(R.id.time), item.getCreate_time());

                    // Tapping the avatar opens OthersHomeActivity for the user who gave the
                    // reward, passed as the "userId" extra.
                    viewHolder.setOnClickListener(R.id.avater, new MClickListener(item, viewHolder, 0) {
                        @Override
                        public void onClick(View view, Object bean, Object holldler, int position) {
                            Intent intent = new Intent(getActivity(), OthersHomeActivity.class);
                            intent.putExtra("userId", item.getAction_user_id());
                            getActivity().startActivity(intent);
                        }
                    });
                }catch (Exception e){
                    // Any failure while filling a row is only logged, so that row may stay partly
                    // filled.
                    MyLog.I(MyApp.getLog()+e.getMessage());
                }

            }
        };
        // Text the adapter shows when it has no rows.
        adapter.setNoDataTv("您还没有打赏");
        recyclerview.setAdapter(adapter);
        // Loads page 1 right away, once the list and adapter are in place.
        onHeaderRefresh(refreshView);
    }

    /**
     * Raw list from the latest page-1 response plus the filtered items of later pages;
     * onFooterRefresh uses its size to decide whether more pages exist. It is null until a page-1
     * response has been parsed.
     */
    private ArrayList<NotificationBean> data;
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        currentPage = 1;
        getData();
        // Completed right away rather than when the request returns, because getData is
        // asynchronous.
        view.onHeaderRefreshComplete(System.currentTimeMillis());
    }
    private void getData() {
        // Always asks for page 1. A non-empty result, once filtered, replaces all adapter rows,
        // while an empty result leaves the current rows in place.
        OkHttpUtil.post(HttpUrl.GETNOTICEMSGBYTYPE, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                try {
                    data = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("data"), new TypeReference<ArrayList<NotificationBean>>() {
                    });
                    if(data!=null&&data.size()>0){
                        ArrayList<NotificationBean> newsData=NotificationUtil.getinstence().clearVideoValidData(data);
                        adapter.setData(newsData);
                    }
                }catch (Exception e){
                    MyLog.I(MyApp.getLog()+e.getMessage());
                }
            }
            @Override
            public void onFailure(Exception e) {

            }
        }, OkHttpUtil.getParams(getParams(1)));
    }

    /**
     * Form fields for the notification request: type is fixed at 4 and page is the given number.
     */
    private List<OkHttpUtil.Param> getParams(int num) {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        list.add(new OkHttpUtil.Param("type", String.valueOf(4)));
        list.add(new OkHttpUtil.Param("page", String.valueOf(num)));
        return list;
    }

    private void loadMoreData() {
        OkHttpUtil.post(HttpUrl.GETNOTICEMSGBYTYPE, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                try {
                    ArrayList<NotificationBean> newData = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("data"), new TypeReference<ArrayList<NotificationBean>>() {
                    });
                    // Filtered items go into both data and the adapter, so the size check in
                    // onFooterRefresh keeps counting them; an empty page shows the no-more-items
                    // toast instead.
                    if (newData != null && newData.size() > 0) {
                        ArrayList<NotificationBean> newsData=NotificationUtil.getinstence().clearVideoValidData(newData);
                        data.addAll(newsData);
                        adapter.addData(newsData);
                    } else {
                        ToastShow.showShort("没有更多打赏信息");
                    }
                } catch (Exception e) {
                    MyLog.I(MyApp.getLog() + e.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, OkHttpUtil.getParams(getParams(++currentPage)));
    }
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Fewer than 10 entries in data is taken as the last page. For example, a first page of 7
        // items shows the toast and sends no request, while 10 items lets page 2 be fetched. A
        // null data (no page-1 result yet) is handled the same way.
        if(data==null||data.size()<10){
            ToastShow.showShort("没有更多打赏信息");
        }else{
            loadMoreData();
        }
        // As with the header, the footer indicator is completed before any request returns.
        view.onFooterRefreshComplete();
    }
    CommonAdapter adapter;
    /**
     * Shows the retry view when the adapter has no rows and the success state otherwise.
     */
    private void setLoad(){
        if(adapter.getmDatas().size()==0){
                failLoad();
        }else{
            sucessLoad();
        }
    }
    @Override
    public void startLoad() {
        loadItem.startLoad();
    }

    @Override
    public void failLoad() {
        // The retry action reruns the header refresh, so currentPage is reset and page 1 is
        // fetched again.
        loadItem.LoadFail(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderRefresh(refreshView);
            }
        });
    }

    @Override
    public void sucessLoad() {
        loadItem.LoadSucess();
    }
}
