package com.zalrevan.ximitu.utils.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 高斯模糊(缩小后做两遍盒式模糊)
 */
public class UtilBitmap {

    private static final int SCALE = 8;

    /**
     * 模糊 ImageView 当前的图片并盖上一层颜色
     */
    public static void blurImageView(Context context, ImageView imageView, float radius, int color) {
        Drawable d = imageView.getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return;
        }
        Bitmap src = ((BitmapDrawable) d).getBitmap();
        int w = Math.max(1, src.getWidth() / SCALE);
        int h = Math.max(1, src.getHeight() / SCALE);
        Bitmap bitmap = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(1, (int) (radius / SCALE));
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blur(pixels, tmp, w, h, r);
        blur(tmp, pixels, h, w, r);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        new Canvas(bitmap).drawColor(color);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 横向盒式模糊,结果转置写入 out
     */
    private static void blur(int[] in, int[] out, int w, int h, int r) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 2 * r + 1;
                for (int k = -r; k <= r; k++) {
                    int c = in[y * w + Math.min(w - 1, Math.max(0, x + k))];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                out[x * h + y] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
