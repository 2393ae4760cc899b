/*
 * Reusable list-row holder: get either inflates a new row and stores the holder in its tag, or
 * returns the holder already stored on a recycled view. getView caches child views by id in a
 * SparseArray, so findViewById runs once per id per row, and the text, image and click helpers all
 * go through it.
 */
package com.zalrevan.ximitu.customui.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

/**
 * 通用列表项 ViewHolder（保存在 convertView 的 tag 里）
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view whose tag is not a ViewHolder gets a new row; for a reused view layoutId
        // is not compared and position is not used.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A failed lookup caches null, so a missing id is searched again on the next call; the
        // unchecked cast means a wrong view type fails at the caller with ClassCastException.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setText(int viewId, String text, int backgroundRes) {
        setText(viewId, text);
        getView(viewId).setBackgroundResource(backgroundRes);
    }

    public void setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // Fresco views load through their own setImageURI with a Uri; any other ImageView goes
        // through Universal Image Loader with a path string.
        if (view instanceof SimpleDraweeView) {
            view.setImageURI(UriUtil.getUri(url));
        } else {
            ImageLoader.getInstance().displayImage(UriUtil.getUriPath(url), view);
        }
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
