/*
 * Shows the public short video feed in a grid under an auto-playing banner, with pull-down for the
 * first page and pull-up for later pages. Init wires the adapter and refresh listeners, then fires
 * onHeaderRefresh once, which posts both the page-1 list request and the banner request.
 * getListData keeps currPage as the next page to ask for and rolls it back on failure. It leaves
 * the adapter refresh and the end of the refresh animations to handler. Each banner reply refills
 * bannerList, which TestNormalAdapter reads for every page it builds.
 */
package com.zalrevan.ximitu.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.OthersHomeActivity;
import com.zalrevan.ximitu.bean.httpbean.BannerBean;
import com.zalrevan.ximitu.bean.httpbean.VideoBean;
import com.zalrevan.ximitu.customui.listview.CommonAdapter;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.customui.pulltorefresh.PullToRefreshView;
import com.zalrevan.ximitu.customui.recyclerview.pullview.listener.OnRecyclerViewScrollListener;
import com.zalrevan.ximitu.listeners.ListenerMethod;
import com.zalrevan.ximitu.listeners.MClickListener;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private View rootView;
    @BindView(R.id.recyclerView)
    GridView shortList;
    @BindView(R.id.swipeRefreshLayout)
    PullToRefreshView refreshView;
    @BindView(R.id.roll_view_pager)
    RollPagerView viewpager;//轮播控件
    OnRecyclerViewScrollListener scrollListener;

    List<BannerBean> bannerList;
    List<VideoBean> beanList = new ArrayList<>();
    /**
     * Created without a looper, so it uses the looper of the thread that creates the fragment.
     * Message 0 refreshes the adapter from beanList and ends the header animation; message 1 ends
     * the footer animation.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    adapter.setData(beanList);
                    refreshView.onHeaderRefreshComplete();
                    break;
                case 1:
                    refreshView.onFooterRefreshComplete();
                    break;
            }
        }
    };
    CommonAdapter adapter;
    /**
     * 第几页
     */
    int currPage = 1;
    /**
     * 排序类型
     */
    String sort = "create_time";

    public static BaseFragment newInstance(String info) {

        Bundle args = new Bundle();
        ShortVideoFragment fragment =  new ShortVideoFragment();

        args.putString("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_shortvideo, container, false);
        ButterKnife.bind(this, rootView);
        Init();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    private void Init() {

        refreshView.setOnHeaderRefreshListener(ShortVideoFragment.this);
        refreshView.setOnFooterRefreshListener(ShortVideoFragment.this);

        // Each cell shows nickname, title, comment and like counts, play count, cover and avatar.
        // It has two tap targets: video_item opens the video detail page and item opens the
        // author's home page.
        adapter = new CommonAdapter<VideoBean>(getActivity(), R.layout.list_item_shortvideo) {

            @Override
            public void convert(ViewHolder holder, final VideoBean bean) {

                holder.setText(R.id.shortvideo_name, bean.getNickname());
                holder.setText(R.id.comment_num, "" + bean.getComment_count());
                holder.setText(R.id.shortvideo_content, "" + bean.getTitle());
                holder.setText(R.id.collection_num, "" + bean.getLike_count());
                holder.setText(R.id.shortvideo_num, bean.getClick() + "次播放");
                holder.setImageByUrl(R.id.shortvideo_video, bean.getImage());
                holder.setImageByUrl(R.id.shortvideo_avatar,bean.getPhoto());

                holder.setOnClickListener(R.id.video_item, new MClickListener(bean, holder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        final VideoBean b = (VideoBean) bean;
                        // Refreshes the network state before NetWorkType is read, so the choice
                        // follows the current connection.
                        MyApp.getApp().checkNetWorkConnect();

                        // 非Wifi网络时先确认再播放
                        if (MyApp.getApp().NetWorkType == 1) {
                            // Only the OK action opens the detail page; cancel leaves the grid as
                            // it is.
                            EasyAlertDialogHelper.createOkCancelDiolag(getActivity(), null,
                                    "您当前处在非Wifi环境下，确定使用流量观看短视频？",  getString(R.string.confirm), getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {

                                        @Override
                                        public void doCancelAction() {

                                        }

                                        @Override
                                        public void doOkAction() {

                                            ListenerMethod.founction_ToWeb("",
                                            "/home/video/videoDetail?code=" + MyApp.getApp().userInfo.getOpentIdent() + "&video_id=" + b.getId());
                                        }
                                    }).show();
                        } else {
                            ListenerMethod.founction_ToWeb("",
                            "/home/video/videoDetail?code=" + MyApp.getApp().userInfo.getOpentIdent() + "&video_id=" + b.getId());
                        }
                    }
                });
                holder.setOnClickListener(R.id.item,new MClickListener(bean,holder,0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {

                        VideoBean b=(VideoBean)bean;
                        Bundle bundle=new Bundle();
                        // user_id is parsed with Integer.valueOf, so a non-numeric id throws
                        // NumberFormatException before any activity is started.
                        bundle.putInt("userId",Integer.valueOf(b.getUser_id()));
                        // Starts from MyApp's current activity rather than this fragment's,
                        // passing the author id under "userId".
                        IntentToActivity.intent(MyApp.getApp().activity,OthersHomeActivity.class,bundle);
                    }
                });
            }
        };

        shortList.setAdapter(adapter);
        // Loads the first page and the banner right after setup, without a user pull.
        onHeaderRefresh(refreshView);
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        // Load type 1 marks a header refresh: currPage resets to 1 and the reply replaces the
        // list.
        getListData(1);
        getBannerList();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // Load type 2 marks a load-more: the reply is appended through the adapter.
        getListData(2);
    }

    /**
     * Trace: a header refresh sets currPage to 1 and requests page 1, and success raises it to 2.
     * A pull-up then requests page 2 and leaves 3. If that pull-up fails, lastPage (2) is
     * restored, so the same page is asked for again.
     */
    private void getListData(final int loadType) {

        if (beanList == null) {

            beanList = new ArrayList<>();
        }
        final int lastPage = currPage;
        if (loadType == 1) {

            currPage = 1;
        }
        OkHttpUtil.post(HttpUrl.GETVIDEOLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {

                String result = OkHttpUtil.decodeUnicode((String) response);
                Log.d("Jorvan", "   result = " + result);
                try {
                    List<VideoBean> list = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("data"), new TypeReference<List<VideoBean>>() {});

                    // Raised for any reply that parses, including an empty load-more page.
                    currPage++;

                    if (loadType == 1) {
                            beanList.clear();
                            beanList.addAll(list);
                            adapter.setData(beanList);
                            // Message 0 calls adapter.setData again before ending the header
                            // animation.
                            handler.sendEmptyMessage(0);
                    } else {
                        if (list == null || list.size() == 0) {
                            ToastShow.showShort("没有更多数据了！");
                        } else {
                            adapter.addData(list);
                        }
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {

                    MyLog.I(MyApp.getLog() + e.getMessage());
                    // A parse error goes through onFailure with null. That skips the toast but
                    // still restores the page and stops the animation for the matching load type.
                    onFailure(null);
                }
            }

            @Override
            public void onFailure(Exception e) {

                if (e != null) {

                    ToastShow.showShort("未能获取到数据！");
                }
                currPage = lastPage;//没刷新成功，列表还是原来的，接着原来的页加载
                if (loadType == 1) refreshView.onHeaderRefreshComplete(); else refreshView.onFooterRefreshComplete();//结束刷新
            }
        }, OkHttpUtil.getParams(getPageParams(1)));
    }

    private List<OkHttpUtil.Param> getPageParams(int pageNumber) {

        List<OkHttpUtil.Param> list = new ArrayList<OkHttpUtil.Param>();

        // The page value is read from currPage when this runs, not from pageNumber. Six items are
        // requested per page, ordered by sort ("create_time" unless changed).
        list.add(OkHttpUtil.addPrams("page", "" + currPage));
        list.add(OkHttpUtil.addPrams("pagesize", "6"));
        list.add(OkHttpUtil.addPrams("sort", sort));

        return list;
    }

    //网络轮播图请求
    private void getBannerList() {

        OkHttpUtil.post(HttpUrl.BANNERLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {

                String result = OkHttpUtil.decodeUnicode((String) response);
                Log.d("Jorvan", "   result = " + result);
                List<BannerBean> list = null;
                try {
                    if (bannerList == null) {
                        bannerList = new ArrayList<>();
                    }

                    // Cleared before parsing, so a failed parse leaves the list empty and the
                    // banner is rebuilt with no pages.
                    bannerList.clear();

                    JSONObject object = JSON.parseObject(result);
                    list = FastJsonUtil.JsonToGetT(object.getString("data"), new TypeReference<List<BannerBean>>() {
                    });
                }catch (Exception e){

                }

                // Turning a null result into an empty list keeps addAll and the page count from
                // failing.
                if (list == null) {

                    list = new ArrayList<>();
                }
                bannerList.addAll(list);
                // Rebuilds the carousel on every banner reply, header refreshes included.
                inItBanner();
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, OkHttpUtil.getParams(null));
    }

    private void inItBanner(){

        // Pages advance every 3000 ms with a 500 ms slide animation.
        viewpager.setPlayDelay(3000);
        viewpager.setAnimationDurtion(500);
        viewpager.setAdapter(new TestNormalAdapter());

        //添加点缀
        viewpager.setHintView(new ColorPointHintView(getActivity(), Color.WHITE, Color.GRAY));
        // Returns true, marking each touch the pager's listener receives as handled.
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截触摸事件
                return true;
            }
        });
    }

    /**
     * Builds one full-size, center-cropped page per bannerList entry at the given position. A tap
     * passes that banner's url to ListenerMethod.founction_ToWeb.
     */
    private class TestNormalAdapter extends StaticPagerAdapter {

        @Override
        public View getView(ViewGroup container, int position) {

            SimpleDraweeView view = new SimpleDraweeView(container.getContext());
            view.setImageURI(UriUtil.getUri(bannerList.get(position).getImage()));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(new MClickListener(bannerList.get(position), null, position) {
                @Override
                public void onClick(View view, Object bean, Object holldler, int position) {

                    ListenerMethod.founction_ToWeb("", ((BannerBean)bean).getUrl());
                }
            });
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }


        @Override
        public int getCount() {
            // The page count follows bannerList, which getBannerList creates before this adapter
            // is attached.
            return bannerList.size();
        }
    }
}
