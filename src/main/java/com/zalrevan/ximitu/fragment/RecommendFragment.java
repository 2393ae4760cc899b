/*
 * Shows a paged list of recommended goods with pull-to-refresh, plus a LoadView that reports how
 * the first-page load went. A header pull, and Init, request page 1 and replace beanList; a footer
 * pull requests the next page through pageNum and appends it. A successful page-1 load hides the
 * loading state, and a failed request shows a retry action that repeats the header refresh.
 * Group-buy rows show a countdown to the item's end time, and tapping a row opens that product's
 * page.
 */
package com.zalrevan.ximitu.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.bean.appbean.GoodsBean;
import com.zalrevan.ximitu.customui.listview.CommonAdapter;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.customui.load.LoadView;
import com.zalrevan.ximitu.customui.pulltorefresh.PullToRefreshView;
import com.zalrevan.ximitu.interfaces.LoadInterface;
import com.zalrevan.ximitu.listeners.ListenerMethod;
import com.zalrevan.ximitu.ui.weibo.common.DateUtils;
import com.zalrevan.ximitu.ui.weibo.common.TimeUtils;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 精品推荐
 */
public class RecommendFragment extends BaseFragment  implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener,LoadInterface {

    @BindView(R.id.recyclerview)
    ListView recyclerview;
    @BindView(R.id.refresh_view)
    PullToRefreshView refreshView;
    @BindView(R.id.load_item)
    LoadView loadItem;

    CommonAdapter adapter;
    /**
     * Goods behind the rows. It is null until the first page-1 load succeeds, replaced on each
     * refresh, extended by loadMoreData, and indexed by position in the item click handler.
     */
    ArrayList<GoodsBean> beanList;


