/*
 * Shows one user's short videos in a pull-to-refresh list, page by page, and lets the user open or
 * delete each video. A header pull, and the first view creation, fetch page 1 and replace
 * beanList. A footer pull appends the next page, counted by currentPage. A confirmed delete posts
 * the video id and then repeats the header refresh. Each network callback updates beanList before
 * calling adapter.setData, so the rows always come from that one shared list.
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
import com.alibaba.fastjson.TypeReference;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.taobao.accs.ACCSManager;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.bean.httpbean.MsgObjBean;
import com.zalrevan.ximitu.bean.httpbean.VideoBean;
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

/**
 * Acts as its own header and footer listener, so both pull directions on refreshView land in the
 * methods below.
 */
public class MyShortVideoFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener{
    @BindView(R.id.recyclerview)
    ListView recyclerview;

    CommonAdapter adapter;

    private View rootView;
    @BindView(R.id.refresh_view)
    PullToRefreshView refreshView;

    /**
     * Owner of the listed videos, read from the arguments in onCreateView and sent as user_id on
     * every list request.
     */
    private int userId;
    /**
     * All rows loaded so far. getVideoList replaces it, loadMoreWeiboData extends it, and its size
     * decides whether a footer pull fetches more. A null parse result is swapped for an empty
     * list, so it is never null.
     */
    List<VideoBean> beanList = new ArrayList<>();
    //当前的页码
    private int currentPage = 1;

    /**
     * Stores the user id under "userId" in the arguments, where onCreateView reads it back. The
     * fragment must be built here, or given the same argument.
     */
    public static MyShortVideoFragment newInstance(int UserId) {
        Bundle args = new Bundle();
        MyShortVideoFragment fragment = new MyShortVideoFragment();
        args.putInt("userId", UserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_short_video2, container, false);
        // Binding must come before Init, because Init attaches listeners and the adapter to
        // refreshView and recyclerview.
        ButterKnife.bind(this, rootView);
        userId = getArguments().getInt("userId");
        Init();
        return rootView;
    }

