/*
 * Builds the list header for an original weibo's detail page on top of WeiboDeatialsActivity,
 * which supplies mStatus, mRecyclerView and the detail callbacks. addHeaderView inflates the
 * header once and fills in author, time, text and images. It wires the comment, repost and like
 * labels as tab switches and adds a favorite button; later calls only recolor the active tab and
 * hand the header to the adapter again. refreshDetailBar and refreshFavCount update labels
 * afterwards and need the header to exist. favorite posts a collect or a cancel depending on the
 * button's selected state.
 */
package com.zalrevan.ximitu.ui.weibo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.OthersHomeActivity;
import com.zalrevan.ximitu.activity.WeiboDeatialsActivity;
import com.zalrevan.ximitu.activity.login.LoginActivity;
import com.zalrevan.ximitu.bean.appbean.WeiboImageBean;
import com.zalrevan.ximitu.customui.gridview.FlowLayout;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.ui.weibo.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zalrevan.ximitu.ui.weibo.common.FillContent;
import com.zalrevan.ximitu.utils.common.ScreenUtils;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 原创微博详情：头部为微博本身，其转发/评论/赞数即切换列表的标签
 */
public class OriginWeiboDetailActivity extends WeiboDeatialsActivity {

    // 标签顺序即分组 1 评论, 2 转发, 3 赞
    private static final int[] TABS = {R.id.comment_num, R.id.repost_num, R.id.collection_num};

    /**
     * Created on the first addHeaderView call and reused after that.
     */
    private View mHeader;
    private ViewHolder mHolder;
    private TextView mFav;

    /**
     * Together with fillWeibo, a protected hook that decides which body layout sits inside the
     * detail_weibo box and how it is filled.
     */
    protected int getHeaderLayout() {
        return R.layout.list_item_sina;
    }

    protected void fillWeibo(ViewHolder h) {
        h.setText(R.id.sina_content, mStatus.getContent());
        showImages(h, mStatus.getImages());
    }

