/*
 * Shows one post with a comment, repost or like list beneath it in a single RecyclerView, and
 * handles liking, commenting, reposting and deleting. The post arrives in the intent. A
 * WeiboDetailPresent loads the selected list and calls back through the update*ListView,
 * loading-icon and footer methods, which swap adapters on the shared RecyclerView. Subclasses draw
 * the header, the count bar and the favorite count through four abstract hooks. Most actions that
 * change the post reload it with getWeiBoCount and then ask the presenter for the current list
 * again. mCurrentGroup picks the list, and mNoMoreData decides whether endless scrolling may
 * request another page.
 */
package com.zalrevan.ximitu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.login.LoginActivity;
import com.zalrevan.ximitu.bean.appbean.UserInfoBean;
import com.zalrevan.ximitu.bean.appbean.WeiboBean;
import com.zalrevan.ximitu.bean.appbean.WeiboCommentBean;
import com.zalrevan.ximitu.bean.appbean.WeiboLikeBean;
import com.zalrevan.ximitu.bean.appbean.WeiboRepostBean;
import com.zalrevan.ximitu.ui.weibo.activity.CommentWeiboActivity;
import com.zalrevan.ximitu.ui.weibo.activity.RepostActivity;
import com.zalrevan.ximitu.ui.weibo.adapter.CommentDetailAdapter;
import com.zalrevan.ximitu.ui.weibo.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zalrevan.ximitu.ui.weibo.adapter.LikeDetailAdapter;
import com.zalrevan.ximitu.ui.weibo.adapter.MentionDetailAdapter;
import com.zalrevan.ximitu.ui.weibo.common.EndlessRecyclerOnScrollListener;
import com.zalrevan.ximitu.ui.weibo.common.LoadingFooter;
import com.zalrevan.ximitu.ui.weibo.common.OnDetailButtonClickListener;
import com.zalrevan.ximitu.ui.weibo.common.RecyclerViewStateUtils;
import com.zalrevan.ximitu.ui.weibo.common.WeiboUtils;
import com.zalrevan.ximitu.ui.weibo.presenter.WeiboDetailPresent;
import com.zalrevan.ximitu.ui.weibo.presenter.WeiboDetailPresentImp;
import com.zalrevan.ximitu.ui.weibo.view.WeiboDetailActivityView;
import com.zalrevan.ximitu.utils.SinaWeiBoUtil;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract, so a concrete subclass must provide the header view and the count displays that the
 * list-update methods call into after every adapter swap.
 */
public abstract class WeiboDeatialsActivity extends BaseActivity implements WeiboDetailActivityView {

    /**
     * onActivityResult treats this code and REQ_CODE_FOR_REPOST the same way;
     * REQ_CODE_FOR_REPLY_COMMENT is not handled in this class.
     */
    private static final int REQ_CODE_FOR_COMMENT = 1001;
    public static final int REQ_CODE_FOR_REPLY_COMMENT = 1002;
    private static final int REQ_CODE_FOR_REPOST = 1000;

    /**
     * Replaced with a new instance on each reset or empty-state update, so any reference held
     * elsewhere can go stale.
     */
    public CommentDetailAdapter mCommentAdapter;

    private HeaderAndFooterRecyclerViewAdapter mCommentFooterAdapter;

    /**
     * Starts empty and is later replaced by reference with the list the presenter passes in;
     * onLoadNextPage checks its size before paging.
     */
    public ArrayList<WeiboCommentBean> mCommentDatas = new ArrayList<>();

    public ArrayList<WeiboRepostBean> mRepostDatas = new ArrayList<>();

    public ArrayList<WeiboLikeBean> mLikeDatas = new ArrayList<>();

    public Context mContext;

    /**
     * The post from the intent; it is the object passed to the presenter and the source of the id
     * in every request.
     */
    protected WeiboBean mStatus;

    /**
     * Starts as the intent's post and is replaced by the server copy in getWeiBoCount; only its
     * favorite count is read from here.
     */
    protected WeiboBean mCurrentWeibo;

    public SwipeRefreshLayout mSwipeRefreshLayout;

    public RecyclerView mRecyclerView;

