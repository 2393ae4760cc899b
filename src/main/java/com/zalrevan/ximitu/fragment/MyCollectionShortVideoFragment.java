/*
 * Lists one user's short videos in a pull-to-refresh ListView. The user id comes from the
 * arguments and is sent with a page number on every request. Pulling down reloads page 1 and
 * replaces the list, and pulling up requests the next page and appends it. currentPage tracks the
 * last page requested. Tapping a row opens the video's detail page in a web view.
 */
package com.zalrevan.ximitu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.bean.appbean.MyVideoBean;
import com.zalrevan.ximitu.customui.listview.CommonAdapter;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.customui.pulltorefresh.PullToRefreshView;
import com.zalrevan.ximitu.listeners.ListenerMethod;
import com.zalrevan.ximitu.listeners.MClickListener;
import com.zalrevan.ximitu.ui.weibo.common.FillContent;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionShortVideoFragment extends BaseFragment
        implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {


    @BindView(R.id.recyclerview)
    ListView recyclerview;

    @BindView(R.id.refresh_view)
    PullToRefreshView refreshView;

    private View rootView;
    CommonAdapter adapter;
    /**
     * Backing list for the adapter. A header refresh replaces it, and loading more appends to it.
     */
    List<MyVideoBean> beanList = new ArrayList<>();
    /**
     * Last page requested. It is reset to 1 by a header refresh and advanced by each load-more
     * request.
     */
    private int currentPage = 1;

    private int userId;


    public static MyCollectionShortVideoFragment newInstance(int UserId) {
        Bundle args = new Bundle();
        MyCollectionShortVideoFragment fragment = new MyCollectionShortVideoFragment();
        args.putInt("userId", UserId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout
                .fragment_short_video2, container, false);
        ButterKnife.bind(this, rootView);
        // Read before Init, because Init starts the first request, and that request's parameters
        // carry this id.
        userId = getArguments().getInt("userId");
        Init();
        return rootView;
    }

    private void Init() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        adapter = new CommonAdapter<MyVideoBean>(getActivity(), R.layout.list_item_shortvideo2) {

            @Override
            public void convert(ViewHolder holder, MyVideoBean item) {
                // Each row reads the nested data object for its title, cover, play count, comment,
                // like and award counts, and creation time.
                holder.setText(R.id.shortvideo_title, item.getData().getTitle());
                holder.setImageByUrl(R.id.shortvideo_video, item.getData().getImage());
                holder.setText(R.id.shortvideo_conunt, item.getData().getClick() + "次播放");
                holder.setText(R.id.comment_num, String.valueOf(item.getData().getComment_count()));
                holder.setText(R.id.collection_num, String.valueOf(item.getData().getLike_count()));
                holder.setText(R.id.repost_num, String.valueOf(item.getData().getAwardCount()));
                FillContent.setWeiBoTime(getActivity(), (TextView) holder.getView(R.id.shortvideo_time), item.getData().getCreate_time());

                holder.setOnClickListener(R.id.shortvide_content, new MClickListener(item, holder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        MyVideoBean b = (MyVideoBean) bean;
                        // The web path carries the user's identity code from MyApp and this
                        // video's id.
                        ListenerMethod.founction_ToWeb("", "/home/video/videoDetail?code="
                                + MyApp.getApp().userInfo.getOpentIdent() + "&video_id=" + b.getData().getId());
                    }
                });

            }
        };
        recyclerview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        adapter.setNoDataTv("没有短视频信息");
        recyclerview.setAdapter(adapter);
        refreshView.addHeaderRefresh();
        // Triggers the first page load as soon as the view is built.
        onHeaderRefresh(refreshView);
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Paging only goes on once at least 10 items are held. For example, 7 items after the
        // first load shows the "no more" toast and sends no request.
        if (beanList.size() < 10)
            ToastShow.showShort("没有更多短视频信息");
        else
            loadMoreWeiboData();
        // Marked complete right after the request is sent, not from its callback.
        view.onFooterRefreshComplete();
    }

    private void loadMoreWeiboData() {
        OkHttpUtil.post(HttpUrl.GETMYVEDIEOLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String str = (String) response;
                str = OkHttpUtil.decodeUnicode(str);
                JSONObject o = JSON.parseObject(str);
                ArrayList<MyVideoBean> newLists = FastJsonUtil.JsonToGetT(o.getString("data"), new TypeReference<ArrayList<MyVideoBean>>() {
                });
                if (newLists != null && newLists.size() > 0) {
                    // New items are appended to the existing list and the whole list is handed
                    // back to the adapter. An empty or null page only shows a toast.
                    beanList.addAll(newLists);
                    adapter.setData(beanList);
                } else {
                    ToastShow.showShort("没有更多短视频信息");
                }
            }

            @Override
            public void onFailure(Exception ex) {
                // Undoes the advance made when the request was built. For example, a failed
                // request for page 2 leaves currentPage at 1, so the next pull asks for page 2
                // again.
                currentPage--;//这一页没取到，下次再取
                ToastShow.showShort("未能获取到数据！");
            }
        }, OkHttpUtil.getParams(getShortVideoParams(++currentPage)));
    }

    private void getVideoList() {
        OkHttpUtil.post(HttpUrl.GETMYVEDIEOLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String str = (String) response;
                str = OkHttpUtil.decodeUnicode(str);
                try {
                    JSONObject o = JSON.parseObject(str);
                    // Replaces the list outright. A null parse becomes an empty list, so the
                    // adapter gets an empty list rather than null.
                    beanList = FastJsonUtil.JsonToGetT(o.getString("data"), new TypeReference<ArrayList<MyVideoBean>>() {
                    });
                    if (beanList == null) {
                        beanList = new ArrayList<>();
                    }
                    adapter.setData(beanList);
                } catch (Exception e) {
                    // A reply that cannot be parsed is logged and the current list is left as it
                    // was.
                    MyLog.I(MyApp.getLog() + e.getMessage());
                }
            }

            @Override
            public void onFailure(Exception ex) {

            }
        }, OkHttpUtil.getParams(getShortVideoParams(1)));
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resets paging so that a later load more continues from page 2.
        currentPage = 1;
        getVideoList();
        view.onHeaderRefreshComplete(System.currentTimeMillis());
    }


    /**
     * 获取短视频列表的参数
     *
     * @param pageNum 分页
     * @return 参数
     */
    public List<OkHttpUtil.Param> getShortVideoParams(final int pageNum) {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        // Both values are sent as strings under the keys "user_id" and "page".
        list.add(new OkHttpUtil.Param("user_id", String.valueOf(userId)));
        list.add(new OkHttpUtil.Param("page", String.valueOf(pageNum)));
        return list;
    }

}
