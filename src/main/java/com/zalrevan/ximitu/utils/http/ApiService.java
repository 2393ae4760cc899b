/*
 * Declares the Retrofit endpoints: a multipart POST that uploads a file with a description part,
 * and a GET for the video list that takes its query parameters from a map.
 */
package com.zalrevan.ximitu.utils.http;

import com.zalrevan.ximitu.bean.appbean.DirectseedingBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {
    public static final String Base_URL = "http://203.0.113.17:9012/";

    /**
     * Returns a Call that the caller must enqueue or execute.
     */
    @Multipart
    @POST("upload")
    Call<ResponseBody> upload(@Part("description") RequestBody description,
                              @Part MultipartBody.Part file);

    /**
     * Returns an RxJava Observable instead of a Call.
     */
    @GET("videoControl/videoList")
    Observable<DirectseedingBean> getVideoList(@QueryMap Map<String, String> map);
}