    private View rootView;
    /**
     * Last page requested. A header refresh resets it to 1, and each footer load pre-increments
     * it.
     */
    private int pageNum=1;
    /**
     * Builds the fragment with the given text stored under "info" in its arguments.
     */
    public static BaseFragment newInstance(String info) {
        Bundle args = new Bundle();
        BaseFragment fragment = new RecommendFragment();
        args.putString("info", info);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recommend, container, false);
        // Views are bound before Init, which attaches listeners and the adapter to them and starts
        // the first load.
        ButterKnife.bind(this, rootView);
        Init();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    /**
     * Wires both refresh listeners, builds the goods row adapter and the row click handler, then
     * loads page 1.
     */
    private void Init(){
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        adapter=new CommonAdapter<GoodsBean>(getActivity(),R.layout.list_item_recommend) {
            @Override
            public void convert(ViewHolder viewHolder, GoodsBean item) {
                viewHolder.setText(R.id.recommmend_goods_name,item.getTitle());
                viewHolder.setImageByUrl(R.id.recommmend_image,item.getImage());
                LinearLayout timeLayout=(LinearLayout)viewHolder.getView(R.id.recommmend_tuan_time);
                CountdownView textView=(CountdownView)viewHolder.getView(R.id.recommmend_last_time);
                ImageView tuan=(ImageView)viewHolder.getView(R.id.recommmend_tuangou_image);
                // Only is_team equal to 1 shows the group-buy badge and countdown. Any other value
                // hides both with GONE, which also resets a reused row.
                if(item.getIs_team()==1){
                    timeLayout.setVisibility(View.VISIBLE);
                    tuan.setVisibility(View.VISIBLE);
                    // Without an end time, the countdown is left untouched.
                    if(item.getEnd_time()!=null) {
                        Date data=DateUtils.parseDate(item.getEnd_time(),"yyyy-MM-dd HH:mm:ss");
                        TimeUtils timeUtils=TimeUtils.instance(getActivity());
                        // timedata is read as days, hours and minutes left, in that order, and the
                        // millisecond sums below rely on that order.
                        long[]timedata=timeUtils.getLastTime(data.getTime());
            /*
             * 剩余不足一天时不显示天，不足一小时时再不显示小时。
             */
                        long timeRemaining=0;
                        // config stays null when at least a day is left, or when all three parts
                        // are zero.
                        DynamicConfig config=null;
                        if(timedata[0]!=0){
                             // Example: {1, 3, 5} gives 86,400,000 + 10,800,000 + 300,000 =
                             // 97,500,000 ms. The parts are long, so the products are computed in
                             // long.
                             timeRemaining=timedata[0]*24*60*60*1000+timedata[1]*60*60*1000+timedata[2]*60*1000;
                        }
                        else {
                            if(timedata[1]!=0){
                                config = new DynamicConfig.Builder()
                                        .setShowDay(false)
                                        .build();
                                // Example: {0, 2, 30} gives 7,200,000 + 1,800,000 = 9,000,000 ms,
                                // with the day field hidden.
                                timeRemaining=timedata[1]*60*60*1000+timedata[2]*60*1000;
                            }
                            else{
                                if(timedata[2]!=0){
                                    config = new DynamicConfig.Builder()
                                            .setShowDay(false)
                                            .setShowHour(false)
                                            .build();
                                    // Example: {0, 0, 45} gives 2,700,000 ms, with days and hours
                                    // hidden. All three zero keep timeRemaining at 0.
                                    timeRemaining=timedata[2]*60*1000;
                                }
                            }
                        }
                        MyLog.I(MyApp.getLog()+"timeRemaining="+timeRemaining);
                        // The display config is applied before start, so the countdown begins in
                        // the chosen layout.
                        textView.dynamicShow(config);
                        textView.start(timeRemaining);
                    }
                }
                else{
                    timeLayout.setVisibility(View.GONE);
                    tuan.setVisibility(View.GONE);

                }
                TextView tv=(TextView)viewHolder.getView(R.id.recommmend_goods_last_price);
                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv.getPaint().setAntiAlias(true);//抗锯齿
                // Draws the market price struck through and anti-aliased; setFlags replaces the
                // paint's whole flag set.
                tv.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
                viewHolder.setText(R.id.recommmend_goods_current_price,String.valueOf(item.getPrice()));
                viewHolder.setText(R.id.recommmend_goods_last_price,String.valueOf(item.getMarket_price()));
            }
        };
        recyclerview.setAdapter(adapter);
        // Indexes beanList by the clicked position and opens that product's page, with the user's
        // identifier and the goods id in the query.
        recyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsBean item=beanList.get(position);
                ListenerMethod.founction_ToWeb("",
                        "/home/product/productDetail?code="+
                                MyApp.getApp().userInfo.getOpentIdent()+"&id="+item.getId());
            }
        });
        onHeaderRefresh(refreshView);
    }

    /**
     * Resets pageNum before reloading, so the next footer pull asks for page 2. The header is
     * marked complete right after the request is issued.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageNum=1;
        getDataList();
        view.onHeaderRefreshComplete(System.currentTimeMillis());
    }
    /**
     * Every footer pull requests another page, with no check on how many rows are loaded. The
     * footer animation ends right after the request is issued.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        //加载下一页的数据
        MyLog.I(MyApp.getLog() + "onFooterRefresh");
        loadMoreData();
        view.onFooterRefreshComplete();
    }

    /**
     * pageNum is pre-incremented while the params are built, so after a refresh the first call
     * asks for page 2 and the next for page 3. A null or unparseable data field, or a beanList
     * that is still null, throws inside the try and is only logged.
     */
    private void loadMoreData() {
        OkHttpUtil.post(HttpUrl.GETSHOPPINGLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                try{
                    ArrayList<GoodsBean> newList=FastJsonUtil.JsonToGetT(JSON
                            .parseObject(result).getString("data"),new TypeReference<ArrayList<GoodsBean>>(){});
                    beanList.addAll(newList);
                    adapter.setData(beanList);
                }
                catch(Exception e){
                    MyLog.I(MyApp.getLog()+e.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        },OkHttpUtil.getParams(getPageParams(++pageNum)));
    }

    /**
     * Runs after a successful page-1 load to take the LoadView out of its loading state.
     */
    private void setLoad(){
        sucessLoad();
    }
    @Override
    public void startLoad() {
        loadItem.startLoad();
    }

    @Override
    public void failLoad() {
        loadItem.LoadFail(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderRefresh(refreshView);
            }
        });
    }

    @Override
    public void sucessLoad() {
        loadItem.LoadSucess();
    }

    /**
     * Posts page 1, replaces beanList with the parsed data field, then marks the load successful.
     * If parsing throws, the error is only logged and setLoad is skipped, so the LoadView keeps
     * its state. A network failure shows the retry view.
     */
    public  void getDataList(){
        OkHttpUtil.post(HttpUrl.GETSHOPPINGLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result =OkHttpUtil.decodeUnicode((String)response);
                try{
                    beanList= FastJsonUtil.JsonToGetT(JSON
                            .parseObject(result).getString("data"),new TypeReference<ArrayList<GoodsBean>>(){});
                    adapter.setData(beanList);
                setLoad();
                }
                catch(Exception e){
                    MyLog.I(MyApp.getLog()+e.getMessage());
                }
            }
            @Override
            public void onFailure(Exception e) {
                failLoad();
            }
        },OkHttpUtil.getParams(getPageParams(1)));
    }
    /**
     * Logs the page number and builds the single page parameter, for example page=2.
     */
    private List<OkHttpUtil.Param> getPageParams(int pageNumber){
        Log.d("RecommendPage","pageNumber = "+pageNumber);
        List<OkHttpUtil.Param>list=new ArrayList<>();
        OkHttpUtil.Param params=new OkHttpUtil.Param("page",String.valueOf(pageNumber));
        list.add(params);
        return list;
    }
}
