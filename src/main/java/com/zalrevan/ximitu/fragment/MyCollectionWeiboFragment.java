/*
 * Shows collected weibo posts in a pull-to-refresh list and loads them page by page from the
 * server. onCreateView binds the views and calls Init. Init builds a WeiboAdapter that fills
 * original-post and repost rows, then calls onHeaderRefresh so the first page loads through
 * getWeiboList. Each server entry is a CollectWeiboBean, and its getData() weibo is copied into
 * datas, the list the adapter shows; beanList keeps the entries themselves, and its size decides
 * whether a footer pull fetches another page. Row clicks open comment, repost, profile, image or
 * detail screens, and most of them first require a login. Likes are posted to the server while the
 * row counter is raised locally.
 */
package com.zalrevan.ximitu.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.OthersHomeActivity;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.activity.login.LoginActivity;
import com.zalrevan.ximitu.bean.appbean.CollectWeiboBean;
import com.zalrevan.ximitu.bean.appbean.WeiboBean;
import com.zalrevan.ximitu.bean.appbean.WeiboImageBean;
import com.zalrevan.ximitu.customui.gridview.FlowLayout;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.customui.listview.WeiboAdapter;
import com.zalrevan.ximitu.customui.pulltorefresh.PullToRefreshView;
import com.zalrevan.ximitu.listeners.MClickListener;
import com.zalrevan.ximitu.listeners.MySimpleImageLoadingListener;
import com.zalrevan.ximitu.ui.weibo.activity.CommentWeiboActivity;
import com.zalrevan.ximitu.ui.weibo.activity.ImageDetailsActivity;
import com.zalrevan.ximitu.ui.weibo.activity.OriginWeiboDetailActivity;
import com.zalrevan.ximitu.ui.weibo.activity.RepostActivity;
import com.zalrevan.ximitu.ui.weibo.activity.RepostWeiboDetailActivity;
import com.zalrevan.ximitu.ui.weibo.common.FillContent;
import com.zalrevan.ximitu.utils.SinaWeiBoUtil;
import com.zalrevan.ximitu.utils.common.ScreenUtils;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.imageutil.BitMapUtil;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的微博
 */

