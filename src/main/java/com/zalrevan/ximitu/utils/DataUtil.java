/*
 * Builds the fixed item lists for two menu screens, where each entry pairs a label with an icon or
 * a text value, an int flag and a ListenerSet constant used as its action key. getSettingsData
 * reads the cache size and version name at call time, so each list reflects the state at the
 * moment it is built.
 */
package com.zalrevan.ximitu.utils;

import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.bean.appbean.MyFraItemBean;
import com.zalrevan.ximitu.bean.appbean.SettingItemBean;
import com.zalrevan.ximitu.listeners.ListenerSet;
import com.zalrevan.ximitu.utils.currency.DataCleanManager;
import com.zalrevan.ximitu.utils.currency.VersionUtil;

import java.util.ArrayList;
import java.util.List;

public class DataUtil {



    /**
     * Returns a new list of five entries in display order, with 0 as the int argument for every
     * entry.
     */
    public static List<MyFraItemBean>getMyFraItemData(){
        List<MyFraItemBean>beans=new ArrayList<>();
        beans.add(new MyFraItemBean("我的消息", R.mipmap.messege,0, ListenerSet.founction_messege));
        beans.add(new MyFraItemBean("宝宝档案",R.mipmap.file,0,ListenerSet.founction_file));
        beans.add(new MyFraItemBean("我的钱包",R.mipmap.money,0,ListenerSet.founction_money));
        beans.add(new MyFraItemBean("我的收藏",R.mipmap.collect,0,ListenerSet.founction_collect));
        beans.add(new MyFraItemBean("拾光机",R.mipmap.time,0,ListenerSet.founction_time));
        return beans;
    }
    /**
     * These are the values for the third SettingItemBean argument: 1 for the entries with empty
     * text, and 0 for the two entries that show a value.
     */
    public final static  int hasrow=1;
    public final static  int norow=0;
    public static List<SettingItemBean>getSettingsData(){
        List<SettingItemBean>beans=new ArrayList<>();
        // If the current activity is null or the size lookup throws, the entry still appears with
        // "0B", so the list length does not depend on that failure.
        try {
            beans.add(new SettingItemBean("清除缓存", ""+ DataCleanManager.getCacheSize(MyApp.getApp().activity.getCacheDir()),norow, ListenerSet.founction_clearcache));
        }catch (Exception e){
            beans.add(new SettingItemBean("清除缓存","0B",norow, ListenerSet.founction_clearcache));
        }
        beans.add(new SettingItemBean("版本更新", VersionUtil.getVersionName(MyApp.getApp()),norow,ListenerSet.founction_check));
        beans.add(new SettingItemBean("用户使用协议","",hasrow,ListenerSet.founction_userAgreement));
        beans.add(new SettingItemBean("关于我们","",hasrow,ListenerSet.founction_aboutus));
        beans.add(new SettingItemBean("建议反馈","",hasrow,ListenerSet.founction_feedback));
        // The null entries are real list members, one after the feedback entry and one at the end,
        // so any consumer must check each element for null before reading it.
        beans.add(null);
        beans.add(new SettingItemBean("第三方账户","",hasrow,ListenerSet.founction_bindonaccount));
        beans.add(null);
        return beans;
    }
}
