/*
 * Scales bitmaps to fit the screen while keeping their aspect ratio, using the screen size from
 * Util and the dp conversion from SystemUtil. Both getBitmip overloads compute integer target
 * sizes and pass them to zoomImage, which does the resampling with a scaling Matrix.
 */
package com.zalrevan.ximitu.utils.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.zalrevan.ximitu.utils.currency.SystemUtil;
import com.zalrevan.ximitu.utils.currency.Util;

public class BitMapUtil {
    /***
     * 缩放bitmap 到当前的 界面的 现实范围内
     *
     * @param context
     * @param loadedImage
     * @return
     */
    public static Bitmap getBitmip(Context context, Bitmap loadedImage, int dp) {
        //判断是否需要处理
        if (loadedImage == null) {
            return null;
        }
        int Width = loadedImage.getWidth();
        int hight = loadedImage.getHeight();
        Bitmap newbitmap = null;
        // The target edge is the screen width minus a dp margin in pixels, and the image's longer
        // side is set to it. For example, a 2000x1000 image with a 1000px target gets height
        // 1000*1000/2000 = 500, so it becomes 1000x500.
        int currwight = Util.getScreenWidth(context) - SystemUtil.dip2px(context, dp);
        if (Width >= hight) {
            int height = hight * currwight / Width;
            newbitmap = zoomImage(loadedImage, currwight, height);
        } else {
            // For portrait images the height takes the target size and the width shrinks in
            // proportion. Integer division truncates.
            int widht = Width * currwight / hight;
            newbitmap = zoomImage(loadedImage, widht, currwight);
        }
        return newbitmap;
    }

    public static Bitmap getBitmip(Context context, Bitmap loadedImage) {
        //判断是否需要处理
        if (loadedImage == null) {
            return null;
        }
        int Width = loadedImage.getWidth();
        int hight = loadedImage.getHeight();
        Bitmap newbitmap = null;
        int currwight = Util.getScreenWidth(context);
        int currHight = Util.getScreenHeight(context);
        if (Width >= hight) {
            int height = hight * currwight / Width;
            newbitmap = zoomImage(loadedImage, currwight, height);
        } else {
            // A portrait image is first fitted to the screen height. If that makes it wider than
            // the screen, it is fitted to the width instead. For example, on a 1080x1920 screen a
            // 1000x1200 image gets width 1600, which is too wide, so the height becomes
            // 1920*1080/1600 = 1296 and the result is 1080x1296.
            int widht = Width * currHight / hight;
            if (widht > currwight) {
                int height = currHight * currwight / widht;
                newbitmap = zoomImage(loadedImage, currwight, height);
            } else {
                newbitmap = zoomImage(loadedImage, widht, currHight);
            }
        }
        return newbitmap;
    }


    /***
     * 按固定大小缩放图片
     *
     * @param bgimage
     * @param newWidth
     * @param newHeight
     * @return
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }
}
