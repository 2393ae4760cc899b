/*
 * Sets up a WebView, loads the start URL `http` in it, and reports each page load's start, success
 * or failure to the `LoadInterface`. After construction, `initWebView` must be called: it applies
 * the settings, which also sets `appCacheDir`, then installs the clients and starts loading. The
 * shared flag `isRrf` is set true before every load and cleared by the legacy error callback, and
 * `onPageFinished` reads it to choose between success and failure. When the start page is one of
 * the app's own pages, links to other sites are handed to `ListenerMethod` rather than loaded
 * here, and only then is the "TIO" JavaScript interface exposed.
 */
package com.zalrevan.ximitu.utils.jsutil;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.interfaces.LoadInterface;
import com.zalrevan.ximitu.listeners.ListenerMethod;
import com.zalrevan.ximitu.utils.camerautil.ClipPathUtil;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.MyLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class WebViewAndJSInteractiveUtil {
    Activity activity;
    WebView webview_item;
    String http;
    String appCacheDir;
    LoadInterface loadItem;

    public WebViewAndJSInteractiveUtil(Activity activity, String http, WebView webview_item, LoadInterface loadItem) {
        this.webview_item = webview_item;
        this.activity = activity;
        this.http = http;
        this.loadItem = loadItem;
    }

    public final static String LOG_TAG = "MtaSDK";
    /**
     * True while no error has been seen since the current load began; reset to true before each
     * load and after each finished page.
     */
    boolean isRrf = true;

    /**
     * The order matters, because `setWebView` computes `appCacheDir`, which the client built in
     * `addJs` reads.
     */
    public void initWebView() {
        setWebView(webview_item);
        addJs(webview_item);
    }

    private void setWebView(WebView webview_item) {
        WebSettings webSettings = webview_item.getSettings();
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 设置支持缓存
        webSettings.setAppCacheEnabled(true);
        // 设置存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 设置相应js事件
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        // 设置显示缩放按钮
        webSettings.setBuiltInZoomControls(false);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // 默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 50 * 1024 * 1024 = 52,428,800 bytes.
        webSettings.setAppCacheMaxSize(50 * 1024 * 1024);// 设置缓冲大小为50M
        ClipPathUtil.getInstance();
        // Creates the cache folder under the app path; `mkdirs` just returns false if the folder
        // already exists, and that result is not checked.
        appCacheDir = ClipPathUtil.getAPPPath() + "/cache00";
        MyLog.I(MyApp.getLog() + " appCacheDir=" + appCacheDir);
        File Cache = new File(appCacheDir);
        Cache.mkdirs();
        MyLog.I(MyApp.getLog() + "设置生效" + webSettings.getCacheMode());
    }

    private void addJs(WebView webview_item) {
        webview_item.setWebViewClient(new WebViewClient() {
            // Built when the client is created, so it takes whatever `appCacheDir` holds at that
            // moment.
            private DVDUrlCache dvdUrlCache = new DVDUrlCache().setPath(new File(appCacheDir));

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.I(MyApp.getLog() + "web页内加载：" + url);
                // For example, if the start page is an app page and a link goes to another site,
                // the link is opened through `ListenerMethod` and true stops the WebView from
                // following it. If the start page is not an app page, every link loads in place.
                if (isAppPage(http) && !isAppPage(url)) {
                    // 其他网站不进带本地js接口的页面，另开网页界面
                    ListenerMethod.founction_ToWeb("", url);
                    return true;
                }
                // Signals start and resets the flag before loading, so the next `onPageFinished`
                // reports this navigation.
                loadItem.startLoad();
                isRrf = true;
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLog.I(MyApp.getLog() + "web加载完成" + url);
                // `onPageFinished` also fires after a failed load, so the flag decides which
                // callback runs.
                if (isRrf) {
                    loadItem.sucessLoad();
                } else {
                    loadItem.failLoad();
                }
                isRrf = true;//重试(reload)时重新计
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                MyLog.I(MyApp.getLog() + "web加载Error" + description);
                isRrf = false;
                loadItem.failLoad();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                MyLog.I(MyApp.getLog() + "web加载Error request" + request);
                // Sub-resource errors, such as a missing image, are only logged; only a main-frame
                // failure is reported.
                if (request.isForMainFrame()) {
                    loadItem.failLoad();
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
        webview_item.setWebChromeClient(new WebChromeClient());
        // 本地js接口（只给本应用的网页）
        if (isAppPage(http)) {
            webview_item.addJavascriptInterface(new WebAppInterface(activity), "TIO");
        }
        webview_item.requestFocusFromTouch();
        MyLog.I(MyApp.getLog() + "打开http页2");

        isRrf = true;
        loadItem.startLoad();
        webview_item.loadUrl(http);
    }

    /**
     * 本应用服务器的网页与本地www.bundle页
     */
    private static boolean isAppPage(String url) {
        // The trailing "/" means a URL whose host merely begins with the same text does not match.
        // `url` must not be null, or `startsWith` throws.
        return url.startsWith(HttpUrl.getHtmlUrl() + "/") || url.startsWith(MString.fileHead);
    }

    private String inputStream2String(InputStream in) throws IOException {
        StringBuffer out = new StringBuffer();
        byte[] b = new byte[4096];
        // `read` returns the number of bytes filled, or -1 at end of stream. Each chunk is decoded
        // with the platform default charset.
        for (int n; (n = in.read(b)) != -1; ) {
            out.append(new String(b, 0, n));
        }
        return out.toString();
    }

}