    /**
     * Wires both refresh listeners, builds the row adapter and attaches it, then starts the first
     * load through onHeaderRefresh.
     */
    private void Init() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        adapter = new CommonAdapter<VideoBean>(getActivity(), R.layout.list_item_my_shortvideo) {
            @Override
            public void convert(ViewHolder holder, VideoBean item) {
                holder.setText(R.id.shortvideo_title,item.getTitle());
                holder.setImageByUrl(R.id.shortvideo_video, item.getImage());
                holder.setText(R.id.shortvideo_conunt,item.getClick()+"次播放");
                holder.setText(R.id.comment_num,String.valueOf(item.getComment_count()));
                holder.setText(R.id.collection_num,String.valueOf(item.getLike_count()));
                holder.setText(R.id.repost_num,String.valueOf(item.getAwardCount()));
                FillContent.setWeiBoTime(getActivity(),
                        ((TextView) holder.getView(R.id.shortvideo_time)), item.getCreate_time());
                // The listener hands the row's item back as bean, so a click opens the detail page
                // of that row's video. The URL joins the current user's identifier and the video
                // id; for example, id 42 ends the query with &video_id=42.
                holder.setOnClickListener(R.id.shortvide_content, new MClickListener(item, holder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        VideoBean b = (VideoBean) bean;
                        ListenerMethod.founction_ToWeb("",
                                "/home/video/videoDetail?code="+
                                        MyApp.getApp().userInfo.getOpentIdent()+"&video_id="+b.getId());
                    }
                });
                // Deleting takes two steps: the button only opens an OK/Cancel dialog, and
                // deleteVideo runs from doOkAction. Cancel does nothing.
                holder.setOnClickListener(R.id.btn_delete, new MClickListener(item, holder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        // Declared final so the dialog listener below can capture it.
                        final VideoBean b = (VideoBean) bean;
                        EasyAlertDialogHelper.OnDialogActionListener onDialogActionListener = new EasyAlertDialogHelper.OnDialogActionListener() {

                            @Override
                            public void doCancelAction() {

                            }

                            @Override
                            public void doOkAction() {
                                deleteVideo(b);
                            }
                        };
                        EasyAlertDialogHelper.createOkCancelDiolag(
                                getActivity(), null, "确定删除此视频？",
                                getString(R.string.confirm),
                                getString(R.string.cancel), true, onDialogActionListener).show();
                    }
                });
            }
        };
        // Pauses image loading both while the list scrolls and while it flings.
        recyclerview.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), true, true));
        // Text the adapter shows when it has no rows.
        adapter.setNoDataTv("没有短视频信息");
        recyclerview.setAdapter(adapter);
        // Shows the header refresh state, then runs the same load a pull would, so the list fills
        // on first display.
        refreshView.addHeaderRefresh();
        onHeaderRefresh(refreshView);
    }

    //删除视频
    private void deleteVideo(final VideoBean b) {
        // Posts video_id to the delete endpoint. A status of 1 counts as success and reloads the
        // list from page 1; any other status only shows the failure toast.
        OkHttpUtil.post(HttpUrl.DELETEVIDEO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result =OkHttpUtil.decodeUnicode((String)response);
                MsgObjBean bean= FastJsonUtil.JsonToGetT(result,new TypeReference<MsgObjBean>(){});
                if(bean.getStatus()==1){
                    ToastShow.showShort(ACCSManager.mContext,"删除成功！");
                    onHeaderRefresh(refreshView);
                }
                else {
                    ToastShow.showShort(ACCSManager.mContext,"删除失败！");
                }

            }

            @Override
            public void onFailure(Exception e) {
                // A toast appears only when an exception object is passed; a null failure stays
                // silent.
                if (e!=null){
                    ToastShow.showShort(e.getMessage());
                }
            }
        },OkHttpUtil.getParams(getParams(b.getId())));
    }

    /**
     * A footer pull asks for more only when at least 10 rows are loaded. With 7 rows it shows the
     * no-more toast and sends nothing; with 10 it requests the next page. Either way the footer
     * animation ends right away, without waiting for the request.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        //加载下一页的数据
        if(beanList.size()<10) {
            ToastShow.showShort("没有更多短视频信息");
        }
        else{
            loadMoreWeiboData();
        }
        view.onFooterRefreshComplete();
    }

    /**
     * currentPage is pre-incremented while the params are built, so right after a refresh the
     * first call asks for page 2. The failure callback steps it back, so the next attempt asks for
     * the same page. A null or empty page leaves the list unchanged and shows the no-more toast.
     */
    private void loadMoreWeiboData() {
        OkHttpUtil.post(HttpUrl.SEARCHSHORTVIDEO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                ArrayList<VideoBean> newLists = FastJsonUtil.JsonToGetT(JSON
                        .parseObject(result).getString("data"), new TypeReference<ArrayList<VideoBean>>() {
                });
                if (newLists != null && newLists.size() > 0) {
                    // Appends to the shared list and passes it back to the adapter, so new rows
                    // appear below the old ones.
                    beanList.addAll(newLists);
                    adapter.setData(beanList);
                }
                else{
                    ToastShow.showShort("没有更多短视频信息");
                }
            }

            @Override
            public void onFailure(Exception e) {
                currentPage--;//这一页没取到，下次再取
                ToastShow.showShort("未能获取到数据！");
            }
        },OkHttpUtil.getParams(getShortVideoParams(++currentPage)));
    }

    /**
     * Fetches page 1 for userId and replaces beanList with the parsed data field. A parse error is
     * logged and keeps the old rows; a network failure changes nothing.
     */
    private void getVideoList() {
        OkHttpUtil.post(HttpUrl.GETUSERVIDEOLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result =OkHttpUtil.decodeUnicode((String)response);
                try {
                    beanList = FastJsonUtil.JsonToGetT(JSON
                            .parseObject(result).getString("data"), new TypeReference<ArrayList<VideoBean>>() {
                    });
                    // A missing data field parses to null. Substituting an empty list keeps the
                    // size check and addAll in the other methods working.
                    if (beanList == null) {
                        beanList = new ArrayList<>();
                    }
                    adapter.setData(beanList);
                }catch (Exception e){
                    MyLog.I(MyApp.getLog() + e.getMessage());
                }
            }
            @Override
            public void onFailure(Exception e) {

            }
        },OkHttpUtil.getParams(getShortVideoParams(1)));
    }


    /**
     * Resets the page counter first, so the next footer pull continues from page 2, then reloads
     * page 1. The header is marked complete with the current time as soon as getVideoList returns,
     * not from its callback.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        currentPage =1;
        getVideoList();
        view.onHeaderRefreshComplete(System.currentTimeMillis());
    }

    /**
     * Builds the single video_id parameter for the delete request.
     */
    public List<OkHttpUtil.Param> getParams(String videoId){
        List<OkHttpUtil.Param>list=new ArrayList<>();
        OkHttpUtil.Param video_id=new OkHttpUtil.Param("video_id",String.valueOf(videoId));
        list.add(video_id);
        return list;
    }

    /**
     * Builds the parameters for a list request. Page 3, for example, gives user_id=<userId>
     * followed by page=3.
     */
    public List<OkHttpUtil.Param> getShortVideoParams(int pageNum){
        List<OkHttpUtil.Param>list=new ArrayList<>();
        OkHttpUtil.Param id=new OkHttpUtil.Param("user_id",String.valueOf(userId));
        OkHttpUtil.Param txt=new OkHttpUtil.Param("page",String.valueOf(pageNum));
        list.add(id);
        list.add(txt);
        return list;
    }
}
