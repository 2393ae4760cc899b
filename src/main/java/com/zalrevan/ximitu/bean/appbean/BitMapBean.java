/*
 * Pairs a Bitmap with two long values, alltime and currtime.
 */
package com.zalrevan.ximitu.bean.appbean;

import android.graphics.Bitmap;

import com.zalrevan.ximitu.utils.camerautil.CameraUtil;

public class BitMapBean {

    public long alltime;
    public Bitmap bitmap;
    public long currtime;

    public long getAlltime() {
        return alltime;
    }

    public void setAlltime(long alltime) {
        this.alltime = alltime;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Stores whatever CameraUtil.compressImage returns rather than the Bitmap passed in; assigning
     * the public bitmap field directly skips that call and keeps the original.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = CameraUtil.compressImage(bitmap);
    }

    public long getCurrtime() {
        return currtime;
    }

    public void setCurrtime(long currtime) {
        this.currtime = currtime;
    }
}
