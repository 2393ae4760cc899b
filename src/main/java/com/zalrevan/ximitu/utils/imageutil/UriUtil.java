/*
 * Turns image path strings into Uris or full path strings for loading, and loads animated GIFs
 * into a Fresco view. getUri and getUriPath run the same ordered checks, which test for substrings
 * rather than prefixes: a local-image marker, the external storage directory, "http", and then the
 * resource base URL. Only relative server paths are changed, by adding the base URL in front. Each
 * branch logs the path it took.
 */
package com.zalrevan.ximitu.utils.imageutil;

import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.utils.MString;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.MyLog;

import java.io.File;

public class UriUtil {
    public static Uri getUri(String path){
        Uri u = null;
        //开始解析
        if(path==null||path.length()==0){
            return null;
        }else if (path.contains(MString.getInstence().LOCALIMAGEHEAD)) {//如果是系统自带的文件
            u = Uri.parse(path);
            MyLog.I("path1==" + path);
        }
        // 为本地图片文件
        else if (path.contains(Environment.getExternalStorageDirectory() + "/")) {
            u = Uri.fromFile(new File(path));
            MyLog.I("path2==" + path);
        }
        //为远程图片
        else if (path.contains("http")) {
            u = Uri.parse(path);
            MyLog.I("path3==" + path);
        }
        //为服务器网络图片地址
        else if (!path.contains(HttpUrl.getResourseBaseUrl())) {
            u = Uri.parse(HttpUrl.getResourseBaseUrl() + "/" + path);
            MyLog.I("path4==" + HttpUrl.getResourseBaseUrl() + "/" + path);
        }else{
            u = Uri.parse(path);
            MyLog.I("path5==" + path);
        }
        return u;
    }
    /**
     * 使用fresco 加载 gif 图片
     *
     * @param loadGif
     * @param url
     */
    public static void loadGif(SimpleDraweeView loadGif, String url) {
        Uri uri = Uri.parse(url);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                //设置uri
                .setUri(uri)
                .build();
        // The view is made visible before the controller is attached, and the animation starts on
        // its own once it loads.
        loadGif.setVisibility(View.VISIBLE);
        loadGif.setController(draweeController);
    }
    public static  String getUriPath(String path){
        String u = null;
        //开始解析
        if(path==null||path.length()==0){
            return path;
        }else if (path.contains(MString.getInstence().LOCALIMAGEHEAD)) {//如果是系统自带的文件
            u =path;
            MyLog.I("path1==" + path);
        }
        // 为本地图片文件
        else if (path.contains(Environment.getExternalStorageDirectory() + "/")) {
            u = path;
            MyLog.I("path2==" + path);
        }
        //为远程图片
        else if (path.contains("http")) {
            u = path;
            MyLog.I("path3==" + path);
        }
        //为服务器网络图片地址
        else if (!path.contains(HttpUrl.getResourseBaseUrl())) {
            u = HttpUrl.getResourseBaseUrl() + "/" + path;
            MyLog.I("path4==" + HttpUrl.getResourseBaseUrl() + "/" + path);
        }else{
            u = path;
            MyLog.I("path5==" + path);
        }
        return u;
    }
}