public class MyCollectionWeiboFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Pull-to-refresh container whose header pull reloads page 1 and whose footer pull appends the
     * next page; bound by ButterKnife in onCreateView.
     */
    @BindView(R.id.refresh_view)
    PullToRefreshView refreshView;
    @BindView(R.id.recyclerview)
    ListView recyclerview;

    /**
     * Root view inflated in onCreateView and returned to the framework; ButterKnife binds the
     * fields above against it.
     */
    private View rootView;
    /**
     * Created lazily by addFlowLayout from the activity and reused for every image cell; the
     * inflater passed to onCreateView is not stored here.
     */
    LayoutInflater inflater;

    /**
     * Last page number requested: reset to 1 by onHeaderRefresh and pre-incremented by
     * loadMoreWeiboData when it builds its request.
     */
    private int pageNum;
    /**
     * Read from the fragment arguments when they are present, otherwise left at 0.
     */
    private int userId;

    /**
     * Anonymous WeiboAdapter built in Init; both list loaders hand it the whole datas list through
     * setData.
     */
    WeiboAdapter adapter;

    /**
     * Inflates the layout and binds the views, then calls Init. Init needs refreshView and
     * recyclerview, so it must run after ButterKnife.bind.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sina_collect, container, false);
        ButterKnife.bind(this, rootView);
        // Arguments are optional, so a missing bundle leaves userId at its default of 0.
        if (getArguments() != null) {
            userId = getArguments().getInt("userId");
        }
        Init();
        return rootView;
    }

    /**
     * Raw collection entries from the server. getWeiboList replaces this list with the parsed
     * page, which can be null; loadMoreWeiboData appends to it.
     */
    ArrayList<CollectWeiboBean> beanList = new ArrayList<>();
    /**
     * The weibo inside each entry of beanList, in the same order. This is the list handed to the
     * adapter, so it must be rebuilt whenever beanList changes.
     */
    ArrayList<WeiboBean> datas = new ArrayList<>();

    /**
     * Wires the refresh callbacks, creates the row adapter and attaches it, then starts the first
     * load. The header refresh is added before onHeaderRefresh is called so the initial load goes
     * through the same path as a user pull.
     */
    private void Init() {

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        // The adapter takes two row layouts: list_item_sina for original posts, filled by
        // convertForOrigin, and list_item_repost_weibo for reposts, filled by convertForRepost.
        adapter = new com.zalrevan.ximitu.customui.listview.WeiboAdapter(getActivity(), R.layout.list_item_sina, R.layout.list_item_repost_weibo) {
            // Fills an original-post row: text, avatar, author, time, counters and images. It
            // attaches click handlers for the body, repost, comment, like and author views. Each
            // handler captures this row's WeiboBean, so it acts on the item shown when the row was
            // bound.
            @Override
            public void convertForOrigin(final ViewHolder viewHolder, WeiboBean item) {
                final WeiboBean it = item;
                // The two leading tabs indent the first line of the post text.
                viewHolder.setText(R.id.sina_content, "\t\t" + it.getContent());
                // The avatar is set only when the weibo has a photo URL; with no URL the image
                // view is left as it is.
                if (item.getPhoto() != null) {
                    viewHolder.setImageByUrl(R.id.sina_avatar, it.getPhoto());
                }
                // Tapping the body does not open the detail screen directly; IsDelete first asks
                // the server whether the post still exists.
                viewHolder.setOnClickListener(R.id.orgin_layout, new MClickListener(item, viewHolder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        IsDelete((WeiboBean) bean, true);
                    }
                });
                viewHolder.setText(R.id.sina_name, item.getNickname());
                // FillContent formats the creation time into the sina_time view.
                FillContent.setWeiBoTime(getActivity(), (TextView) viewHolder.getView(R.id.sina_time), item.getCreate_time());
                viewHolder.setText(R.id.repost_num, item.getForwarding_count() + "");
                viewHolder.setText(R.id.comment_num, item.getComment_count() + "");
                viewHolder.setText(R.id.collection_num, item.getLike_count() + "");
                // The repost counter opens RepostActivity. A null open identity on the app's user
                // info means nobody is logged in, so the login screen opens instead.
                viewHolder.setOnClickListener(R.id.repost_num, new MClickListener(item, viewHolder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        if (MyApp.getApp().userInfo.getOpentIdent() == null) {
                            IntentToActivity.intent(getActivity(), LoginActivity.class);
                        } else {

                            // The repost screen is opened from inside the SinaWeiBoUtil.IsDelete
                            // callback, so it appears only once that check calls back.
                            SinaWeiBoUtil.IsDelete(it, new SinaWeiBoUtil.CallBack() {
                                @Override
                                public void result(boolean isDelect) {
                                    Intent intent = new Intent(getActivity(), RepostActivity.class);
                                    intent.putExtra("weiboitem", it);
                                    getActivity().startActivity(intent);
                                }
                            });
                        }
                    }
                });
                // The comment counter opens CommentWeiboActivity with the whole weibo, and also
                // needs a logged-in user.
                viewHolder.setOnClickListener(R.id.comment_num, new MClickListener(item, viewHolder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        if (MyApp.getApp().userInfo.getOpentIdent() == null) {
                            IntentToActivity.intent(getActivity(), LoginActivity.class);
                        } else {
                            Intent intent = new Intent(getActivity(), CommentWeiboActivity.class);
                            intent.putExtra("weiboitem", it);
                            getActivity().startActivity(intent);
                        }
                    }
                });
                // The like counter shows the selected state when getLike() is nonzero, that is,
                // when this user has already liked the post.
                final TextView zan = (TextView) viewHolder.getView(R.id.collection_num);
                if (it.getLike() == 0) {
                    zan.setSelected(false);
                } else {
                    zan.setSelected(true);
                }
                // A like is allowed only once per post: a second tap only shows a toast.
                viewHolder.setOnClickListener(R.id.collection_num, new MClickListener(item, viewHolder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        if (MyApp.getApp().userInfo.getOpentIdent() == null) {
                            IntentToActivity.intent(getActivity(), LoginActivity.class);
                        } else {
                            // The count and state are changed locally right after the request is
                            // sent, not when it succeeds. For example, a count of 7 shows 8 at
                            // once and the bean stores 8 with like set to 1, so a rebound row
                            // keeps the new values.
                            if (it.getLike() == 0) {
                                LikeWeibo(it.getId());
                                viewHolder.setText(R.id.collection_num, String.valueOf(it.getLike_count() + 1));
                                it.setLike_count(it.getLike_count() + 1);
                                it.setLike(1);
                                zan.setSelected(true);
                            } else {
                                ToastShow.showShort(getActivity(), "您已经点过赞了");
                            }
                        }
                    }
                });
                // Tapping the author area opens that user's home screen by user id; no login is
                // checked here.
                viewHolder.setOnClickListener(R.id.user_item, new MClickListener(item, viewHolder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        Intent intent = new Intent(getActivity(), OthersHomeActivity.class);
                        intent.putExtra("userId", it.getUser_id());
                        getActivity().startActivity(intent);
                    }
                });
                // The image grid of an original post shows the post's own images; addFlowLayout
                // hides the grid when there are none.
                FlowLayout gridview = (FlowLayout) viewHolder.getView(R.id.image_grid);

                addFlowLayout(gridview, item.getImages());
            }

            // Fills a repost row. The top part shows the reposting user and their added text. The
            // quoted part shows the forwarded original, or a deleted notice when the forwarded
            // weibo has id 0.
            @Override
            public void convertForRepost(final ViewHolder viewHolder, WeiboBean item) {
                final WeiboBean it = item;
                if (it.getPhoto() != null) {
                    viewHolder.setImageByUrl(R.id.sina_avatar, it.getPhoto());
                }
                viewHolder.setText(R.id.sina_name, it.getNickname());
                FillContent.setWeiBoTime(getActivity(), (TextView) viewHolder.getView(R.id.sina_time), item.getCreate_time());
                // A forwarded weibo with id 0 stands for an original that no longer exists. In
                // that case the row shows "此微博已经删除" and gets no original-content click or images.
                if (item.getForwarding().getId() != 0) {
                    viewHolder.setText(R.id.sina_content, item.getForwarding().getNickname());
                    viewHolder.setText(R.id.origin_weibo_content, item.getForwarding().getContent());
                } else {
                    viewHolder.setText(R.id.sina_content, "");
                    viewHolder.setText(R.id.origin_weibo_content, "此微博已经删除");
                }
                // The reposter's own text goes to retweet_content, with the same two-tab indent as
                // original posts.
                viewHolder.setText(R.id.retweet_content, "\t\t" + it.getContent());

                // Tapping the repost body checks existence of the repost itself, then opens
                // RepostWeiboDetailActivity.
                viewHolder.setOnClickListener(R.id.repost_layout, new MClickListener(item, viewHolder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        IsDelete((WeiboBean) bean, false);
                    }
                });

                // Only a live original gets a click handler on the quoted block; that handler
                // checks the forwarded weibo and opens OriginWeiboDetailActivity for it.
                if (item.getForwarding().getId() != 0) {
                    viewHolder.setOnClickListener(R.id.origin_contnet, new MClickListener(item, viewHolder, 0) {
                        @Override
                        public void onClick(View view, Object bean, Object holldler, int position) {
                            WeiboBean originWeibo = (WeiboBean) bean;
                            IsDelete(originWeibo.getForwarding(), true);
                        }
                    });
                    FlowLayout gridview = (FlowLayout) viewHolder.getView(R.id.image_grid);
                    // The grid in a repost row shows the forwarded original's images, not the
                    // reposter's.
                    if (item.getForwarding() != null) {
                        addFlowLayout(gridview, item.getForwarding().getImages());
                    }
                } else {
                    // Passing null clears any click listener set on this view earlier, and the
                    // grid is hidden, so a deleted original shows neither.
                    viewHolder.setOnClickListener(R.id.origin_contnet, null);
                    viewHolder.getView(R.id.image_grid).setVisibility(View.GONE);
                }
                viewHolder.setText(R.id.repost_num, item.getForwarding_count() + "");
                viewHolder.setText(R.id.comment_num, item.getComment_count() + "");
                viewHolder.setText(R.id.collection_num, item.getLike_count() + "");
                // Repost from a repost row: the forwarded original becomes the weibo being
                // reposted. The current reposter's nickname and text are passed as repostName and
                // repostContent.
                viewHolder.setOnClickListener(R.id.repost_num, new MClickListener(item, viewHolder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        if (MyApp.getApp().userInfo.getOpentIdent() == null) {
                            IntentToActivity.intent(getActivity(), LoginActivity.class);
                        } else {
                            // As in original rows, RepostActivity starts inside the
                            // SinaWeiBoUtil.IsDelete callback.
                            SinaWeiBoUtil.IsDelete(it, new SinaWeiBoUtil.CallBack() {
                                @Override
                                public void result(boolean isDelect) {
                                    Intent intent = new Intent(getActivity(), RepostActivity.class);
                                    intent.putExtra("weiboitem", it.getForwarding());
                                    intent.putExtra("repostName", it.getNickname());
                                    intent.putExtra("repostContent", it.getContent());
                                    getActivity().startActivity(intent);
                                }
                            });

                        }
                    }
                });
                // Comments in a repost row go to the repost itself, not to the forwarded original.
                viewHolder.setOnClickListener(R.id.comment_num, new MClickListener(item, viewHolder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        if (MyApp.getApp().userInfo.getOpentIdent() == null) {
                            IntentToActivity.intent(getActivity(), LoginActivity.class);
                        } else {
                            Intent intent = new Intent(getActivity(), CommentWeiboActivity.class);
                            intent.putExtra("weiboitem", it);
                            getActivity().startActivity(intent);
                        }
                    }
                });
                // Like state and counter handling match the original-post row, but apply to the
                // repost's own id and counts.
                final TextView zan = (TextView) viewHolder.getView(R.id.collection_num);
                if (it.getLike() == 0) {
                    zan.setSelected(false);
                } else {
                    zan.setSelected(true);
                }
                // Same one-time local increment as in convertForOrigin: for example, 3 becomes 4
                // on screen and in the bean before the server answers.
                viewHolder.setOnClickListener(R.id.collection_num, new MClickListener(item, viewHolder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        if (MyApp.getApp().userInfo.getOpentIdent() == null) {
                            IntentToActivity.intent(getActivity(), LoginActivity.class);
                        } else {
                            if (it.getLike() == 0) {
                                LikeWeibo(it.getId());
                                viewHolder.setText(R.id.collection_num, String.valueOf(it.getLike_count() + 1));
                                it.setLike_count(it.getLike_count() + 1);
                                it.setLike(1);
                                zan.setSelected(true);
                            } else {
                                ToastShow.showShort(getActivity(), "您已经点过赞了");
                            }
                        }
                    }
                });
                // Opens the reposting user's home screen, not the original author's.
                viewHolder.setOnClickListener(R.id.user_item, new MClickListener(item, viewHolder, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        Intent intent = new Intent(getActivity(), OthersHomeActivity.class);
                        intent.putExtra("userId", it.getUser_id());
                        getActivity().startActivity(intent);
                    }
                });
            }
        };

        // The image loader is paused while the list scrolls and during flings, which limits
        // loading work during fast scrolling.
        recyclerview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        // Text the adapter shows when it has no rows.
        adapter.setNoDataTv("您还没有收藏微博");
        recyclerview.setAdapter(adapter);

        // Adds the header refresh to the view before the first load starts below.
        refreshView.addHeaderRefresh();
        // Calling the header callback directly makes the first load follow the same path as a user
        // pull: the page resets to 1, the lists are cleared and getWeiboList runs.
        onHeaderRefresh(refreshView);
    }

    /**
     * Posts the weibo id to the detail endpoint and parses the "data" field as a WeiboBean. A
     * non-null result counts as proof that the post still exists. The detail screen then receives
     * the bean passed in, not the fetched one. isOrgin picks OriginWeiboDetailActivity when true
     * and RepostWeiboDetailActivity when false.
     */
    private void IsDelete(final WeiboBean bean, final boolean isOrgin) {
        OkHttpUtil.post(HttpUrl.DETAILWEIBO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {

                // The response is treated as a String, and any unicode escapes in it are decoded
                // before JSON parsing.
                String result = OkHttpUtil.decodeUnicode(((String) response));
                // Only the "data" member is parsed; a missing or empty data field yields null and
                // leads to the deleted-post toast below.
                WeiboBean weiboBean = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("data"),
                        new TypeReference<WeiboBean>() {
                        });

                if (weiboBean != null) {
                    if (isOrgin) {
                        Intent intent = new Intent(getActivity(), OriginWeiboDetailActivity.class);
                        intent.putExtra("weiboitem", bean);
                        // Both screens start through the host activity with request code 2, so any
                        // result is delivered to the activity rather than to this fragment.
                        getActivity().startActivityForResult(intent, 2);
                    } else {
                        Intent intent = new Intent(getActivity(), RepostWeiboDetailActivity.class);
                        intent.putExtra("weiboitem", bean);
                        getActivity().startActivityForResult(intent, 2);
                    }
                } else {
                    // The message asks the user to refresh, because the list still holds the
                    // deleted post until it is reloaded.
                    ToastShow.showShort(getActivity(), "此微博已经删除，请刷新列表重试");
                }

            }

            // A failed detail request is ignored: no screen opens and no message is shown.
            @Override
            public void onFailure(Exception e) {

            }
        }, OkHttpUtil.getParams(getParmsMap(bean.getId())));
    }

    /**
     * Builds the single "id" parameter that the detail endpoint takes, for example id=42 for weibo
     * 42.
     */
    public List<OkHttpUtil.Param> getParmsMap(int weiboId) {
        List<OkHttpUtil.Param> params = new ArrayList<>();
        params.add(new OkHttpUtil.Param("id", String.valueOf(weiboId)));
        return params;
    }

    /**
     * Sends a like for one weibo. The row has already updated its counter, so the response is only
     * shown as a toast.
     */
    private void LikeWeibo(int weibId) {
        OkHttpUtil.post(HttpUrl.LIKEWEIBO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                // The toast shows the decoded server response after the success text.
                ToastShow.showShort(MyApp.getApp(), "点赞成功 result = " + result);
            }

            // A failed like shows nothing, and the counter raised by the row is not reverted.
            @Override
            public void onFailure(Exception e) {

            }
        }, OkHttpUtil.getParams(getParams(weibId)));
    }

    /**
     * Builds the single "weibo_id" parameter for the like endpoint; the detail endpoint names the
     * same value "id" instead.
     */
    private List<OkHttpUtil.Param> getParams(int weibId) {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        list.add(new OkHttpUtil.Param("weibo_id", String.valueOf(weibId)));
        return list;

    }

    /**
     * Rebuilds an image grid from scratch on each bind. No images hides the grid. One image gets a
     * single larger cell loaded through ImageLoader. Two or more become square cells three to a
     * row, loaded by Fresco. Every cell opens ImageDetailsActivity at the tapped image.
     */
    private void addFlowLayout(FlowLayout gridview, ArrayList<WeiboImageBean> data) {
        // Working copy that may get a spacer inserted; the caller's list is never modified.
        final ArrayList<WeiboImageBean> list = new ArrayList<>();
        if (data != null) list.addAll(data);
        // The unmodified list goes to the image viewer, so positions sent with it must count real
        // images only.
        final ArrayList<WeiboImageBean> originList = data;
        // Earlier cells are removed first, because the grid may still hold children from an
        // earlier bind.
        gridview.removeAllViews();

        // getActivity() is needed for the inflater, so it is created on first use and kept in the
        // field.
        if (inflater == null) {
            inflater = LayoutInflater.from(getActivity());
        }

        // A null image list was already turned into an empty copy above, so only the empty case
        // reaches this branch and hides the grid.
        if (list == null || list.size() == 0) {
            gridview.setVisibility(View.GONE);
        } else {
            gridview.setVisibility(View.VISIBLE);
            // A single image uses its own layout and the ImageLoader path, not the grid cell used
            // for two or more.
            if (list.size() == 1) {
                View view = inflater.inflate(R.layout.grid_item_oneimage, null);
                ImageView image_onepag = (ImageView) view.findViewById(R.id.image_onepag);
                image_onepag.setImageResource(R.mipmap.img_default);
                // The placeholder is set first, and the decoded bitmap replaces it when loading
                // finishes. The ImageView is handed to the listener and returned as the holld
                // argument, so the right view is updated.
                ImageLoader.getInstance().loadImage(UriUtil.getUriPath(list.get(0).getPath()), setOptions(), new MySimpleImageLoadingListener(image_onepag) {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, Object holld) {
                        ImageView image_onepag = (ImageView) holld;
                        // The loaded bitmap goes through BitMapUtil.getBitmip with the argument 48
                        // before display.
                        image_onepag.setImageBitmap(BitMapUtil.getBitmip(getActivity(), loadedImage, 48));
                    }
                });
                image_onepag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ImageDetailsActivity.class);
                        // For one image the copy and the original hold the same item, so position
                        // 0 is always correct.
                        intent.putParcelableArrayListExtra("imagelist_url", list);
                        intent.putExtra("image_position", 0);
                        getActivity().startActivity(intent);
                    }
                });
                gridview.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                boolean containnull = false;
                // four images: an empty cell at index 2 lays them out as two rows of two
                if (list.size() == 4) {
                    list.add(2, null);
                    containnull = true;
                }
                // For a list that had four images this loop runs five times: cells 0 and 1, the
                // spacer at 2, then cells 3 and 4. With three cells per row, that gives rows of
                // two images.
                for (int i = 0; i < list.size(); i++) {
                    final int finalI = i;
                    WeiboImageBean t = list.get(i);
                    // Each cell inflates its own grid_item_image view, and the final copies of i,
                    // the list and the view are captured by its click handler.
                    final View v = inflater.inflate(R.layout.grid_item_image, null);
                    RelativeLayout sina_image_item = (RelativeLayout) v.findViewById(R.id.sina_image_item);
                    SimpleDraweeView image_pic = (SimpleDraweeView) v.findViewById(R.id.sina_image_pic);

                    // A null entry can only be the spacer inserted above; it can never come from
                    // the caller's list.
                    if (t == null) {
                        MyLog.I(MyApp.getLog() + "t == null");
                        // INVISIBLE, unlike GONE, keeps the cell's space in the row, which pushes
                        // the next two images onto the second row.
                        sina_image_item.setVisibility(View.INVISIBLE);
                        v.setOnClickListener(null);
                    } else {
                        sina_image_item.setVisibility(View.VISIBLE);
                        // Non-spacer cells load their image through the Fresco view from the URI
                        // built by UriUtil.
                        image_pic.setImageURI(UriUtil.getUri(t.getPath()));
                        image_pic.setVisibility(View.VISIBLE);

                        // With a spacer, grid indexes no longer match originList indexes, so click
                        // positions have to be mapped back.
                        if (containnull) {
                            // cells after the empty one are shifted by one against the original list
                            if (finalI > 2) {
                                // Cells 3 and 4 map to images 2 and 3, so one is subtracted from
                                // the index.
                                MyLog.I(MyApp.getLog() + "finalI > 2");
                                v.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MyLog.I(MyApp.getLog() + "finalI > 2 position = " + (finalI - 1));
                                        Intent intent = new Intent(getActivity(), ImageDetailsActivity.class);
                                        intent.putParcelableArrayListExtra("imagelist_url", originList);
                                        // For example, tapping the last cell of a four-image grid
                                        // (index 4) opens the viewer at image 3.
                                        intent.putExtra("image_position", finalI - 1);
                                        getActivity().startActivity(intent);
                                    }
                                });
                            } else {
                                // Cells 0 and 1 come before the spacer, so their grid index is
                                // already the image index.
                                MyLog.I(MyApp.getLog() + "finalI < 2");
                                v.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MyLog.I(MyApp.getLog() + "finalI < 2 position = " + (finalI));
                                        Intent intent = new Intent(getActivity(), ImageDetailsActivity.class);
                                        intent.putParcelableArrayListExtra("imagelist_url", originList);
                                        intent.putExtra("image_position", finalI);
                                        getActivity().startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            // Without a spacer, the grid index and the image index are the same.
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), ImageDetailsActivity.class);
                                    intent.putParcelableArrayListExtra("imagelist_url", originList);
                                    intent.putExtra("image_position", finalI);
                                    getActivity().startActivity(intent);
                                }
                            });
                        }
                    }

                    // square cells, three per row
                    ViewGroup.LayoutParams linearParams = sina_image_item.getLayoutParams();

                    // The 36 dp margin is taken off the screen width, and the rest is split into
                    // three equal squares. For example, with a width of 1080 px and dip2px(36)
                    // giving 108, each cell is (1080 - 108) / 3 = 324 px on a side. The spacer
                    // cell gets the same size, which keeps row breaks aligned.
                    linearParams.width = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(36)) / 3;
                    linearParams.height = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(36)) / 3;

                    sina_image_item.setLayoutParams(linearParams);

                    // The FlowLayout places the cells; three per row follows from the cell width
                    // set above.
                    gridview.addView(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    /***
     * 获取ImageloderOptions
     */

    private DisplayImageOptions setOptions() {
        // A new options object is built on each call, that is, once per single-image bind. The
        // Handler is created here, on the thread that makes the call. resetViewBeforeLoading is
        // false, so the placeholder set just before the load stays visible while it runs.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.img_default) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.img_default)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.img_default) // 设置图片加载/解码过程中错误时候显示的图片

                .resetViewBeforeLoading(false)
                // 设置图片在下载前是否重置，复位
                .delayBeforeLoading(1000)
                // 下载前的延迟时间
                .considerExifParams(true)
                // 是否考虑JPEG图像EXIF参数（旋转，翘曲）
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)
                // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler()) // 添加操作到UI线程
                .build();
        return options;
    }

    /**
     * A footer pull asks for the next page only when beanList holds at least 10 entries. It treats
     * fewer than 10 as meaning the server has no further pages; for example, 6 entries just shows
     * the no-more toast.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (beanList == null || beanList.size() < 10) {
            ToastShow.showShort("没有更多微博信息");
        } else {
            loadMoreWeiboData();
        }
        // The footer is closed right away in both branches. The append from loadMoreWeiboData
        // arrives later through its callback.
        view.onFooterRefreshComplete();
    }

    /**
     * Requests the page after pageNum from the same list endpoint and appends its entries. The
     * whole datas list is then handed back to the adapter.
     */
    private void loadMoreWeiboData() {
        OkHttpUtil.post(HttpUrl.GETMYWEIBOLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {

                String result = OkHttpUtil.decodeUnicode(((String) response));

                // The same "data" member is parsed as a list of collection entries; null or empty
                // means no more posts.
                ArrayList<CollectWeiboBean> newList = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("data"),
                        new TypeReference<ArrayList<CollectWeiboBean>>() {
                        });

                // New entries are appended to both lists in the same order, which keeps datas
                // aligned with beanList.
                if (newList != null && newList.size() > 0) {
                    beanList.addAll(newList);

                    for (int i = 0; i < newList.size(); i++) {
                        datas.add(newList.get(i).getData());
                    }

                    // setData receives the whole list, not just the appended page.
                    adapter.setData(datas);
                } else {
                    ToastShow.showShort("没有更多微博信息");
                }

            }

            // On failure nothing is shown and nothing is appended. pageNum stays at the value
            // already used.
            @Override
            public void onFailure(Exception e) {

            }
        }, OkHttpUtil.getParams(getPageParams(++pageNum)));
    }

    /**
     * Wraps the page number as the single "page" parameter that both list requests send.
     */
    private List<OkHttpUtil.Param> getPageParams(int pageNumber) {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        OkHttpUtil.Param params = new OkHttpUtil.Param("page", String.valueOf(pageNumber));
        list.add(params);
        return list;
    }

    /**
     * Resets paging to page 1, empties both lists and reloads the first page.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Page 1 here matches the page getWeiboList requests, so the next footer load asks for
        // page 2.
        pageNum = 1;
        if (beanList == null) {
            beanList = new ArrayList<>();
        }
        beanList.clear();
        datas.clear();
        getWeiboList();
        // The header is marked complete with the current time as soon as the request is sent, not
        // from the request callback; the wait dialog shows while the load runs.
        view.onHeaderRefreshComplete(System.currentTimeMillis());
    }

    /**
     * Loads page 1 behind a wait dialog and replaces both lists with the result. The dialog is
     * hidden first on success and on failure, so it also closes when parsing fails.
     */
    private void getWeiboList() {
        // Shows a wait dialog with the text "加载中" through BaseActivity until one of the callbacks
        // below hides it.
        BaseActivity.showWaitDialog(-1, "加载中");
        OkHttpUtil.post(HttpUrl.GETMYWEIBOLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // Hidden before parsing, so an exception in the code below still leaves the
                    // dialog closed.
                    BaseActivity.hideWaitIngDialog();
                    String result = (String) response;

                    result = OkHttpUtil.decodeUnicode(result);

                    // The lists are recreated if null and cleared before the new data comes in, so
                    // an empty or unparsable page leaves the list empty, not stale.
                    if (beanList == null) {
                        beanList = new ArrayList<>();
                    }
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }

                    beanList.clear();
                    datas.clear();

                    // beanList is replaced, not filled, so it can become null when "data" is
                    // missing. The null check below and in onFooterRefresh handles that case.
                    beanList = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("data"),
                            new TypeReference<ArrayList<CollectWeiboBean>>() {
                            });
                    // The weibo inside each entry is copied into datas in order, keeping the two
                    // lists aligned for later appends.
                    if (beanList != null && beanList.size() > 0) {

                        for (int i = 0; i < beanList.size(); i++) {
                            datas.add(beanList.get(i).getData());
                        }
                    }

                    // The adapter gets datas even when it is empty, so the no-data text can show
                    // for an empty collection.
                    adapter.setData(datas);
                } catch (Exception e) {
                    // Any exception from casting, decoding, parsing or filling the lists ends here
                    // and shows a parse-failure toast.
                    ToastShow.showShort(getActivity(), "数据解析失败");
                }
            }

            // A network failure hides the dialog and shows the exception message, and the lists
            // stay as onHeaderRefresh left them: cleared.
            @Override
            public void onFailure(Exception e) {
                BaseActivity.hideWaitIngDialog();
                ToastShow.showShort(getActivity(), e.getMessage());
            }
        }, OkHttpUtil.getParams(getPageParams(1)));
    }

}
