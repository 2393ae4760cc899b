/*
 * Full-screen image viewer. The WeiboImageBean list comes from the "imagelist_url" extra, and an
 * inline PagerAdapter makes one SimpleDraweeView per page from each item's path. The pager opens
 * at "image_position". Tapping any image closes the screen, and a page listener keeps the
 * "n/total" label in step with the visible page.
 */
package com.zalrevan.ximitu.ui.weibo.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.WeiboImageBean;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.util.ArrayList;

/**
 * 全屏查看图片，左右滑动切换，点击关闭
 */
public class ImageDetailsActivity extends BaseActivity {

    private ArrayList<WeiboImageBean> mImages;
    private TextView mIndex;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_image_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This extra must be present, because getCount and showIndex read the list's size without
        // a null check.
        mImages = getIntent().getParcelableArrayListExtra("imagelist_url");
        mIndex = (TextView) findViewById(R.id.image_index);
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(ImageDetailsActivity.this);
                // FIT_CENTER shows the whole image inside the page, scaled without cropping.
                image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                image.setImageURI(UriUtil.getUri(mImages.get(position).getPath()));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key object is the view added in instantiateItem, so removing it releases the
                // page.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("image_position", 0);
        // showIndex is also called directly below, because no selection event arrives when the
        // starting page is already the current one, as with position 0.
        pager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Shows a one-based position, so position 2 of 5 images gives "3/5".
        mIndex.setText((position + 1) + "/" + mImages.size());
    }
}
