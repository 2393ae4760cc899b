package com.zalrevan.ximitu.utils.camerautil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalrevan.ximitu.utils.currency.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩
 */
public class CameraUtil {

    /**
     * 上传图片的最长边
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 质量压缩到 100KB 以内
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.size() / 1024 > 100 && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
    }

    /**
     * 缩小并压缩图片,另存到应用目录,返回新路径(失败时返回原路径)
     */
    public static String saveToString(String path) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int size = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / size > MAX_SIDE) {
                size *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = size;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap == null) {
                return path;
            }
            File dir = new File(ClipPathUtil.getAPPPath() + "/image");
            dir.mkdirs();
            File file = File.createTempFile("up_", ".jpg", dir);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            bitmap.recycle();
            return file.getAbsolutePath();
        } catch (Exception e) {
            MyLog.I(e);
            return path;
        }
    }
}
