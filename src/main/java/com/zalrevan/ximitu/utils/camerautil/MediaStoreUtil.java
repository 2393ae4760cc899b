package com.zalrevan.ximitu.utils.camerautil;

import android.database.Cursor;
import android.provider.MediaStore;

import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.activity.video.util.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体库中的视频
 */
public class MediaStoreUtil {

    private static MediaStoreUtil instence;

    public static MediaStoreUtil getInstence() {
        if (instence == null) {
            instence = new MediaStoreUtil();
        }
        return instence;
    }

    /**
     * 手机上的全部视频(新的在前)
     */
    public List<VideoInfo> getVideoList() {
        List<VideoInfo> list = new ArrayList<>();
        Cursor cursor = MyApp.getApp().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.SIZE}, null, null, MediaStore.Video.Media.DATE_ADDED + " desc");
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            VideoInfo info = new VideoInfo();
            info.setPath(cursor.getString(1));
            info.setTitle(cursor.getString(2));
            info.setSize(cursor.getLong(3));
            info.setThumbPath(getThumbPath(cursor.getLong(0)));
            list.add(info);
        }
        cursor.close();
        return list;
    }

    private String getThumbPath(long videoId) {
        String path = null;
        Cursor cursor = MyApp.getApp().getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Thumbnails.DATA}, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                new String[]{String.valueOf(videoId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
