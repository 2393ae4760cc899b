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
import com.zalrevan.ximitu.activity.NotificationReplyCommentActivity;
import com.zalrevan.ximitu.activity.OthersHomeActivity;
import com.zalrevan.ximitu.bean.appbean.NotificationBean;
import com.zalrevan.ximitu.bean.appbean.WeiboImageBean;
import com.zalrevan.ximitu.customui.listview.CommonAdapter;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.customui.pulltorefresh.PullToRefreshView;
import com.zalrevan.ximitu.fragment.BaseFragment;
import com.zalrevan.ximitu.listeners.ListenerMethod;
import com.zalrevan.ximitu.listeners.MClickListener;
import com.zalrevan.ximitu.ui.weibo.activity.OriginWeiboDetailActivity;
import com.zalrevan.ximitu.ui.weibo.common.FillContent;
import com.zalrevan.ximitu.utils.SinaWeiBoUtil;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    @BindView(R.id.recyclerview)
    ListView recyclerview;
    @BindView(R.id.refresh_view)
    PullToRefreshView refreshView;

    CommonAdapter adapter;
    private ArrayList<NotificationBean> data;
    private int currentPage = 1;
    //当前fragment绑定的视图
    private View rootView;


    public CommentFragment() {
        // Required empty public constructor
    }

    public static BaseFragment newInstance(String info) {

        Bundle args = new Bundle();
        BaseFragment fragment = new CommentFragment();
        args.putString("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_comment, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init() {
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        adapter = new CommonAdapter<NotificationBean>(getActivity(), R.layout.commentlist_item) {
            @Override
            public void convert(final ViewHolder viewHolder, final NotificationBean item) {
                try {
                    viewHolder.setImageByUrl(R.id.profile_img, item.getPhoto());
                    viewHolder.setText(R.id.profile_name, item.getNickname());
                    FillContent.setWeiBoTime(getActivity(), ((TextView) viewHolder.getView(R.id.profile_time)),
                            item.getCreate_time());
                    viewHolder.setText(R.id.comment_item_content, item.getCustom().getComment());
                    if (item.getWeibo() != null) {
                        List<WeiboImageBean> imageBeanList = item.getWeibo().getImages();
                        if (imageBeanList != null && imageBeanList.size() > 0) {
                            viewHolder.setImageByUrl(R.id.commentitem_img, imageBeanList.get(0).getPath());
                        } else {
                            if (MyApp.getApp().userInfo.getUserInfo() != null) {
                                viewHolder.setImageByUrl(R.id.commentitem_img, MyApp.getApp().userInfo.getUserInfo().getPhoto());
                            }
                        }
                        viewHolder.getView(R.id.play_btn).setVisibility(View.GONE);
                        viewHolder.setText(R.id.comment_weibocontent, item.getWeibo().getContent());
                    } else if (item.getVideo() != null) {
                        viewHolder.getView(R.id.play_btn).setVisibility(View.VISIBLE);
                        viewHolder.setText(R.id.comment_weibocontent, item.getVideo().getTitle());
                        viewHolder.setImageByUrl(R.id.commentitem_img, item.getVideo().getImage());
                    }
                    viewHolder.setOnClickListener(R.id.bg_layout, new MClickListener(item, R.id.holder, 0) {
                        @Override
                        public void onClick(View view, Object bean, Object holldler, int position) {
                            if (item.getWeibo() != null) {
                                SinaWeiBoUtil.IsDelete(item.getWeibo().getId(), new SinaWeiBoUtil.CallBack() {
                                    @Override
                                    public void result(boolean isDelect) {
                                        Intent intent = new Intent(getActivity(), OriginWeiboDetailActivity.class);
                                        intent.putExtra("weiboitem", item.getWeibo());
                                        getActivity().startActivity(intent);
                                    }
                                });


                            } else if (item.getVideo() != null) {
                                ListenerMethod.founction_ToWeb("",
                                        "/home/video/videoDetail?code=" + MyApp.getApp().userInfo.getOpentIdent() +
                                                "&video_id=" + item.getVideo().getId());
                            }
                        }
                    });
                    viewHolder.setOnClickListener(R.id.comment_reply, new MClickListener(item, R.id.holder, 0) {
                        @Override
                        public void onClick(View view, Object bean, Object holldler, int position) {
                            Intent intent = new Intent(getActivity(), NotificationReplyCommentActivity.class);
                            intent.putExtra("commentId", item.getCustom().getComment_id());
                            intent.putExtra("nickName", item.getNickname());
                            if (item.getWeibo() != null) {
                                intent.putExtra("weiboId", item.getWeibo().getId());
                            } else if (item.getVideo() != null) {
                                intent.putExtra("videoId", item.getVideo().getId());

                            }
                            mContext.startActivity(intent);
                        }
                    });
                    viewHolder.setOnClickListener(R.id.profile_img, new MClickListener(item, viewHolder, 0) {
                        @Override
                        public void onClick(View view, Object bean, Object holldler, int position) {
                            Intent intent = new Intent(getActivity(), OthersHomeActivity.class);
                            intent.putExtra("userId", item.getAction_user_id());
                            getActivity().startActivity(intent);
                        }
                    });

                } catch (Exception e) {
                    MyLog.I(MyApp.getLog() + e.getMessage());
                }
            }
        };
        adapter.setNoDataTv("您还没有评论");
        recyclerview.setAdapter(adapter);
        onHeaderRefresh(refreshView);
    }

    private void createCommontData() {
        OkHttpUtil.post(HttpUrl.GETNOTICEMSGBYTYPE, new OkHttpUtil.ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        String result = OkHttpUtil.decodeUnicode((String) response);
                        try {
                            data = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("data"),
                                    new TypeReference<ArrayList<NotificationBean>>() {
                                    });
                            if (data != null && data.size() > 0) {
                                ArrayList<NotificationBean> newData = clearValidData(data);
                                adapter.setData(newData);
                            }
                        } catch (Exception e) {
                            MyLog.I(MyApp.getLog() + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                },
                OkHttpUtil.getParams(getParams(currentPage)));
    }

    private ArrayList<NotificationBean> clearValidData(ArrayList<NotificationBean> data) {
        ArrayList<NotificationBean> newdatas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            NotificationBean item = data.get(i);
            if (item.getVideo() != null || item.getWeibo() != null) {
                newdatas.add(item);
            }
        }
        return newdatas;
    }

    private List<OkHttpUtil.Param> getParams(int num) {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        list.add(new OkHttpUtil.Param("type", String.valueOf(2)));
        list.add(new OkHttpUtil.Param("page", String.valueOf(num)));
        return list;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (data == null || data.size() < 10) {
            ToastShow.showShort("没有更多评论信息");
        } else {
            loadMoreData();
        }
        view.onFooterRefreshComplete();
    }

    private void loadMoreData() {
        OkHttpUtil.post(HttpUrl.GETNOTICEMSGBYTYPE, new OkHttpUtil.ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        String result = OkHttpUtil.decodeUnicode((String) response);
                        try {
                            ArrayList<NotificationBean> newData = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("data"),
                                    new TypeReference<ArrayList<NotificationBean>>() {
                                    });
                            if (newData != null && newData.size() > 0) {
                                ArrayList<NotificationBean> newsData = clearValidData(newData);
                                data.addAll(newsData);
                                adapter.addData(newsData);
                            } else {
                                ToastShow.showShort("没有更多评论信息");
                            }
                        } catch (Exception e) {
                            MyLog.I(MyApp.getLog() + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                },
                OkHttpUtil.getParams(getParams(++currentPage)));
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        currentPage = 1;

        //提交任务
        createCommontData();
        view.onHeaderRefreshComplete(System.currentTimeMillis());
    }
}
