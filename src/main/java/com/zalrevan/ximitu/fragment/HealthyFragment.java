/*
 * Shows a picture and a web page whose addresses come from the server. onCreateView sets the bar,
 * binds the views, configures the WebView, then posts a request whose reply names an image and a
 * link. When an image is given, the picture is shown, and tapping it hides the picture and opens
 * the link in the WebView. When no image is given, the link loads at once.
 */
package com.zalrevan.ximitu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.customui.barstyle.BarPanel;
import com.zalrevan.ximitu.interfaces.BarInterface;
import com.zalrevan.ximitu.listeners.MClickListener;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

/**
 * 对应的是 healthy fragment 对应的是  内含一个图片 和 webview  地址要从后台 拿
 * 内容是从后台拿到的图片和  网页
 */
public class HealthyFragment extends BaseFragment implements BarInterface{
    private View rootView;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.webView_image)
    SimpleDraweeView webViewImage;

    public static BaseFragment newInstance(String info){
        Bundle bundle = new Bundle();
        BaseFragment fra = new HealthyFragment();
        bundle.putString("info",info);
        fra.setArguments(bundle);//设置参数
        return fra;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_healthy, container, false);
        // setBar finds its panel with findViewById, so it works before binding. setWebView and
        // getDate need the bound fields and must follow the bind call.
        setBar();
        ButterKnife.bind(this, rootView);
        setWebView(webView);
        getDate();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setBar() {
        BarPanel barPanel = (BarPanel)rootView.findViewById(R.id.barpanel);
        barPanel.setBar("活动","",View.GONE,null);
        // The back button is hidden on top of the bar settings, so no return control shows here.
        barPanel.getBack().setVisibility(View.GONE);
    }

    private void getDate(){
        OkHttpUtil.post(HttpUrl.GETDATA, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The reply is read as a JSON object text, and both the image and link values are
                // Unicode-decoded before use.
                String result = (String)response;
                JSONObject jsonObject = JSON.parseObject(result);
                String image =OkHttpUtil.decodeUnicode(jsonObject.getString("image"));  //unicode 解码
                String link = OkHttpUtil.decodeUnicode(jsonObject.getString("link"));
                // An empty image value means there is no picture, so the link loads directly.
                if(!StringUtil.isEmpty(image)){
                    webViewImage.setVisibility(View.VISIBLE);
                    webViewImage.setImageURI(UriUtil.getUri(image));
                    // The link travels in as the listener's bean and is read back on click, so the
                    // page opened is the one from this reply.
                    webViewImage.setOnClickListener(new MClickListener(link,null,0) {
                        @Override
                        public void onClick(View v, Object bean, Object holldler,int position) {
                            //根据url 打开webview
                            String link = (String) bean;
                            webViewImage.setVisibility(View.GONE);
                            webView.loadUrl(link);
                        }

                    });
                }else{
                    webViewImage.setVisibility(View.GONE);
                    webView.loadUrl(link);
                }

            }

            @Override
            public void onFailure(Exception e) {

            }
        }, OkHttpUtil.getParams(null));
    }

    /**
     * Runs before getDate, so any page the reply loads uses these settings.
     */
    private void setWebView(WebView webview_item) {


        WebSettings webSettings= webview_item.getSettings();
        //一些缓存设置
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setAppCacheEnabled(true);// 设置支持缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pinch zoom stays available while the built-in on-screen zoom buttons are hidden.
        webSettings.setSupportZoom(true);  //支持缩放
        webSettings.setBuiltInZoomControls(false); // 隐藏原生的缩放控件
        // A wide viewport together with overview mode zooms the page out to fit the screen width.
        webSettings.setUseWideViewPort(true); //可任意比例缩放
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应内容大小
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕

        webSettings.setCacheMode(webSettings.LOAD_DEFAULT);
        // 1024*1024*50 is 52,428,800 bytes, which caps the app cache at 50 MB.
        webSettings.setAppCacheMaxSize(1024*1024*50); //缓存最多50M

        // Logs the cache mode that is in effect after the settings above, which is LOAD_DEFAULT.
        MyLog.I(MyApp.getLog()+"设置生效"+webSettings.getCacheMode());

        // 设置setWebViewClient
        webview_item.setWebViewClient(new WebViewClient());
        // 设置setWebChromeClient对象
        webview_item.setWebChromeClient(new WebChromeClient());
    }
}
