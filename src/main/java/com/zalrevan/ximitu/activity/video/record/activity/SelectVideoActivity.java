/*
 * Lists the device's videos in a grid and lets the user pick one to clip. On create it titles the
 * bar, then builds an adapter whose cells show each video's thumbnail, title and formatted size,
 * and fills it from MediaStoreUtil's video list. Tapping a cell starts ClipActivity with that
 * video's path and closes this screen; Back opens CameraActivity instead.
 */
package com.zalrevan.ximitu.activity.video.record.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.video.ClipActivity;
import com.zalrevan.ximitu.activity.video.util.VideoInfo;
import com.zalrevan.ximitu.customui.barstyle.BarPanel;
import com.zalrevan.ximitu.customui.listview.CommonAdapter;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.interfaces.BarInterface;
import com.zalrevan.ximitu.listeners.MClickListener;
import com.zalrevan.ximitu.utils.camerautil.MediaStoreUtil;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.imageloader.FileSizeUtil;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectVideoActivity extends BaseActivity implements BarInterface {
    @BindView(R.id.gridview)
    GridView gridview;

    /**
     * Holds the videos handed to the adapter; it starts empty and is filled once in inIt.
     */
    List<VideoInfo> videoInfos = new ArrayList<>();
    CommonAdapter<VideoInfo> adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_selectvideo;
    }


    @Override
    public void setBar() {
        //标题
        BarPanel barPanel = (BarPanel) findViewById(R.id.barpanel);

        barPanel.setBar("选择视频", "", View.GONE, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setBar and inIt run after super.onCreate, which must already have set the layout and
        // bound gridview, or findViewById and setAdapter would fail.
        setBar();
        inIt();
    }

    private void inIt() {
        showWaitDialog(-1, "加载中...");
        adapter = new CommonAdapter<VideoInfo>(this, R.layout.list_item_video) {
            @Override
            public void convert(ViewHolder helper, VideoInfo item) {

                RelativeLayout bg = helper.getView(R.id.video_item);
                SimpleDraweeView image = helper.getView(R.id.video_image);

                image.setImageURI(UriUtil.getUri(item.getThumbPath()));

                helper.setText(R.id.video_text, item.getTitle() );
                helper.setText(R.id.video_size, "" + FileSizeUtil.FormetFileSize(item.getSize()));
                // The listener carries the row's item, so the click handler reads the video back
                // from bean rather than from the enclosing convert call.
                bg.setOnClickListener(new MClickListener(item,helper,0){
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        VideoInfo item = (VideoInfo) bean;
                        // This screen finishes after starting ClipActivity, so Back from the clip
                        // screen does not return to the picker.
                        ClipActivity.start(SelectVideoActivity.this, item.getPath());
                        finish();
                    }
                });
            }
        };
        gridview.setAdapter(adapter);
        // The media store is queried synchronously on this call, between showing and hiding the
        // wait dialog.
        videoInfos.addAll(MediaStoreUtil.getInstence().getVideoList());
        adapter.setData(videoInfos);
        hideWaitIngDialog();
    }


    /**
     * 返回键处理事件
     */
    @Override
    public void onBackPressed() {
        // Back returns to CameraActivity rather than simply closing, and finish removes this
        // picker from the stack.
        IntentToActivity.intent(this, CameraActivity.class);
        finish();
    }
}
