/*
 * Shows a paged list of live-stream rooms with pull-to-refresh, loading each page from the
 * live-list endpoint and drawing rows through an inline CommonAdapter. A header pull clears
 * beanList, sets currPage back to 1 and requests again. A footer pull requests whatever page
 * currPage holds, and each successful non-empty response appends to beanList and advances
 * currPage. Tapping a cover checks the network and login, may ask for confirmation when off Wi-Fi,
 * and then opens recorded playback or enters the live room. Tapping the user area opens that
 * user's home page.
 */
package com.zalrevan.ximitu.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.OthersHomeActivity;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.httpbean.LiveBean;
import com.zalrevan.ximitu.customui.listview.CommonAdapter;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.customui.load.LoadView;
import com.zalrevan.ximitu.customui.pulltorefresh.PullToRefreshView;
import com.zalrevan.ximitu.interfaces.LoadInterface;
import com.zalrevan.ximitu.listeners.ListenerMethod;
import com.zalrevan.ximitu.listeners.MClickListener;
import com.zalrevan.ximitu.liveutil.CreatLiveUtil;
import com.zalrevan.ximitu.liveutil.activity.PlayVideoActivity;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class StreamFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener,LoadInterface {


    /**
     * The three view fields are package-private so the generated binding can assign them. They are
     * filled by ButterKnife.bind in onCreateView and must not be used before that call.
     */
    @BindView(R.id.load_item)
    LoadView loadItem;
    @BindView(R.id.recyclerview)
    ListView recyclerview;
    @BindView(R.id.refresh_view)
    PullToRefreshView refreshView;

    private View rootView;

    /**
     * Created in Init. Its convert callback fills one row from one LiveBean.
     */
    CommonAdapter adapter;
    //拉流使用的解码方式
    private String decodeType = "software";
    //拉流的媒体类型
    private String mediaType = "livestream";

    /**
     * Holds every page shown so far. It is emptied on header refresh and handed whole to the
     * adapter after each append.
     */
    List<LiveBean> beanList = new ArrayList<>();
    /**
     * Page number sent with the next request. It starts at 1 and rises by one per successful load,
     * so after the first page loads it is 2 and the next footer pull asks for page 2.
     */
    int currPage = 1;

    /**
     * Builds the fragment with the given string stored under the "info" argument key.
     */
    public static BaseFragment newInstance(String info) {
        BaseFragment fragment = new StreamFragment();
        Bundle args = new Bundle();
        args.putString("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_stream, container, false);
        // Binding must come before Init, because Init uses refreshView and recyclerview right
        // away.
        ButterKnife.bind(this, rootView);
        Init();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void Init() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);


        // convert runs for each visible row, and the click listeners are set again every time a
        // row is rebound.
        adapter = new CommonAdapter<LiveBean>(getActivity(), R.layout.list_item_stream) {
            @Override
            public void convert(ViewHolder viewHolder, LiveBean item) {
                viewHolder.setText(R.id.stream_name, item.getNickname());
                // A null online count is shown as 0 rather than the text "null".
                viewHolder.setText(R.id.stream_num, (item.getLive_online_num() == null ? "0" : item.getLive_online_num()) + "人在看");
                // The cover falls back to the user's photo when the item has no image of its own.
                if (StringUtil.isEmpty(item.getImage())) {
                    viewHolder.setImageByUrl(R.id.stream_video, item.getPhoto());
                } else {
                    viewHolder.setImageByUrl(R.id.stream_video, item.getImage());
                }

                viewHolder.setImageByUrl(R.id.stream_avatar, item.getPhoto());
                viewHolder.setText(R.id.stream_title, item.getTitle());
                // Statuses 0 and 2 show the no-live label, or the replay label when videolist is
                // non-empty. Statuses 1 and 3 show the live label. This matches the branch
                // intentToA takes.
                switch (item.getLive_status()) {
                    case 0:
                        viewHolder.setText(R.id.stream_state, "无直播", R.drawable.c30_yellowff_item);
                        if (item.getVideolist() != null && item.getVideolist().length() > 0) {
                            viewHolder.setText(R.id.stream_state, "回放", R.drawable.c30_green92_item);
                        }
                        break;
                    case 1:
                        viewHolder.setText(R.id.stream_state, "直播中", R.drawable.c30_redff_item);
                        break;
                    case 2:
                        viewHolder.setText(R.id.stream_state, "无直播", R.drawable.c30_yellowff_item);
                        if (item.getVideolist() != null && item.getVideolist().length() > 0) {
                            viewHolder.setText(R.id.stream_state, "回放", R.drawable.c30_green92_item);
                        }
                        break;
                    case 3:
                        viewHolder.setText(R.id.stream_state, "直播中", R.drawable.c30_redff_item);
                        break;
                }


                // MClickListener carries the row's item back into onClick, so the callback uses
                // the bean it was built with, not a captured variable.
                viewHolder.getView(R.id.stream_video).setOnClickListener(new MClickListener(item, viewHolder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        final LiveBean item = (LiveBean) bean;
                        // The connection state is refreshed here before NetWorkType is read below.
                        MyApp.getApp().checkNetWorkConnect();
                        ListenerMethod.founction_IsLogin(new ListenerMethod.LoginCallBack() {
                            @Override
                            public void isLogin() {
                                // Type 1 is the branch that asks before using mobile data. Cancel
                                // does nothing; OK proceeds the same as the other branch.
                                if (MyApp.getApp().NetWorkType == 1) {
                                    EasyAlertDialogHelper.createOkCancelDiolag(getActivity(), null, "您当前处在非Wifi环境下，确定使用流量观看直播？",
                                            getString(R.string.confirm), getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                                                @Override
                                                public void doCancelAction() {

                                                }

                                                @Override
                                                public void doOkAction() {
                                                    intentToA(item);
                                                }
                                            }).show();
                                } else {
                                    intentToA(item);
                                }
                            }
                        });


                    }
                });

                // Opens OthersHomeActivity with the item's user_id under "userId", using MyApp's
                // current activity as the context.
                viewHolder.getView(R.id.live_user).setOnClickListener(new MClickListener(item, viewHolder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        LiveBean item = (LiveBean) bean;
                        Bundle bundle=new Bundle();
                        bundle.putInt("userId", item.getUser_id());
                        IntentToActivity.intent(MyApp.getApp().activity, OthersHomeActivity.class, bundle);
                    }
                });
            }
        };
        recyclerview.setAdapter(adapter);

        // Runs the first load as a header refresh, so page 1 is fetched when the view is created.
        onHeaderRefresh(refreshView);

    }

    /**
     * Recorded playback is used only when the status is 0 or 2 and videolist is non-empty. The
     * playback bundle carries the room id, the video path, the media and decode types, and the
     * avatar. Every other case enters the live room through CreatLiveUtil.
     */
    private void intentToA(LiveBean item) {
        if ((item.getLive_status() == 0 || item.getLive_status() == 2)
                && !StringUtil.isEmpty(item.getVideolist())) {
            Bundle bundle = new Bundle();
            bundle.putString("ROOM_ID", item.getRoom_id());
            bundle.putString("videoPath", item.getVideolist());
            bundle.putString("media_type", mediaType);
            bundle.putString("decode_type", decodeType);
            bundle.putString("avatar", item.getPhoto());
            PlayVideoActivity.start(item);
            IntentToActivity.intent(getActivity(), PlayVideoActivity.class, bundle);
        } else {
            CreatLiveUtil creatLiveUtil = new CreatLiveUtil(getActivity());
            creatLiveUtil.enterRoom(item.getRoom_id(), item);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The list is reset and currPage set back to 1 before the request, so the page parameter
        // built in getLiveList is 1.
        if (beanList == null) beanList = new ArrayList<>();
        beanList.clear();
        currPage = 1;
        getLiveList(0);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer pull neither resets anything nor clears the list. It asks for the current
        // currPage.
        getLiveList(1);
    }

    private void setLoad() {

    }

    @Override
    public void startLoad() {

    }

    @Override
    public void failLoad() {
        // The retry button reruns a header refresh, which reloads from page 1.
        loadItem.LoadFail(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderRefresh(refreshView);
            }
        });
        loadItem.setVisibility(View.GONE);
    }

    @Override
    public void sucessLoad() {

        loadItem.LoadSucess();
    }

    /**
     * index 0 means a header load and 1 means a footer load. The page parameter is read from
     * currPage when the call is built, not when the response arrives.
     */
    private void getLiveList(final int index) {
        OkHttpUtil.post(HttpUrl.GETLIVELIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseActivity.hideWaitIngDialog();
                // Unicode escapes are decoded before the log line and before JSON parsing.
                String result = OkHttpUtil.decodeUnicode((String) response);
                Log.d(MyApp.getLog() + "StreamList", "   result = " + result);

                try {
                    // Only the "data" field of the response is parsed, as a list of LiveBean.
                    List<LiveBean> list = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("data"), new TypeReference<List<LiveBean>>() {
                    });
                    // On a header load the list was already cleared in onHeaderRefresh, so this
                    // append makes the page-1 contents. currPage then goes from 1 to 2.
                    if (index == 0) {
                        beanList.addAll(list);
                        adapter.setData(beanList);
                        currPage++;
                        refreshView.onHeaderRefreshComplete(System.currentTimeMillis());

                    } else {
                        // An empty or null footer page shows the no-more-data toast and leaves
                        // currPage unchanged. The next footer pull asks for the same page again.
                        if (list == null || list.size() == 0) {
                            ToastShow.showShort("没有更多数据了！");
                        } else {
                            beanList.addAll(list);
                            adapter.setData(beanList);
                            currPage++;
                        }
                        refreshView.onFooterRefreshComplete();
                    }
                } catch (Exception e) {
                    if (index == 0) {
                        refreshView.onHeaderRefreshComplete(System.currentTimeMillis());

                    } else {
                        refreshView.onFooterRefreshComplete();
                    }
                    MyLog.I(MyApp.getLog() + "没有更多数据了！");
                }
            }

            @Override
            public void onFailure(Exception e) {
                BaseActivity.hideWaitIngDialog();
                // The no-data toast appears only when an exception object is passed in.
                if (e != null) {
                    ToastShow.showShort("未能获取到数据！");
                }
                // Ending the refresh indicator is wrapped so that any exception it throws is
                // ignored.
                try {
                    if (index == 0) {
                        refreshView.onHeaderRefreshComplete(System.currentTimeMillis());

                    } else {
                        refreshView.onFooterRefreshComplete();
                    }
                } catch (Exception e1) {

                }
            }
        }, OkHttpUtil.getParams(getPageParams()));
    }

    /**
     * Sends a single "page" parameter holding currPage as a string.
     */
    private List<OkHttpUtil.Param> getPageParams() {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        list.add(OkHttpUtil.addPrams("page", "" + currPage));
        return list;
    }

}