    public MentionDetailAdapter mRepostAdapter;

    public LikeDetailAdapter mLikeAdapter;

    private HeaderAndFooterRecyclerViewAdapter mRepostFooterAdapter;

    private HeaderAndFooterRecyclerViewAdapter mLikeFooterAdapter;

    private WeiboDetailPresent mWeiboDetailPresent;

    // 1: 评论, 2: 转发, 3: 赞
    private int mCurrentGroup = 1;

    /**
     * Comment, repost and like counts. They are seeded from the post and overwritten with the list
     * size whenever a list is reset.
     */
    public int mLastestComments;

    public int mLastestReposts;

    public int mLastestAttitudes;

    /**
     * While true, onLoadNextPage requests nothing. It is set when the presenter reports the end of
     * the list or an empty list, and cleared on refresh or tab switch.
     */
    public boolean mNoMoreData;

    /**
     * Pixel top of the first visible row, recorded by mScrollListener and used by
     * restoreScrollOffset together with lastPosition.
     */
    private int lastOffset;

    private int lastPosition;

    private TextView bottombar_attitude;
    private TextView bottombar_comment;
    private TextView bottombar_retweet;
    private TextView bottombar_delete;

    private ImageView backArrow;
    private TextView title;
    private ImageView select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound and mStatus read before initTitle and setupListener, because
        // both use them at once.
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.content_weibo_deatials);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.base_swipe_refresh_widget);
        bottombar_retweet = (TextView) findViewById(R.id.buttom_repost_num);
        bottombar_comment = (TextView) findViewById(R.id.buttom_comment_num);
        bottombar_attitude = (TextView) findViewById(R.id.buttom_collection_num);
        bottombar_delete = (TextView) findViewById(R.id.buttom_collection_delete);
        mRecyclerView = (RecyclerView) findViewById(R.id.base_RecyclerView);
        backArrow = (ImageView) findViewById(R.id.select);
        title = (TextView) findViewById(R.id.bar_title);

        // If the intent has no "weiboitem" parcelable, mStatus is null and the first getter call
        // on it in initTitle throws.
        mStatus = getIntent().getParcelableExtra("weiboitem");
        mCurrentWeibo = mStatus;
        // Chooses the initial list: 1 comments, 2 reposts, 3 likes; it defaults to 1.
        mCurrentGroup = getIntent().getIntExtra("currentGrop", 1);

        // The presenter receives this activity as its view and reports results through the
        // WeiboDetailActivityView methods below.
        mWeiboDetailPresent = new WeiboDetailPresentImp(this);

        initTitle();
        setupListener();
        initRefreshLayout();
        initRecyclerView();

        mLastestComments = mStatus.getComment_count();
        mLastestReposts = mStatus.getForwarding_count();
        mLastestAttitudes = mStatus.getLike_count();

        // Posting to the refresh layout defers the two requests until the view is attached, so the
        // spinner that getWeiBoCount turns on can show.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                getUsersInfo();
                getWeiBoCount();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Clearlee", "onActivityResult requestCode = " + requestCode);
        // The result code is not checked. Only the shared WeiboUtils.dataChanged flag decides
        // whether to reload.
        switch (requestCode) {
            case REQ_CODE_FOR_REPOST:
            case REQ_CODE_FOR_COMMENT:
                if (WeiboUtils.dataChanged) {
                    // The flag is cleared before reloading so the next returned result does not
                    // trigger another reload.
                    WeiboUtils.dataChanged = false;
                    // On success, getWeiBoCount itself calls pullToRefreshData, so the list is
                    // requested both there and on the next line.
                    getWeiBoCount();
                    mWeiboDetailPresent.pullToRefreshData(mCurrentGroup, mStatus, mContext);
                }
                break;
        }
    }

    /**
     * Every action except back and delete first checks login. A null open identity sends the user
     * to LoginActivity instead.
     */
    private void setupListener() {
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiboDeatialsActivity.this.finish();
            }
        });
        bottombar_retweet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.getApp().userInfo.getOpentIdent()==null){
                    IntentToActivity.intent(WeiboDeatialsActivity.this, LoginActivity.class);
                    return;
                }
                // The repost screen opens from the IsDelete callback. The boolean it passes is not
                // consulted here.
                SinaWeiBoUtil.IsDelete(mStatus, new SinaWeiBoUtil.CallBack() {
                    @Override
                    public void result(boolean isDelect) {
                        Intent intent = new Intent(WeiboDeatialsActivity.this, RepostActivity.class);
                        intent.putExtra("weiboitem", mStatus);
                        startActivityForResult(intent, REQ_CODE_FOR_REPOST);
                    }
                });
            }
        });
        bottombar_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.getApp().userInfo.getOpentIdent()==null){
                    IntentToActivity.intent(WeiboDeatialsActivity.this, LoginActivity.class);
                    return;
                }
                Intent intent = new Intent(WeiboDeatialsActivity.this, CommentWeiboActivity.class);
                intent.putExtra("weiboitem", mStatus);
                startActivityForResult(intent, REQ_CODE_FOR_COMMENT);
            }
        });
        bottombar_attitude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.getApp().userInfo.getOpentIdent() == null) {
                    IntentToActivity.intent(WeiboDeatialsActivity.this, LoginActivity.class);
                    return;
                }else {
                    // A like flag of 0 means not yet liked. Any other value shows a toast refusing
                    // a second like instead of sending the request.
                    if (mStatus.getLike() == 0) {
                        LikeWeibo(mStatus.getId());
                    } else {
                        ToastShow.showShort(WeiboDeatialsActivity.this, "不可以重复点赞");
                    }
                }
            }
        });
        bottombar_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }

    /**
     * The neutral button has an empty handler, so choosing it only dismisses the dialog and leaves
     * the post untouched.
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确认删除该微博？")
                .setPositiveButton("删除",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                deleteWeibo(mStatus.getId());
                            }
                        })
                .setNeutralButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                .show();
    }

    /**
     * On success, dataChanged is set so the screen below reloads, RESULT_OK is returned and this
     * screen closes. The decoded response is discarded, so success means only that the HTTP
     * callback fired. Failure does nothing.
     */
    private void deleteWeibo(int weibId) {
        OkHttpUtil.post(HttpUrl.DELETEWEIBO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                OkHttpUtil.decodeUnicode((String) response);
                //置dataChanged为true表示上个界面的数据需要更新
                WeiboUtils.dataChanged = true;
                ToastShow.showShort(MyApp.getApp(), "删除成功");
                WeiboDeatialsActivity.this.setResult(RESULT_OK);
                WeiboDeatialsActivity.this.finish();
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, OkHttpUtil.getParams(getParams(weibId)));
    }

    /**
     * After a like succeeds, counts and the current list are reloaded. The button is marked
     * selected right away, and getWeiBoCount later copies the server's like flag into mStatus.
     */
    private void LikeWeibo(int weibId) {
        OkHttpUtil.post(HttpUrl.LIKEWEIBO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                OkHttpUtil.decodeUnicode((String) response);
                ToastShow.showShort(MyApp.getApp(), "点赞成功");
                getWeiBoCount();
                mWeiboDetailPresent.pullToRefreshData(mCurrentGroup, mStatus, mContext);
                bottombar_attitude.setSelected(true);

            }

            @Override
            public void onFailure(Exception e) {

            }
        }, OkHttpUtil.getParams(getParams(weibId)));
    }

    /**
     * Builds the single-parameter body for the delete and like calls, e.g. id 42 becomes
     * weibo_id=42.
     */
    private List<OkHttpUtil.Param> getParams(int weibId) {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        list.add(new OkHttpUtil.Param("weibo_id", String.valueOf(weibId)));
        return list;
    }

    private void initTitle() {
        title.setText("微博详情");
        backArrow.setVisibility(View.VISIBLE);
        backArrow.setImageResource(R.mipmap.fanhui);

        // The post's user id is compared with the logged-in user's id. For their own post the
        // delete button replaces the like button. With no user info, the post is treated as
        // someone else's.
        if(MyApp.getApp().userInfo.getUserInfo() != null && mStatus.getUser_id() == MyApp.getApp().userInfo.getUserInfo().getId()){
            bottombar_delete.setVisibility(View.VISIBLE);
            bottombar_attitude.setVisibility(View.GONE);
        }else{
            bottombar_delete.setVisibility(View.GONE);
            bottombar_attitude.setVisibility(View.VISIBLE);
        }

        refreshLikeView();
    }

    /**
     * Only ever sets the selected state. A flag of 0 leaves whatever state the button already had.
     */
    private void refreshLikeView() {
        if (mStatus.getLike() == 1) {
            bottombar_attitude.setSelected(true);
        }
    }

    /**
     * The comment adapter is installed first whatever the start group is. The presenter's first
     * reset swaps in the adapter for the real group.
     */
    private void initRecyclerView() {
        mCommentAdapter = new CommentDetailAdapter(mContext, mCommentDatas);
        mCommentFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mCommentAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mCommentFooterAdapter);
        addHeaderView(mCurrentGroup);
        refreshDetailBar(mLastestComments, mLastestReposts, mLastestAttitudes);
    }

    protected void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the end flag before reloading lets endless scrolling page again after a
                // pull-to-refresh.
                mNoMoreData = false;
                getWeiBoCount();
                mWeiboDetailPresent.pullToRefreshData(mCurrentGroup, mStatus, mContext);
            }
        });
    }

    /**
     * Turns the spinner on, then posts the post id to the detail endpoint and parses the
     * response's "data" field into a WeiboBean. Only the failure path turns the spinner off here.
     */
    public void getWeiBoCount() {
        mSwipeRefreshLayout.setRefreshing(true);
        OkHttpUtil.post(HttpUrl.DETAILWEIBO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String str = OkHttpUtil.decodeUnicode((String) response);
                WeiboBean weiboBean = FastJsonUtil.JsonToGetT(JSON.parseObject(str).getString("data"), new TypeReference<WeiboBean>() {
                });
                // A null result is taken to mean the post is gone, so a toast is shown and the
                // screen closes.
                if (weiboBean != null) {
                    // Example: the local flag is 0 and the server returns 1, so mStatus becomes 1
                    // and the like button is marked selected.
                    if (weiboBean.getLike() != mStatus.getLike()) {
                        mStatus.setLike(weiboBean.getLike());
                        refreshLikeView();
                    }
                    // The bar shows the server's counts, and the current list is then requested
                    // again with the same group.
                    refreshDetailBar(weiboBean.getComment_count(), weiboBean.getForwarding_count(), weiboBean.getLike_count());
                    mCurrentWeibo = weiboBean;
                    mWeiboDetailPresent.pullToRefreshData(mCurrentGroup, mStatus, mContext);
                } else {
                    ToastShow.showShort(WeiboDeatialsActivity.this, "此微博已经删除，请刷新列表重试");
                    WeiboDeatialsActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Exception e) {
                mSwipeRefreshLayout.setRefreshing(false);
                ToastShow.showShort(WeiboDeatialsActivity.this, e.getMessage());
            }
        }, OkHttpUtil.getParams(getParmsMap(mStatus.getId())));
    }

    /**
     * Parses the whole response, not a "data" field, as a UserInfoBean, and stores its id in the
     * static WeiboUtils.USERID.
     */
    private void getUsersInfo() {
        OkHttpUtil.post(HttpUrl.GETUSERINFO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String str = OkHttpUtil.decodeUnicode((String) response);
                UserInfoBean user = FastJsonUtil.JsonToGetT(str, new TypeReference<UserInfoBean>() {
                });
                WeiboUtils.USERID = user.getId();
            }
            @Override
            public void onFailure(Exception e) {

            }
        }, OkHttpUtil.getParams(null));
    }

    /**
     * The detail endpoint takes the key "id", unlike the "weibo_id" key that getParams builds for
     * delete and like.
     */
    public List<OkHttpUtil.Param> getParmsMap(int weiboId) {
        List<OkHttpUtil.Param> params = new ArrayList<>();
        params.add(new OkHttpUtil.Param("id", String.valueOf(weiboId)));
        return params;
    }

    /**
     * Empty-state update for reposts. A fresh adapter wraps the existing mRepostDatas, scroll
     * listeners are removed so no page is requested, and the bar shows 0 reposts.
     */
    public void updateEmptyRepostHeadView() {
        mNoMoreData = true;
        mRepostAdapter = new MentionDetailAdapter(mContext, mRepostDatas);
        mRepostFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mRepostAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mRepostFooterAdapter);
        mRecyclerView.clearOnScrollListeners();
        addHeaderView(mCurrentGroup);
        mRepostFooterAdapter.notifyDataSetChanged();
        refreshDetailBar(mLastestComments, 0, mLastestAttitudes);
    }

    /**
     * Same empty-state handling for comments. The comment count shows 0 and the favorite count
     * comes from the latest server copy.
     */
    public void updateEmptyCommentHeadView() {
        mNoMoreData = true;
        mCommentAdapter = new CommentDetailAdapter(mContext, mCommentDatas);
        mCommentFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mCommentAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mCommentFooterAdapter);
        mRecyclerView.clearOnScrollListeners();
        addHeaderView(mCurrentGroup);
        mCommentFooterAdapter.notifyDataSetChanged();
        refreshDetailBar(0, mLastestReposts, mLastestAttitudes);
        refreshFavCount(mCurrentWeibo.getFavorites());
    }

    /**
     * Same empty-state handling for likes, with the like count shown as 0.
     */
    public void updateEmptyLikeHeadView() {
        mNoMoreData = true;
        mLikeAdapter = new LikeDetailAdapter(mContext, mLikeDatas);
        mLikeFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mLikeAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mLikeFooterAdapter);
        mRecyclerView.clearOnScrollListeners();
        addHeaderView(mCurrentGroup);
        mLikeFooterAdapter.notifyDataSetChanged();
        refreshDetailBar(mLastestComments, mLastestReposts, 0);
        refreshFavCount(mCurrentWeibo.getFavorites());
    }

    /**
     * 刷新微博转发列表
     * resetAdapter是为了重置Adapter的数据以及LayoutManager(大部分情况下是新get到的数据)
     * 但是加载更多数据时，只需要更新Adapter中的数据，而不需要重置该参数(新的数据只需要显示在原来数据的下方)
     *
     * @param resetAdapter 是否要重置Adapter
     */
    @Override
    public void updateRepostListView(ArrayList<WeiboRepostBean> mentionlist, boolean resetAdapter) {
        // A reset rebuilds the adapter, the layout manager and the header, so scroll position is
        // lost; restoreScrollOffset can bring it back.
        if (resetAdapter) {
            mNoMoreData = false;
            mRepostAdapter = new MentionDetailAdapter(mContext, mentionlist);
            mRepostFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mRepostAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mRepostFooterAdapter);
            addHeaderView(mCurrentGroup);
            // The repost count becomes the size of the received list, e.g. 20 items show 20
            // reposts, not the server total.
            mLastestReposts = mentionlist.size();
            refreshDetailBar(mLastestComments, mLastestReposts, mLastestAttitudes);
            refreshFavCount(mCurrentWeibo.getFavorites());
        }
        // Clearing first keeps mScrollListener attached once, even though this method runs for
        // every page.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(mScrollListener);
        // The field now refers to the presenter's list, which onLoadNextPage checks before
        // requesting more.
        mRepostDatas = mentionlist;
        mRepostAdapter.setData(mentionlist);
        mRepostFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mRepostAdapter);
        mRepostFooterAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新微博评论列表
     * resetAdapter是为了重置Adapter的数据以及LayoutManager(大部分情况下是新get到的数据)
     * 但是加载更多数据时，只需要更新Adapter中的数据，而不需要重置该参数(新的数据只需要显示在原来数据的下方)
     *
     * @param resetAdapter 是否要重置Adapter
     */
    @Override
    public void updateCommentListView(ArrayList<WeiboCommentBean> commentlist, boolean resetAdapter) {
        // Same reset path as for reposts, applied to the comment adapter and the comment count.
        if (resetAdapter) {
            mNoMoreData = false;
            mCommentAdapter = new CommentDetailAdapter(mContext, commentlist);
            mCommentFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mCommentAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mCommentFooterAdapter);
            addHeaderView(mCurrentGroup);
            mLastestComments = commentlist.size();
            refreshDetailBar(mLastestComments, mLastestReposts, mLastestAttitudes);
            refreshFavCount(mCurrentWeibo.getFavorites());
        }
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(mScrollListener);
        mCommentDatas = commentlist;
        mCommentAdapter.setData(commentlist);
        // The delete listener is set again on every update. It routes a comment's delete action to
        // a confirmation dialog.
        mCommentAdapter.setmOnCommentDeleteLisener(new CommentDetailAdapter.onCommentDeleteLisener() {
            @Override
            public void onCommentDelete(WeiboCommentBean commentBean) {
                showConfirmDialog(commentBean);
            }
        });
        mCommentFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mCommentAdapter);
        mCommentFooterAdapter.notifyDataSetChanged();
    }

    /**
     * Only the positive button sends the delete request. The neutral button only closes the
     * dialog.
     */
    private void showConfirmDialog(final WeiboCommentBean commentBean) {
        new AlertDialog.Builder(this)
                .setMessage("确定刪除评论？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                deleteComments(commentBean);
                            }
                        })
                .setNeutralButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                .show();
    }

    /**
     * On success, counts and the current list are reloaded so the removed comment disappears.
     * Failure does nothing.
     */
    private void deleteComments(WeiboCommentBean commentBean) {
        OkHttpUtil.post(HttpUrl.DELETEWEIBOCOMMENT, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                OkHttpUtil.decodeUnicode((String) response);
                ToastShow.showShort(WeiboDeatialsActivity.this, "删除成功");
                getWeiBoCount();
                mWeiboDetailPresent.pullToRefreshData(mCurrentGroup, mStatus, mContext);
            }
            @Override
            public void onFailure(Exception e) {

            }
        }, OkHttpUtil.getParams(getCommentParmsMap(commentBean.getId())));
    }

    /**
     * Wraps the comment id under the key comment_id, e.g. 7 becomes comment_id=7.
     */
    private List<OkHttpUtil.Param> getCommentParmsMap(int CommentId) {
        List<OkHttpUtil.Param> params = new ArrayList<>();
        params.add(new OkHttpUtil.Param("comment_id", String.valueOf(CommentId)));
        return params;
    }

    /**
     * 刷新微博赞列表
     * resetAdapter是为了重置Adapter的数据以及LayoutManager(大部分情况下是新get到的数据)
     * 但是加载更多数据时，只需要更新Adapter中的数据，而不需要重置该参数(新的数据只需要显示在原来数据的下方)
     *
     * @param resetAdapter 是否要重置Adapter
     */
    @Override
    public void updateLikeListView(ArrayList<WeiboLikeBean> statuselist, boolean resetAdapter) {
        // Same reset path as for reposts, applied to the like adapter and the like count.
        if (resetAdapter) {
            mNoMoreData = false;
            mLikeAdapter = new LikeDetailAdapter(mContext, statuselist);
            mLikeFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mLikeAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mLikeFooterAdapter);
            addHeaderView(mCurrentGroup);
            mLastestAttitudes = statuselist.size();
            refreshDetailBar(mLastestComments, mLastestReposts, mLastestAttitudes);
            refreshFavCount(mCurrentWeibo.getFavorites());
        }
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(mScrollListener);
        mLikeDatas = statuselist;
        mLikeAdapter.setData(statuselist);
        mLikeFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mLikeAdapter);
        mLikeFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingIcon() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoadingIcon() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The group picks which adapter's item count is passed to RecyclerViewStateUtils when the
     * loading footer is shown. A value other than 1, 2 or 3 does nothing.
     */
    @Override
    public void showLoadFooterView(int currentgroup) {
        if (currentgroup == 2) {
            RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, mRepostAdapter.getItemCount(), LoadingFooter.State.Loading, null);
        } else if (currentgroup == 1) {
            RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, mCommentAdapter.getItemCount(), LoadingFooter.State.Loading, null);
        } else if (currentgroup == 3) {
            RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, mLikeAdapter.getItemCount(), LoadingFooter.State.Loading, null);
        }
    }

    @Override
    public void hideFooterView() {
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    /**
     * Setting mNoMoreData stops onLoadNextPage from requesting further pages. The footer returns
     * to its normal state rather than showing an end marker.
     */
    @Override
    public void showEndFooterView() {
        Log.d("fdbug", " onLoadNextPage mNoMoreData = " + mNoMoreData);
        mNoMoreData = true;
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void showErrorFooterView() {
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.NetWorkError);
    }

    /**
     * Every layout manager set in this class is a LinearLayoutManager, so the cast holds. The
     * saved row comes back at its saved pixel offset.
     */
    @Override
    public void restoreScrollOffset(boolean refreshData) {
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        if (refreshData) {
            // Posting the reload lets the scroll be applied before the presenter is asked for
            // fresh data.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mWeiboDetailPresent.pullToRefreshData(mCurrentGroup, mStatus, mContext);
                }
            });
        }
    }

    /**
     * Called after each adapter swap with the current group, so the subclass can attach the
     * matching header.
     */
    protected abstract void addHeaderView(int currentIndex);

    protected abstract int getHeaderViewHeight();

    /**
     * Receives the three counts to show. The empty-state updates pass 0 for the list that has no
     * items.
     */
    protected abstract void refreshDetailBar(int commentCount, int repostCount, int attitudeCount);

    protected abstract void refreshFavCount(int favCount);

    /**
     * Records the first visible row on each scroll and asks the presenter for the next page when
     * the list end is reached.
     */
    public EndlessRecyclerOnScrollListener mScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // getTop is negative when the row is partly scrolled off. For example, row 3 with top
            // -40 is restored with 40 pixels hidden above the top.
            View topView = recyclerView.getLayoutManager().getChildAt(0);
            if (null != topView) {
                lastOffset = topView.getTop();
                lastPosition = recyclerView.getLayoutManager().getPosition(topView);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (null != recyclerView) {
                View topView = recyclerView.getLayoutManager().getChildAt(0);
                if (null != topView) {
                    lastOffset = topView.getTop();
                    lastPosition = recyclerView.getLayoutManager().getPosition(topView);
                }
            }
        }

        // A page is requested only when the current group's list is non-empty and the end has not
        // been reported; otherwise a scroll to the end does nothing.
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            switch (mCurrentGroup) {
                case 1:
                    if (!mNoMoreData && mCommentDatas != null && mCommentDatas.size() > 0) {
                        showLoadFooterView(mCurrentGroup);
                        mWeiboDetailPresent.requestMoreData(mCurrentGroup, mStatus, mContext);
                    }
                    break;
                case 2:
                    if (!mNoMoreData && mRepostDatas != null && mRepostDatas.size() > 0) {
                        showLoadFooterView(mCurrentGroup);
                        mWeiboDetailPresent.requestMoreData(mCurrentGroup, mStatus, mContext);
                    }
                    break;
                case 3:
                    Log.d("fdbug", " onLoadNextPage LIKE_PAGE mNoMoreData = " + mNoMoreData);
                    if (!mNoMoreData && mLikeDatas != null && mLikeDatas.size() > 0) {
                        showLoadFooterView(mCurrentGroup);
                        mWeiboDetailPresent.requestMoreData(mCurrentGroup, mStatus, mContext);
                    }
                    break;
            }
        }
    };

    /**
     * Each tab switch clears the end flag, sets the group, and reloads the counts and the newly
     * chosen list.
     */
    public OnDetailButtonClickListener onDetailButtonClickListener = new OnDetailButtonClickListener() {
        @Override
        public void OnComment() {
            mNoMoreData = false;
            mCurrentGroup = 1;
            getWeiBoCount();
            mWeiboDetailPresent.pullToRefreshData(mCurrentGroup, mStatus, mContext);
        }

        @Override
        public void OnRetweet() {
            mNoMoreData = false;
            mCurrentGroup = 2;
            getWeiBoCount();
            mWeiboDetailPresent.pullToRefreshData(mCurrentGroup, mStatus, mContext);
        }

        @Override
        public void OnLike() {
            mNoMoreData = false;
            mCurrentGroup = 3;
            getWeiBoCount();
            mWeiboDetailPresent.pullToRefreshData(mCurrentGroup, mStatus, mContext);
        }
    };
}
