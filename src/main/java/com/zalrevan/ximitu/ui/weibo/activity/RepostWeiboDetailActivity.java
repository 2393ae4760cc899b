/*
 * Detail screen for a repost, reusing OriginWeiboDetailActivity with a different header layout.
 * fillWeibo shows the repost text from mStatus, then the forwarded weibo's author, text and
 * images. Tapping the forwarded block opens that weibo in its own detail screen.
 */
package com.zalrevan.ximitu.ui.weibo.activity;

import android.content.Intent;
import android.view.View;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.bean.appbean.WeiboBean;
import com.zalrevan.ximitu.customui.listview.ViewHolder;

/**
 * 转发微博详情：头部为转发内容和被转发的原微博
 */
public class RepostWeiboDetailActivity extends OriginWeiboDetailActivity {

    @Override
    protected int getHeaderLayout() {
        return R.layout.list_item_repost_weibo;
    }

    @Override
    protected void fillWeibo(ViewHolder h) {
        h.setText(R.id.retweet_content, mStatus.getContent());
        final WeiboBean origin = mStatus.getForwarding();
        // A missing forwarded weibo, or one with id 0, is shown as deleted and its images are
        // hidden. No click listener is set in that case, so the block opens nothing.
        if (origin == null || origin.getId() == 0) {
            h.setText(R.id.origin_weibo_content, "此微博已经删除");
            h.getView(R.id.image_container).setVisibility(View.GONE);
            return;
        }
        h.setText(R.id.sina_content, origin.getNickname());
        h.setText(R.id.origin_weibo_content, origin.getContent());
        showImages(h, origin.getImages());
        h.setOnClickListener(R.id.origin_contnet, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RepostWeiboDetailActivity.this, OriginWeiboDetailActivity.class);
                // The forwarded WeiboBean is passed whole under the "weiboitem" extra.
                intent.putExtra("weiboitem", origin);
                startActivity(intent);
            }
        });
    }
}