    @Override
    protected void addHeaderView(int currentIndex) {
        // Only the first call builds the header; the recolor loop after this block runs on every
        // call, so currentIndex 2 paints repost_num orange and the other two labels gray.
        if (mHeader == null) {
            mHeader = getLayoutInflater().inflate(R.layout.weibo_detail_header, mRecyclerView, false);
            ViewGroup box = mHeader.findViewById(R.id.detail_weibo);
            // A null convertView makes ViewHolder inflate the body layout against box, and the
            // view is then added to box by hand.
            mHolder = ViewHolder.get(this, null, box, getHeaderLayout(), 0);
            box.addView(mHolder.getConvertView());
            mHolder.setImageByUrl(R.id.sina_avatar, mStatus.getPhoto());
            mHolder.setText(R.id.sina_name, mStatus.getNickname());
            FillContent.setWeiBoTime(this, mHolder.getView(R.id.sina_time), mStatus.getCreate_time());
            fillWeibo(mHolder);
            mHolder.setOnClickListener(R.id.user_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OriginWeiboDetailActivity.this, OthersHomeActivity.class);
                    intent.putExtra("userId", mStatus.getUser_id());
                    startActivity(intent);
                }
            });
            View.OnClickListener tab = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any label other than comment or repost, which leaves collection_num, is
                    // treated as the like tab.
                    if (v.getId() == R.id.comment_num) {
                        onDetailButtonClickListener.OnComment();
                    } else if (v.getId() == R.id.repost_num) {
                        onDetailButtonClickListener.OnRetweet();
                    } else {
                        onDetailButtonClickListener.OnLike();
                    }
                }
            };
            for (int id : TABS) {
                mHolder.setOnClickListener(id, tab);
            }
            mFav = mHeader.findViewById(R.id.detail_fav);
            mFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favorite();
                }
            });
        }
        // 当前分组的标签高亮
        for (int i = 0; i < TABS.length; i++) {
            ((TextView) mHolder.getView(TABS[i])).setTextColor(Color.parseColor(i + 1 == currentIndex ? "#ff8200" : "#929292"));
        }
        ((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter()).addHeaderView(mHeader);
    }

    @Override
    protected int getHeaderViewHeight() {
        // Reports 0 until the header has been built.
        return mHeader == null ? 0 : mHeader.getHeight();
    }

    @Override
    protected void refreshDetailBar(int commentCount, int repostCount, int attitudeCount) {
        // Needs mHolder, so addHeaderView must have run first.
        mHolder.setText(R.id.comment_num, "评论 " + commentCount);
        mHolder.setText(R.id.repost_num, "转发 " + repostCount);
        mHolder.setText(R.id.collection_num, "赞 " + attitudeCount);
    }

    @Override
    protected void refreshFavCount(int favCount) {
        // The selected state doubles as the favorite flag that favorite() reads to choose between
        // collecting and cancelling.
        mFav.setSelected(favCount > 0);
        mFav.setText(favCount > 0 ? "已收藏" : "收藏");
    }

    /**
     * 收藏 / 取消收藏
     */
    private void favorite() {
        // A missing OpentIdent means no one is logged in, so the login screen opens and no request
        // is sent.
        if (MyApp.getApp().userInfo.getOpentIdent() == null) {
            IntentToActivity.intent(this, LoginActivity.class);
            return;
        }
        // Captured before the request so the callback toasts and refreshes from the state at tap
        // time.
        final boolean cancel = mFav.isSelected();
        List<OkHttpUtil.Param> params = new ArrayList<>();
        params.add(new OkHttpUtil.Param("data_id", String.valueOf(mStatus.getId())));
        OkHttpUtil.post(cancel ? HttpUrl.CANCELWEIBO : HttpUrl.COLLECTWEIBO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JSONObject result = JSON.parseObject(OkHttpUtil.decodeUnicode((String) response));
                // Any status other than 1 shows the server's msg and leaves the button as it was.
                if (result.getIntValue("status") != 1) {
                    ToastShow.showShort(OriginWeiboDetailActivity.this, result.getString("msg"));
                    return;
                }
                ToastShow.showShort(OriginWeiboDetailActivity.this, cancel ? "已取消收藏" : "收藏成功");
                // Sets the button locally to collected (1) or not (0) without waiting for the
                // count reload.
                refreshFavCount(cancel ? 0 : 1);
                getWeiBoCount(); // 列表刷新时按最新的收藏状态显示
            }

            @Override
            public void onFailure(Exception e) {
                ToastShow.showShort(OriginWeiboDetailActivity.this, e.getMessage());
            }
        }, OkHttpUtil.getParams(params));
    }

    protected void showImages(ViewHolder h, final ArrayList<WeiboImageBean> images) {
        // The container hides for both null and empty lists; with an empty list the loop adds
        // nothing.
        h.getView(R.id.image_container).setVisibility(images == null || images.isEmpty() ? View.GONE : View.VISIBLE);
        if (images == null) {
            return;
        }
        FlowLayout grid = h.getView(R.id.image_grid);
        // Three square cells per row after 36 dp of margins: on a 1080 px screen where 36 dp is
        // 108 px, (1080 − 108) / 3 = 324 px per side.
        int size = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(36)) / 3;
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            View v = getLayoutInflater().inflate(R.layout.grid_item_image, null);
            View item = v.findViewById(R.id.sina_image_item);
            item.getLayoutParams().width = size;
            item.getLayoutParams().height = size;
            ((SimpleDraweeView) v.findViewById(R.id.sina_image_pic)).setImageURI(UriUtil.getUri(images.get(i).getPath()));
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OriginWeiboDetailActivity.this, ImageDetailsActivity.class);
                    // Passes the whole list with the tapped index so the viewer opens at that
                    // image.
                    intent.putParcelableArrayListExtra("imagelist_url", images);
                    intent.putExtra("image_position", position);
                    startActivity(intent);
                }
            });
            grid.addView(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
