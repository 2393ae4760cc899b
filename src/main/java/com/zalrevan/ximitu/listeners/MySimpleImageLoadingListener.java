/*
 * Image-loading listener that keeps a holder object given at construction and passes it to an
 * abstract completion hook when an image finishes loading.
 */
package com.zalrevan.ximitu.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public abstract class MySimpleImageLoadingListener extends SimpleImageLoadingListener
{
    Object hollder;

    public MySimpleImageLoadingListener(Object holld)
    {
        hollder = holld;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage)
    {
        // The subclass hook runs before the superclass's onLoadingComplete, so the holder-aware
        // code sees the loaded bitmap first.
        onLoadingComplete(imageUri, view, loadedImage, hollder);
        super.onLoadingComplete(imageUri, view, loadedImage);
    }

    public abstract void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage, Object hollder);
}
