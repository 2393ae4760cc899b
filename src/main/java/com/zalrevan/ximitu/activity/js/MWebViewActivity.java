/*
 * Shows a web page in a WebView screen, taking its address from the launching intent's extras
 * under the key MString.getInstence().Http. A relative address is prefixed with
 * HttpUrl.getHtmlUrl() before it is handed to the WebActivity base through setWebview_item and
 * inItAcitivity. The startLoad, failLoad and sucessLoad overrides switch the bar and LoadView
 * between loading, failure with a retry click, and done. Back presses also pause the WebView
 * through a reflective onPause call.
 */
package com.zalrevan.ximitu.activity.js;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.customui.load.LoadView;
import com.zalrevan.ximitu.utils.MString;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.jsutil.WebActivity;
import com.zalrevan.ximitu.utils.jsutil.WebManagerUtil;

import java.lang.reflect.InvocationTargetException;

public class MWebViewActivity extends WebActivity {
    /**
     * Default address; onCreate always overwrites it with the value from the intent extras.
     */
    String path = "http://web.example/";

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.load_item)
    LoadView loadItem;
    @BindView(R.id.bar_item)
    LinearLayout barItem;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mwebview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebManagerUtil.getAppManager().addActivity(this);
        Bundle bundle = getIntent().getExtras();
        path=bundle.getString(MString.getInstence().Http);
        path=checkHttpUrl(path);
        // The loading state is shown before the page is handed to the base class.
        startLoad();
        setWebview_item(webview,path);
        inItAcitivity(path,webview);
        setClass(MWebViewActivity.class);

    }

    private String checkHttpUrl(String path) {
        String url=path;
        // An address containing "http" in one of three casings, or starting with "file:", is kept;
        // otherwise "page.html" becomes HttpUrl.getHtmlUrl() + "page.html".
        if (!url.contains("http")&&!(url.contains("HTTP"))&&!(url.contains("Http"))&&!url.startsWith("file:")){
            MyLog.I(MyApp.getLog()+"web加载："+HttpUrl.getHtmlUrl()+path);
             url=HttpUrl.getHtmlUrl()+path;
        }
        return url;
    }

    @Override
    public void startLoad() {
        barItem.setVisibility(View.VISIBLE);
        loadItem.startLoad();

    }

    @Override
    public void failLoad() {
        barItem.setVisibility(View.VISIBLE);
        // The failure view's click handler calls reload() to try the page again.
        loadItem.LoadFail(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    @Override
    public void sucessLoad() {
        barItem.setVisibility(View.GONE);
        loadItem.LoadSucess();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
                // onPause is found and invoked by reflection after the back press; any failure is
                // only printed, so back navigation is not interrupted.
                webview.getClass().getMethod("onPause").invoke(webview,(Object[])null);

        } catch(IllegalAccessException e){ e.printStackTrace();
        } catch(InvocationTargetException e){ e.printStackTrace();
        } catch(NoSuchMethodException e){ e.printStackTrace(); }

    }
}
