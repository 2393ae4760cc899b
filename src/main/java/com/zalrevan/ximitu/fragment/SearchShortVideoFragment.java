/*
 * Shows short-video search results for a keyword in a list with pull-to-refresh paging.
 * getSearchInfo posts page 1 and the keyword to the short-video search endpoint and replaces
 * newList with the parsed "data" array. A footer pull calls loadMoreWeiboData to fetch the next
 * page and append it, and both paths share newList and pageNum. Each row shows the title, cover
 * image, play count, comment, like and award counts, and a formatted time. Tapping the content
 * area opens a video detail page built from the current user's code and the video id.
 */
package com.zalrevan.ximitu.fragment;

import android.os.Bundle;
import android.util.Log;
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
import com.zalrevan.ximitu.bean.httpbean.VideoBean;
import com.zalrevan.ximitu.customui.listview.CommonAdapter;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.customui.pulltorefresh.PullToRefreshView;
import com.zalrevan.ximitu.listeners.ListenerMethod;
import com.zalrevan.ximitu.listeners.MClickListener;
import com.zalrevan.ximitu.ui.weibo.common.FillContent;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchShortVideoFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    @BindView(R.id.recyclerview)
    ListView recyclerview;


    @BindView(R.id.refresh_view)
    PullToRefreshView refreshView;
    private View rootView;

    private String key;
    CommonAdapter adapter;

    private int pageNum = 1;
    /**
     * After the first successful response this is never null, because getSearchInfo replaces a
     * missing result with an empty list. loadMoreWeiboData relies on that when it calls addAll.
     */
    private ArrayList<VideoBean> newList;

    public  SearchShortVideoFragment() {
    }

    /**
     * The keyword goes into the arguments under "key" so onCreateView can read it back, including
     * after the fragment is recreated.
     */
    public static SearchShortVideoFragment newInstance(String info) {
        Bundle args = new Bundle();
        SearchShortVideoFragment fragment = new SearchShortVideoFragment();
        args.putString("key",info);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Swaps in the new keyword and reloads from page 1.
     */
    public void refresh(String key) {
        this.key = key;
        getSearchInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_short_video2, container, false);
        // Views are bound before Init uses them. The key is read next because Init starts the
        // first search with it.
        ButterKnife.bind(this, rootView);
        key = getArguments().getString("key");
        Init();
        return rootView;
    }

    private void Init() {
        refreshView.setOnHeaderRefreshListener(this);
        // The footer listener stays attached for the fragment's lifetime. onFooterRefresh itself
        // decides whether another page is fetched.
        refreshView.setOnFooterRefreshListener(this);
        adapter = new CommonAdapter<VideoBean>(getActivity(), R.layout.list_item_shortvideo2) {
            @Override
            public void convert(ViewHolder holder, VideoBean item) {
                holder.setText(R.id.shortvideo_title, item.getTitle());
                holder.setImageByUrl(R.id.shortvideo_video, item.getImage());
                // The play count is shown as the click count followed by a fixed suffix.
                holder.setText(R.id.shortvideo_conunt, item.getClick() + "次播放");
                holder.setText(R.id.comment_num, String.valueOf(item.getComment_count()));
                holder.setText(R.id.collection_num, String.valueOf(item.getLike_count()));
                holder.setText(R.id.repost_num, String.valueOf(item.getAwardCount()));

                FillContent.setWeiBoTime(getActivity(), (TextView) holder.getView(R.id.shortvideo_time), item.getCreate_time());

                // The item passed to MClickListener is cast back from bean in onClick to read the
                // video id.
                holder.setOnClickListener(R.id.shortvide_content, new MClickListener(item, holder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        VideoBean b = (VideoBean) bean;
                        // Builds a relative detail path from the user's code held on MyApp and the
                        // video id. userInfo must be set on the app by the time a row is tapped.
                        String url = "/home/video/videoDetail?code=" + MyApp.getApp().userInfo.getOpentIdent() + "&video_id=" + b.getId();
                        ListenerMethod.founction_ToWeb("", url);
                    }
                });

            }
        };
        // Pauses image loading while the list scrolls or flings.
        recyclerview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,true));
        adapter.setNoDataTv("没有搜索到相关短视频");
        recyclerview.setAdapter(adapter);
        // Shows the header indicator and starts the first search without a user pull.
        refreshView.addHeaderRefresh();
        onHeaderRefresh(refreshView);
    }

    /**
     * Http请求
     */
    public void getSearchInfo() {
        // A full reload restarts paging, so the next load-more asks for page 2.
        pageNum = 1;
        OkHttpUtil.post(HttpUrl.SEARCHSHORTVIDEO, new OkHttpUtil.ResultCallback() {

            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                Log.d("fdbug","getSearchInfo/result = "+result);
                JSONObject jsonObject = JSON.parseObject(result);
                newList = FastJsonUtil.JsonToGetT(jsonObject.getString("data"), new TypeReference<ArrayList<VideoBean>>() {
                });
                // A missing or unparseable data array becomes an empty list, so the adapter and
                // later paging get an empty list instead of null.
                if (newList == null) {
                    newList = new ArrayList<>();
                }
                adapter.setData(newList);
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, OkHttpUtil.getParams(getParams(pageNum, key)));
    }

    /**
     * Builds the page and keyword form fields for the search endpoint.
     */
    public List<OkHttpUtil.Param> getParams(int pageNum, String key) {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        list.add(new OkHttpUtil.Param("page", String.valueOf(pageNum)));
        list.add(new OkHttpUtil.Param("keyword", key));
        return list;
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Paging stops while fewer than ten videos are loaded. For example, a first page of 8 only
        // shows a toast, while 10 requests page 2.
        if (newList == null || newList.size() < 10) {
            ToastShow.showShort("没有更多短视频信息");
        } else {
            loadMoreWeiboData();
        }
        view.onFooterRefreshComplete();
    }

    /**
     * 加载更多
     */
    private void loadMoreWeiboData() {
        // ++pageNum runs while the parameters are built, before the post. The first load-more
        // therefore sends page 2, and the decrement in onFailure lets the same page be asked for
        // again.
        OkHttpUtil.post(HttpUrl.SEARCHSHORTVIDEO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                JSONObject jsonObject = JSON.parseObject(result);
                ArrayList<VideoBean> newLists = FastJsonUtil.JsonToGetT(jsonObject.getString("data"), new TypeReference<ArrayList<VideoBean>>() {
                });
                if (newLists != null && newLists.size() > 0) {
                    // Appends to newList and passes it to the adapter again so the new rows are
                    // displayed.
                    newList.addAll(newLists);
                    adapter.setData(newList);
                } else {
                    ToastShow.showShort("没有更多短视频信息");
                }
            }

            @Override
            public void onFailure(Exception e) {
                pageNum--;//这一页没取到，下次再取
                ToastShow.showShort("未能获取到数据！");
            }
        }, OkHttpUtil.getParams(getParams(++pageNum, key)));
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getSearchInfo();
        // Ends the header animation with the current time right after the request is issued.
        view.onHeaderRefreshComplete(System.currentTimeMillis());
    }

}
