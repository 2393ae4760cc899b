/*
 * Image picker over the device's MediaStore images. onCreate queries every image path newest
 * first, leaves out paths already passed in "selectedImglist", and shows the rest in a grid
 * through MyGirdViewAdapter. The done button gathers the beans marked selected and returns them as
 * ImageInfo objects under "selectImgList". Cancel, or done with nothing chosen, finishes without
 * setting a result.
 */
package com.zalrevan.ximitu.ui.weibo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.TimeImageBean;
import com.zalrevan.ximitu.customui.gridview.MyGirdViewAdapter;
import com.zalrevan.ximitu.ui.weibo.common.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 从系统相册(MediaStore)多选图片，结果 selectImgList 为新选的 ArrayList<ImageInfo>(没选则无结果)；
 * 传入的 selectedImglist(已选图片)不再列出
 */
public class AlbumActivity extends BaseActivity {

    /**
     * mImages and mPaths are parallel lists: index i in each refers to the same image. The done
     * button relies on this to recover the plain path.
     */
    private ArrayList<TimeImageBean> mImages = new ArrayList<>();
    private ArrayList<String> mPaths = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_album;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Absolute paths of images the caller already holds, used to filter them out of the grid.
        HashSet<String> chosen = new HashSet<>();
        ArrayList<ImageInfo> selected = getIntent().getParcelableArrayListExtra("selectedImglist");
        if (selected != null) {
            for (ImageInfo info : selected) {
                chosen.add(info.getImageFile().getAbsolutePath());
            }
        }
        // Only the DATA column, the file path, is read. Sorting by DATE_ADDED descending lists the
        // newest images first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped. A path is left out only when it matches a
                // string in chosen exactly.
                if (path != null && !chosen.contains(path)) {
                    TimeImageBean bean = new TimeImageBean();
                    bean.image = "file://" + path;
                    mImages.add(bean);
                    mPaths.add(path);
                }
            }
            // The cursor is closed only when the query returned one. A null cursor leaves the grid
            // empty.
            cursor.close();
        }
        MyGirdViewAdapter adapter = new MyGirdViewAdapter(this, mImages);
        adapter.setOnImgSelectListener(new MyGirdViewAdapter.OnImgSelectListener() {
            @Override
            public void OnSelect(ArrayList<TimeImageBean> selectImgList) {
            }

            @Override
            public void OnDisSelect(ArrayList<TimeImageBean> selectImgList) {
            }
        });
        ((GridView) findViewById(R.id.album_grid)).setAdapter(adapter);
        findViewById(R.id.album_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.album_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ImageInfo> list = new ArrayList<>();
                // Walks mImages by index so that mPaths.get(i) is the path of the same image.
                for (int i = 0; i < mImages.size(); i++) {
                    if (mImages.get(i).isSelected()) {
                        ImageInfo info = new ImageInfo();
                        info.setIsSelected(true);
                        info.setImageFile(new File(mPaths.get(i)));
                        list.add(info);
                    }
                }
                // With nothing selected, no result is set and the caller sees the default
                // RESULT_CANCELED. The list holds only newly picked images, not the ones passed
                // in.
                if (!list.isEmpty()) {
                    setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("selectImgList", list));
                }
                finish();
            }
        });
    }
}
