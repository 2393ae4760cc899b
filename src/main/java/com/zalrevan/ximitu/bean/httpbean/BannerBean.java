/*
 * One banner slide: an image to show and a url tied to it.
 */
package com.zalrevan.ximitu.bean.httpbean;

/**
 * 短视频页轮播图
 */
public class BannerBean {
    public String image;
    public String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
