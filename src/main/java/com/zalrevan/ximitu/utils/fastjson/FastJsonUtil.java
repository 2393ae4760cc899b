/*
 * Converts between JSON text and Java objects through two libraries: fastjson parses into maps,
 * generic types and the RedPointUtil and ExdBean beans, while one shared Gson instance serializes
 * objects and backs both fromJson overloads. getParams sends a request-parameter map through
 * toJson. The parsing helpers handle bad input in different ways: some return null or an empty
 * bean, one logs the error, and the Gson ones catch the exception and return null.
 */
package com.zalrevan.ximitu.utils.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.zalrevan.ximitu.bean.appbean.ExdBean;
import com.zalrevan.ximitu.utils.common.RedPointUtil;
import com.zalrevan.ximitu.utils.currency.MyLog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class FastJsonUtil {
    /**
     * 讲String解析成Map对象
     * @param json
     * @return
     */
    public static Map<String, String> JsonToGetMap(String json) {
        // The input must be non-null, and an empty string returns null rather than an empty map.
        if(json.length()==0){
            return null;
        }
        Map<String, String> map = JSON.parseObject(json,
                new TypeReference<Map<String, String>>() {
                });
        if(map==null){
            return null;
        }
        return map;
    }

    public static <T> T JsonToGetT(String json, TypeReference<T> type) {
        T t;
        try {
            t = JSON.parseObject(json, type);
        }catch (Exception e){
            MyLog.I("解析失敗："+e.getMessage());
            t = JSON.parseObject("", type);
        }
        return t;
    }


    public static String getParams(HashMap<String, Object> map) {
        String params = toJson(map);
        return params;
    }

    /**
     * One Gson instance is shared by toJson and both fromJson overloads.
     */
    private static final Gson gson =new Gson();

    // 将对象转换成Json字符串
    public static String toJson( Object src) {
            String gsonString = null;
            gsonString = gson.toJson(src);
        return gsonString;
    }

    // Json转对象
    public static <T>  T fromJson(String gsonString, Type typeOfT) {
        T t = null;
        try {
            t = gson.fromJson(gsonString, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    // Json转对象
    public static <T>  T fromJson(String gsonString, Class<T> cls) {
        T t = null;
        try {
            t =  gson.fromJson(gsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }


    public static  RedPointUtil JsonToGetPointUtil(String json) {
        if (json.length() == 0) {
            return new RedPointUtil();
        }
        // The outer object is parsed first and its "list" field is read back as text, so
        // {"list":{...}} yields a bean built from the inner object.
        com.alibaba.fastjson.JSONObject j = JSON.parseObject(json);
        String s =j.getString("list");
        RedPointUtil h = JSON.parseObject(s,new TypeReference<RedPointUtil>() {});
        return h;
    }
    public static ExdBean JsonToGetExdBean(String json) {
        if (json.length() == 0) {
            return new ExdBean();
        }
        ExdBean h = JSON.parseObject(json,new TypeReference<ExdBean>() {});
        return h;
    }

}
