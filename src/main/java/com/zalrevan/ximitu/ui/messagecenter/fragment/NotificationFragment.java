/*
 * Shows a pull-to-refresh list of notifications whose rows can be long-pressed to slide open a
 * delete menu. onCreateView inflates and initialises only the first time; later calls rebind the
 * kept root view, so the adapter and loaded data survive. onInit wires the refresh listeners,
 * builds the adapter and runs a header refresh, which posts a type 1 request without paging and
 * replaces the whole list with the result. The load view shows success after each reply and a
 * retry view when the request fails, while a footer pull only closes the footer.
 */
package com.zalrevan.ximitu.ui.messagecenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.bean.appbean.NotificationBean;
import com.zalrevan.ximitu.customui.listview.CommonAdapter;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.customui.load.LoadView;
import com.zalrevan.ximitu.customui.pulltorefresh.PullToRefreshView;
import com.zalrevan.ximitu.fragment.BaseFragment;
import com.zalrevan.ximitu.interfaces.LoadInterface;
import com.zalrevan.ximitu.listeners.MyOnLongClickListener;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.sideslip.CstSwipeDelMenuViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 通知列表
 */
public class NotificationFragment extends com.zalrevan.ximitu.fragment.BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, LoadInterface {
    View rootView;

    /**
     * The last parsed list; it is never left null after a successful reply.
     */
    private ArrayList<NotificationBean> data;

    CommonAdapter adapter;


    @BindView(R.id.recyclerview)
    ListView recyclerview;
    @BindView(R.id.refresh_view)
    PullToRefreshView refreshView;
    @BindView(R.id.load_item)
    LoadView loadItem;


    public static BaseFragment newInstance(String info) {
        Bundle args = new Bundle();
        BaseFragment fragment = new NotificationFragment();
        args.putString("info", info);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept on the fragment, so a returning fragment reuses it and skips onInit,
        // which would otherwise build a second adapter and fire another request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_notification, container, false);
            ButterKnife.bind(this, rootView);
            onInit();
        } else {
            // Bindings are redone on the kept view so the bound fields point at its views again.
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    protected void onInit() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        adapter = new CommonAdapter<NotificationBean>(getActivity(), R.layout.list_item_notification) {
            @Override
            public void convert(ViewHolder viewHolder, NotificationBean item) {

                CstSwipeDelMenuViewGroup swipeMenu= (CstSwipeDelMenuViewGroup) viewHolder.getView(R.id.cstswipedelmenu);
                RelativeLayout item_view= (RelativeLayout) viewHolder.getView(R.id.item);
                RelativeLayout deleteButton= (RelativeLayout) viewHolder.getView(R.id.delect_button);
                item_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                // 长按展开侧滑删除菜单
                item_view.setOnLongClickListener(new MyOnLongClickListener(item,viewHolder,0) {
                    @Override
                    public boolean onLongClick(View view, Object bean, Object holldler, int position) {
                        // The menu is looked up through the holder handed to the listener, so the
                        // long-pressed row's own menu expands.
                        CstSwipeDelMenuViewGroup group = (CstSwipeDelMenuViewGroup) ((ViewHolder) holldler).getView(R.id.cstswipedelmenu);
                        group.smoothExpand();

                        return false;
                    }
                });
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            }
        };
        // Text shown when the adapter has no rows.
        adapter.setNoDataTv("您还没有通知");
        recyclerview.setAdapter(adapter);
        onHeaderRefresh(refreshView);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        getData();
        // The header closes right after sending; the list and the load view update later, in the
        // callback.
        view.onHeaderRefreshComplete(System.currentTimeMillis());

    }

    private void getData() {
        OkHttpUtil.post(HttpUrl.GETNOTICEMSGBYTYPE, new OkHttpUtil.ResultCallback() {



            @Override
            public void onSuccess(Object response) {
                String result= OkHttpUtil.decodeUnicode((String) response);
                // The body is unicode-decoded and its "data" field parsed into the list; a missing
                // list becomes empty, so the adapter is cleared rather than keeping older rows.
                data=FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("data"), new TypeReference<ArrayList<NotificationBean>>() {
                });
                if (data == null) {
                    data = new ArrayList<>();
                }
                adapter.setData(data);
                // Success is shown even when the list is empty.
                sucessLoad();
            }

            @Override
            public void onFailure(Exception e) {
                // A failed request swaps in the retry view, and its click re-runs the header
                // refresh.
                failLoad();
            }
        }, OkHttpUtil.getParams(getParams()));
    }

    /**
     * Sends only a type field set to "1" and no page, so every refresh requests the same list.
     */
    private List<OkHttpUtil.Param> getParams(){

        List<OkHttpUtil.Param> list=new ArrayList<OkHttpUtil.Param>();

        list.add(new OkHttpUtil.Param("type", String.valueOf(1)));

        return list;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // There is no paging here: the footer closes straight away without a request.
        view.onFooterRefreshComplete();
    }


    /**
     * Chooses failure when the adapter is empty and success otherwise.
     */
    private void setLoad() {
        if (adapter.getmDatas().size() == 0)
            failLoad();
        else sucessLoad();
    }

    @Override
    public void startLoad() {
        loadItem.startLoad();
    }

    @Override
    public void failLoad() {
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
