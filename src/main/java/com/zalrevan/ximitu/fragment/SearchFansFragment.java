/*
 * Shows user search results for a keyword as a paged list with pull-to-refresh. getSearchInfo
 * resets pageNum to 1, posts the page and keyword to the user search endpoint, and replaces
 * newList and the adapter data with the parsed "data" array. A footer pull then calls
 * loadMoreWeiboData, which requests the next page and appends it to newList. Both request paths
 * share newList and pageNum, and the footer listener stays attached only while the first page
 * holds at least ten users. Tapping a row opens OthersHomeActivity with that user's id.
 */
package com.zalrevan.ximitu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.OthersHomeActivity;
import com.zalrevan.ximitu.bean.appbean.FansBean;
import com.zalrevan.ximitu.bean.appbean.OtherUserInfoBean;
import com.zalrevan.ximitu.customui.listview.CommonAdapter;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.customui.load.LoadView;
import com.zalrevan.ximitu.customui.pulltorefresh.PullToRefreshView;
import com.zalrevan.ximitu.interfaces.LoadInterface;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchFansFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, LoadInterface{

    @BindView(R.id.recyclerview)
    ListView recyclerview;


    @BindView(R.id.refresh_view)
    PullToRefreshView refreshView;

    @BindView(R.id.load_item)
    LoadView loadItem;
    private View rootView;

    private String key;
    CommonAdapter adapter;
    List<FansBean> beanList = new ArrayList<FansBean>();
    /**
     * Last page requested. getSearchInfo resets it to 1, each load-more request pre-increments it,
     * and a failed load-more decrements it back.
     */
    private int pageNum = 1;
    /**
     * Rows currently shown. Each first-page load replaces this list, and loadMoreWeiboData grows
     * it in place with addAll.
     */
    private ArrayList<OtherUserInfoBean> newList;
    boolean is = true;

    public SearchFansFragment() {
        // Required empty public constructor
    }

    /**
     * The keyword goes into the arguments bundle under "key", which onCreateView reads back. The
     * framework keeps arguments when it recreates a fragment, but it does not keep fields.
     */
    public static SearchFansFragment newInstance(String key) {
        Bundle args = new Bundle();
        SearchFansFragment fragment = new SearchFansFragment();
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Swaps in the new keyword and reloads from page 1. The old rows stay in the adapter until the
     * new response is handled.
     */
    public void refresh(String key) {
        this.key = key;
        getSearchInfo();
    }

    @Override
    public void onResume() {
        // Runs the search again every time the fragment resumes. This is in addition to the
        // request Init starts through onHeaderRefresh, so each return to the screen rebuilds the
        // list from page 1.
        super.onResume();
        getSearchInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_search_fans, container, false);
        // Binding has to come before Init, because Init uses recyclerview, refreshView and the
        // adapter's list.
        ButterKnife.bind(this, rootView);
        // The key is read before Init because Init starts the first search with it straight away.
        key = getArguments().getString("key");
        Init();
        return rootView;
    }

    private void Init() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        adapter = new CommonAdapter<OtherUserInfoBean>(getActivity(), R.layout.list_item_fans) {
            @Override
            public void convert(ViewHolder viewHolder, OtherUserInfoBean item) {
                viewHolder.setText(R.id.fans_name, item.getNickname());
                viewHolder.setText(R.id.fans_adress, item.getCity());
                viewHolder.setImageByUrl(R.id.fans_avatar, item.getPhoto());
                TextView isfollow = viewHolder.getView(R.id.fans_isfollow);
                // An attention value of 0 shows the not-followed label on a gray background. Any
                // other value shows the followed label on a red background.
                if (item.getAttention() == 0) {
                    isfollow.setText("未关注");
                    isfollow.setBackgroundResource(R.drawable.c8_graycb);
                } else {
                    isfollow.setText("已关注");
                    isfollow.setBackgroundResource(R.drawable.c8_redff);
                }
            }
        };
        // Pauses image loading while the list scrolls or flings, so passing rows quickly does not
        // start a download for each one.
        recyclerview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,true));
        adapter.setNoDataTv("没有搜索到相关用户");
        recyclerview.setAdapter(adapter);
        // Shows the header indicator and starts the first search directly, since no user pull has
        // happened yet.
        refreshView.addHeaderRefresh();
        onHeaderRefresh(refreshView);
        recyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // newList is null until a response with parseable data arrives, so clicks do
                // nothing before then. The row position indexes newList directly.
                if (newList != null && newList.size() > 0) {
                    OtherUserInfoBean userInfo =   newList.get(position);
                    Intent intent = new Intent(getActivity(), OthersHomeActivity.class);
                    intent.putExtra("userId", userInfo.getId());
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Fewer than ten rows means the first page was not full, so no further page is requested.
        // For example, 7 results only show a toast, while 10 or 17 results call loadMoreWeiboData.
        if (newList == null || newList.size() < 10) {
            ToastShow.showShort("没有更多用户信息");
        } else {
            loadMoreWeiboData();
        }
        // Ends the footer animation right after handing off the request, not in its callbacks.
        view.onFooterRefreshComplete();
    }

    /**
     * 加载更多
     */
    private void loadMoreWeiboData() {
        // The page parameter is built with ++pageNum before the post is made, so the first
        // load-more asks for page 2. If that request fails, the decrement in onFailure returns
        // pageNum to 1 and the next pull asks for page 2 again.
        OkHttpUtil.post(HttpUrl.SEARCHUSER, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                JSONObject jsonObject = JSON.parseObject(result);
                ArrayList<OtherUserInfoBean> newLists = FastJsonUtil.JsonToGetT(jsonObject.getString("data"), new TypeReference<ArrayList<OtherUserInfoBean>>() {
                });
                if (newLists != null && newLists.size() > 0) {
                    // Appends to newList and passes it to the adapter again so the added rows are
                    // displayed.
                    newList.addAll(newLists);
                    adapter.setData(newList);
                } else {
                    ToastShow.showShort("没有更多用户信息");
                }
            }

            @Override
            public void onFailure(Exception e) {
                pageNum--; // 这一页没取到，下次再取
                ToastShow.showShort(e.getMessage());
            }
        }, OkHttpUtil.getParams(getParams(++pageNum, key)));
    }

    /**
     * Chooses the failure view when the adapter holds zero rows and the success view otherwise.
     */
    private void setLoad() {
        if (adapter.getmDatas().size() == 0) {
            failLoad();
        } else
            sucessLoad();

    }

    /**
     * These LoadInterface methods only forward to the bound loadItem view.
     */
    @Override
    public void startLoad() {
        loadItem.startLoad();
    }

    @Override
    public void failLoad() {
        loadItem.LoadFail(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is = false;
            }
        });
    }

    @Override
    public void sucessLoad() {
        loadItem.LoadSucess();
    }

    /**
     * Http请求
     */
    public void getSearchInfo() {
        // A full reload restarts paging, so the next load-more asks for page 2 again.
        pageNum = 1;
        OkHttpUtil.post(HttpUrl.SEARCHUSER, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                JSONObject jsonObject = JSON.parseObject(result);
                newList = FastJsonUtil.JsonToGetT(jsonObject.getString("data"), new TypeReference<ArrayList<OtherUserInfoBean>>() {
                });
                adapter.setData(newList);

                // Footer paging is enabled only for a full first page of ten or more users. With 9
                // or fewer the listener is removed, so pulling up cannot reach onFooterRefresh.
                if (newList != null && newList.size() > 9) {
                    refreshView.setOnFooterRefreshListener(SearchFansFragment.this);
                } else {
                    refreshView.setOnFooterRefreshListener(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastShow.showShort(e.getMessage());
            }
        }, OkHttpUtil.getParams(getParams(pageNum, key)));
    }

    /**
     * Builds the two form fields sent to the search endpoint: page as a decimal string, and
     * keyword.
     */
    public List<OkHttpUtil.Param> getParams(int pageNum, String key) {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        list.add(new OkHttpUtil.Param("page", String.valueOf(pageNum)));
        list.add(new OkHttpUtil.Param("keyword", key));
        return list;
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getSearchInfo();
        // Reports completion with the current time straight after the request is issued, not when
        // the response arrives.
        view.onHeaderRefreshComplete(System.currentTimeMillis());
    }
}
