/*
 * Runs end-to-end Robolectric tests against a local HTTP server that is started once for the whole
 * class, covering the settings pages, the in-app web page and its JavaScript bridge, the weibo
 * forwarding check, and private messaging. Each test builds activities from the intents the app
 * starts, drives them through views, WebViewClient callbacks or direct calls on the "TIO"
 * interface, and asserts on the intents started, dialogs, toasts, notifications and URLs handed to
 * the WebView. The PageWebView shadow keeps every loaded URL, so a callback can still be found
 * after later loads. JSFunctionCallBack is cleared before each test, but the server and static
 * flags such as MainActivity.isBackToOrder persist across tests, so a test that sets one resets it
 * itself.
 */
package com.zalrevan.ximitu;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalrevan.ximitu.activity.MainActivity;
import com.zalrevan.ximitu.activity.OthersHomeActivity;
import com.zalrevan.ximitu.activity.common.SettingActivity;
import com.zalrevan.ximitu.activity.js.MWebViewActivity;
import com.zalrevan.ximitu.activity.login.LoginActivity;
import com.zalrevan.ximitu.bean.appbean.WeiboBean;
import com.zalrevan.ximitu.imutil.activity.IMP2PMessageActivity;
import com.zalrevan.ximitu.server.StandInServer;
import com.zalrevan.ximitu.ui.messagecenter.activity.MessageCenterActivity;
import com.zalrevan.ximitu.ui.weibo.activity.OriginWeiboDetailActivity;
import com.zalrevan.ximitu.ui.weibo.activity.RepostActivity;
import com.zalrevan.ximitu.utils.jsutil.DialogUtil;
import com.zalrevan.ximitu.utils.jsutil.JSFunctionCallBack;
import com.zalrevan.ximitu.utils.jsutil.WebAppInterface;
import com.zalrevan.ximitu.utils.jsutil.WebManagerUtil;
import com.zalrevan.ximitu.weixinpay.WxpayUser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebImJobsTest.PageWebView.class)
public class WebImJobsTest {

    /** The WebView's shadow, also keeping every URL and javascript: the app hands it. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        /**
         * Each WebView has its own shadow, so this list holds the loads of a single page in call
         * order, including javascript: callback strings.
         */
        final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            // The URL is recorded before the superclass call, so the list and getLastLoadedUrl see
            // the same sequence of loads.
            loaded.add(url);
            super.loadUrl(url, headers);
        }
    }

    /**
     * The server is static so all tests share one instance, and expected URLs are built as
     * server.baseUrl() plus a path.
     */
    static StandInServer server;

    @BeforeClass
    public static void server() {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void freshProcess() {
        JSFunctionCallBack.getInstence().removeAll(); // the page requests a new app process would not remember
    }

    // ------------------------------------------------------------------ helpers

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent i) throws Exception {
        // This helper builds whichever activity class the intent's explicit component names and
        // runs it through setup. An intent without a component fails with a NullPointerException,
        // and the caller's choice of T is checked only when the result is assigned.
        return (T) Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /**
     * The controller is returned rather than the activity so tests can pause, resume or destroy
     * the page. The assertions expect a path here to load as server.baseUrl() plus that path, and
     * a full https URL to load unchanged.
     */
    static ActivityController<MWebViewActivity> web(String http) {
        return Robolectric.buildActivity(MWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MWebViewActivity.class).putExtra("Http", http)).setup();
    }

    static WebView webView(Activity a) {
        // Bridge pages use R.id.webview, while the agreement pages read R.id.mWebView instead.
        return (WebView) a.findViewById(R.id.webview);
    }

    /** The page calls window.TIO.app(json) (past the bridge's 800 ms throttle). */
    static void js(Activity a, String type, Object data) {
        // Setting both static timestamps to zero makes the throttle see a long gap since the last
        // call, so back-to-back calls in one test are not dropped.
        ReflectionHelpers.setStaticField(DialogUtil.class, "mExitTime", 0L);
        ReflectionHelpers.setStaticField(DialogUtil.class, "mDialogTime", 0L);
        ((WebAppInterface) shadowOf(webView(a)).getJavascriptInterface("TIO")).app(JSON.toJSONString(new JSONObject().fluentPut("type", type).fluentPut("data", data)));
        Ui.idle();
    }

    static void fn(Activity a, String msg, Object code, String callback) {
        // For example, fn(a, "goBack", null, "listChanged") sends
        // {"type":"function","data":{"msg":"goBack","callback":"listChanged"}}, because fastjson
        // leaves out null values by default.
        js(a, "function", new JSONObject().fluentPut("msg", msg).fluentPut("code", code).fluentPut("callback", callback));
    }

    static String lastJs(Activity a) {
        // For bridge answers, this value is a string such as "javascript:try{cb(1)}catch(e){}", as
        // the assertions below expect.
        return shadowOf(webView(a)).getLastLoadedUrl();
    }

    /** The texts of the dialogs on screen. */
    static String dialogText() {
        StringBuilder b = new StringBuilder();
        // Only dialogs that are still showing are included, so an earlier dismissed dialog cannot
        // match. The texts are joined without separators, so callers test with contains.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) b.append(Ui.texts(d.getWindow().getDecorView()));
        return b.toString();
    }

    static void clickRow(Activity a, String title) {
        // The search clicks the first touchable view under id_flowlayout whose texts contain the
        // label.
        for (View v : a.findViewById(R.id.id_flowlayout).getTouchables())
            if (Ui.texts(v).contains(title)) {
                Ui.click(v);
                return;
            }
        // If no row matches, the test fails with the missing label as the message.
        throw new AssertionError(title);
    }

    /** A request to the server as another client would make it. */
    static JSONObject post(String path, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        StringBuilder b = new StringBuilder();
        // Pairs are flattened in order, so ("code", "c1", "id", "9") becomes "&code=c1&id=9".
        // Values are URL-encoded as UTF-8, keys are not, and an odd number of arguments runs past
        // the end of the array.
        for (int i = 0; i < kv.length; i += 2) b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        try (OutputStream o = c.getOutputStream()) {
            o.write(b.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            // The "\\A" delimiter reads the whole body as one token, so an empty response throws
            // NoSuchElementException.
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    // ------------------------------------------------------------------ agreement, about us

    @Test
    public void settingsShowAgreementAndAboutUs() throws Exception {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each pair holds the row label in the settings list and a text the loaded HTML must
        // contain. The same label must also appear in the page's title bar.
        String[][] rows = {{"用户使用协议", "西米兔用户使用协议"}, {"关于我们", "关于西米兔"}};
        for (String[] row : rows) {
            clickRow(s, row[0]);
            Activity a = open(Ui.nextStarted());
            WebView w = (WebView) a.findViewById(R.id.mWebView);
            // The content arrives through loadDataWithBaseURL, which may happen after the activity
            // is set up, so the test waits for it before reading it.
            Ui.waitFor(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(w).getLastLoadDataWithBaseURL().data.contains(row[1]));
            assertTrue(Ui.texts(a.findViewById(R.id.barpanel)).contains(row[0]));
        }
    }

    // ------------------------------------------------------------------ in-app web page

    @Test
    public void webPageLoadsAndRetriesAfterFailure() throws Exception {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickRow(s, "建议反馈");
        MWebViewActivity a = open(Ui.nextStarted());
        WebView w = webView(a);
        // The feedback row opens a server path, not a bundled file.
        assertEquals(server.baseUrl() + "/home/message/feedback", shadowOf(w).getLastLoadedUrl());
        // The same view serves as the loading indicator and as the retry button.
        View load = a.findViewById(R.id.load_item);
        // an image of the page fails: the page has not
        shadowOf(w).getWebViewClient().onReceivedError(w, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, args) -> m.getName().equals("isForMainFrame") ? (Object) false : "img"), null);
        // The proxy answers false to isForMainFrame and "img" to every other method. A
        // sub-resource error must therefore leave the indicator in its loading state rather than
        // switch it to failure.
        assertTrue(Ui.texts(load).contains("加载中..."));
        shadowOf(w).getWebViewClient().onPageFinished(w, lastJs(a));
        assertEquals(View.GONE, load.getVisibility());
        // no network: the fail view, tapping it loads again
        shadowOf(w).getWebViewClient().onReceivedError(w, -2, "net::ERR_INTERNET_DISCONNECTED", lastJs(a));
        // The legacy error callback with code -2 (WebViewClient.ERROR_HOST_LOOKUP) marks the main
        // page as failed, so onPageFinished must show the retry text instead of hiding the view.
        shadowOf(w).getWebViewClient().onPageFinished(w, lastJs(a));
        assertTrue(Ui.texts(load).contains("加载失败，点击重试"));
        Ui.click(load);
        // Tapping the fail view reloads the WebView exactly once, without starting a new load of
        // the URL.
        assertEquals(1, shadowOf(w).getReloadInvocations());
        shadowOf(w).getWebViewClient().onPageFinished(w, lastJs(a));
        assertEquals(View.GONE, load.getVisibility());
    }

    // ------------------------------------------------------------------ JS bridge

    @Test
    public void jsOpensPagesAndGoesBack() throws Exception {
        // The first page's controller is kept so it can later be paused and resumed as the page
        // below.
        ActivityController<MWebViewActivity> ctl = web("/home/orders/orderList?code=");
        MWebViewActivity a = ctl.get();
        assertEquals(server.baseUrl() + "/home/orders/orderList?code=", lastJs(a));
        // A relative toHttp target starts a new MWebViewActivity whose "Http" extra holds the full
        // server URL.
        js(a, "toHttp", "/home/video/videoDetail?video_id=1");
        Intent next = Ui.nextStarted();
        assertEquals(server.baseUrl() + "/home/video/videoDetail?video_id=1", next.getStringExtra("Http"));
        MWebViewActivity b = open(next);
        js(b, "toHttp", "https://example.org/page");
        MWebViewActivity other = open(Ui.nextStarted());
        assertEquals("https://example.org/page", lastJs(other));
        // Only the server's pages get the "TIO" interface.
        assertNull(shadowOf(webView(other)).getJavascriptInterface("TIO")); // another site gets no bridge
        // a link to another site: opened on its own page, not in the page with the bridge
        shadowOf(webView(b)).getWebViewClient().shouldOverrideUrlLoading(webView(b), "https://example.org/link");
        // The link opens as a new page, and the next assertion checks that the bridge page's own
        // WebView keeps its URL.
        assertEquals("https://example.org/link", Ui.nextStarted().getStringExtra("Http"));
        assertEquals(server.baseUrl() + "/home/video/videoDetail?video_id=1", lastJs(b));
        js(b, "toFile", "index.html");
        assertEquals("file:///android_asset/www.bundle/index.html", lastJs(open(Ui.nextStarted())));
        // back one level: the page below, shown again, gets the callback
        fn(b, "goBack", null, "listChanged");
        // goBack with a callback finishes the page that asked for it.
        assertTrue(b.isFinishing());
        // The callback runs when the page below is shown again, so the test triggers it by pausing
        // and resuming that page.
        ctl.pause().resume();
        // The check uses the full list rather than the last URL, so it holds whatever else is
        // loaded after the callback.
        assertTrue(((PageWebView) Shadow.extract(webView(a))).loaded.contains("javascript:try{listChanged()}catch(e){}"));
        // back to the app's home: every web page closes; to the order list: MainActivity will show it
        MWebViewActivity c = web("/home/orders/orderList?code=").get();
        // The toHome code finishes every kept page, including the first page opened in this test.
        fn(c, "goBack", "toHome", "");
        assertTrue(a.isFinishing() && c.isFinishing());
        MWebViewActivity d = web("/home/video/videoDetail?video_id=1").get();
        fn(d, "goBack", "toOrderList", null);
        assertTrue(d.isFinishing() && MainActivity.isBackToOrder);
        // The flag is static and outlives this test, so it is reset here.
        MainActivity.isBackToOrder = false;
        ActivityController<MWebViewActivity> e = web("/home/message/feedback"); // closed with back: no longer kept
        e.get().onBackPressed();
        e.destroy();
        // The manager's private "activities" list is read by reflection, and the page closed with
        // back must no longer be in it.
        assertFalse(((List<?>) ReflectionHelpers.getField(WebManagerUtil.getAppManager(), "activities")).contains(e.get()));
        assertEquals(server.baseUrl() + "/home/message/feedback", lastJs(web("/home/message/feedback").get())); // later pages still open
    }

    @Test
    public void jsLoginUserPhoneAndKeyboard() throws Exception {
        ActivityController<MWebViewActivity> ctl = web("/home/money/mywallet?code=");
        MWebViewActivity a = ctl.get();
        // An empty code and callback still open the login screen.
        fn(a, "Login", "", "");
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        ctl.pause().resume(); // back from the login screen: the page loads again
        // The count of 1 shows the resume triggered exactly one reload.
        assertEquals(1, shadowOf(webView(a)).getReloadInvocations());

        fn(a, "ToUserInfo", "{\"userId\":\"12\"}", "");
        Intent user = Ui.nextStarted();
        assertEquals(OthersHomeActivity.class.getName(), user.getComponent().getClassName());
        // The userId arrives as the string "12" inside a JSON string in code, and must become the
        // int extra 12.
        assertEquals(12, user.getIntExtra("userId", 0));

        // A number in code starts ACTION_CALL directly, while an empty number shows an error
        // dialog and starts nothing.
        fn(a, "callPhone", "4008001234", "");
        Intent call = Ui.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
        fn(a, "callPhone", "", "");
        assertTrue(dialogText().contains("电话号码为空！"));

        List<Boolean> keyboard = new ArrayList<>();
        // The handler records each soft-input visibility change in order, so the last entry is the
        // keyboard's final state.
        shadowOf((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).setSoftInputVisibilityHandler(keyboard::add);
        fn(a, "opensoftinputmode", "", "");
        assertTrue(keyboard.contains(true));
        assertTrue(keyboard.get(keyboard.size() - 1)); // and stays open
    }

    @Test
    public void jsUserinfoLoginShareAndPayCallThePageBack() throws Exception {
        // The login gives the user an opentIdent, which the Userinfo callback must contain.
        Ui.login(server, "13840000001");
        MWebViewActivity a = web("/home/orders/orderList?code=").get();
        fn(a, "Userinfo", "", "gotUser");
        // The actual URL is passed as the assertion message so a failure shows what was loaded.
        assertTrue(lastJs(a), lastJs(a).matches("javascript:try\\{gotUser\\(\\{.*\"" + MyApp.getApp().userInfo.getOpentIdent() + "\".*"));
        // Type 2 sign-in goes through Platform.authorize, which posts its answer to the main
        // looper, so the test waits for the callback value 1.
        fn(a, "Thirdpartylanding", "{\"type\":2}", "loginBack");
        Ui.waitFor(() -> "javascript:try{loginBack(1)}catch(e){}".equals(lastJs(a)));

        // Type 3 shares at once, type 0 first shows a picker whose item 1 goes on to share, and
        // type 1 shows an "Error:104" dialog with no callback checked.
        fn(a, "Share", "{\"type\":3,\"title\":\"t\",\"text\":\"x\",\"targetur\":\"http://s/1\",\"media\":\"\"}", "shareBack");
        Ui.waitFor(() -> "javascript:try{shareBack(1)}catch(e){}".equals(lastJs(a)));
        fn(a, "Share", "{\"type\":0,\"title\":\"t\",\"text\":\"x\",\"targetur\":\"http://s/1\",\"media\":\"\"}", "pickBack");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Ui.waitFor(() -> "javascript:try{pickBack(1)}catch(e){}".equals(lastJs(a)));
        fn(a, "Share", "{\"type\":1,\"title\":\"t\"}", "qqBack");
        assertTrue(dialogText().contains("Error:104"));

        // The wxpay API URL carrying order_id=7 is passed unchanged to WxpayUser in the "API"
        // extra.
        String api = server.baseUrl() + "/itface/pay/wxpay?order_id=7";
        fn(a, "Payment", "{\"API\":\"" + api + "\",\"payid\":\"wx\"}", "payBack");
        Intent pay = Ui.nextStarted();
        assertEquals(WxpayUser.class.getName(), pay.getComponent().getClassName());
        assertEquals(api, pay.getStringExtra("API"));
        open(pay);
        // Opening the pay screen leads to payBack('0') and a toast saying WeChat is not installed.
        Ui.waitFor(() -> lastJs(a).startsWith("javascript:try{payBack('0')"));
        assertEquals("您还没有安装微信，无法支付！", ShadowToast.getTextOfLatestToast());
        fn(a, "Payment", "{\"API\":\"" + api + "\",\"payid\":\"card\"}", "payBack");
        // A payid other than "wx" is reported as a payment type parse error.
        assertTrue(dialogText().contains("支付类型解析异常"));
    }

    @Test
    public void jsBadRequestShowsTheErrorDialog() throws Exception {
        MWebViewActivity a = web("/home/orders/orderList?code=").get();
        // Only mDialogTime is reset, because this call goes around the js helper and the error
        // dialog is throttled by it.
        ReflectionHelpers.setStaticField(DialogUtil.class, "mDialogTime", 0L);
        ((WebAppInterface) shadowOf(webView(a)).getJavascriptInterface("TIO")).app("not json");
        // A message that is not JSON shows the empty-parse-result dialog.
        assertTrue(dialogText().contains("解析参数结果为空！"));
        js(a, "toHttp", "");
        // An empty toHttp target shows the empty-link dialog instead of opening a page.
        assertTrue(dialogText().contains("链接为空！"));
    }

    // ------------------------------------------------------------------ weibo still there?

    @Test
    public void forwardingChecksTheWeiboStillExists() throws Exception {
        Ui.login(server, "13840000002");
        String code = MyApp.getApp().userInfo.getOpentIdent();
        // The weibo is created over HTTP as another client would, and the detail page gets a
        // WeiboBean parsed from the server's data object.
        JSONObject w = post("/itface/weibo/create", "code", code, "content", "会被删掉的微博").getJSONObject("data");
        OriginWeiboDetailActivity d = Robolectric.buildActivity(OriginWeiboDetailActivity.class,
                new Intent().putExtra("weiboitem", JSON.parseObject(w.toJSONString(), WeiboBean.class))).setup().get();
        Ui.click(d, R.id.buttom_repost_num);
        // While the weibo exists, the repost button opens RepostActivity.
        assertEquals(RepostActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        post("/itface/weibo/delete", "code", code, "id", w.getString("id"));
        Ui.click(d, R.id.buttom_repost_num);
        // After the server-side delete, the same button checks the server, shows the
        // deleted-original toast, and opens nothing.
        Ui.waitFor(() -> "原文已删除，无法转发".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ IM

    @Test
    public void privateMessagesReachTheOtherAccount() throws Exception {
        Ui.login(server, "13840000003");
        // The first account's IM id, user id and nickname are read before the second login
        // replaces userInfo.
        String bob = MyApp.getApp().userInfo.getUserInfo().getNetease_accid();
        int bobId = MyApp.getApp().userInfo.getUserInfo().getId();
        String bobNick = MyApp.getApp().userInfo.getUserInfo().getNickname();
        Ui.login(server, "13840000004"); // IM login is part of login
        String me = MyApp.getApp().userInfo.getUserInfo().getNetease_accid();
        // After logging in, NimCloud's account must equal the new user's IM id.
        assertEquals(me, NimCloud.account);

        // a message while elsewhere in the app: a notification leading to the private-messages tab
        NimCloud.send(new IMMessage(bob, me, "在吗？"));
        Ui.idle();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // The newest notification is the one the incoming message produced.
        Notification n = all.get(all.size() - 1);
        assertEquals(bobNick + ":在吗？", shadowOf(n).getContentTitle() + ":" + shadowOf(n).getContentText());
        // The notification's contentIntent leads to the message centre, which is opened from its
        // saved intent.
        MessageCenterActivity mc = open(shadowOf(n.contentIntent).getSavedIntent());
        ListView list = (ListView) mc.findViewById(R.id.history_list);
        Ui.waitFor(() -> Ui.texts(list).contains(bobNick) && Ui.texts(list).contains("在吗？"));
        NimCloud.send(new IMMessage(bob, me, "还在吗？")); // in the message centre: the list changes, no notification
        Ui.idle();
        assertTrue(Ui.texts(list).contains("还在吗？"));
        // The notification at the same index still reads the first message, so the second message
        // did not replace it.
        assertEquals("在吗？", shadowOf(shadowOf(nm).getAllNotifications().get(all.size() - 1)).getContentText());

        // the chat: the messages are there, the answer reaches bob
        shadowOf(list).performItemClick(0);
        // Tapping the first conversation opens the chat with bob.
        IMP2PMessageActivity chat = open(Ui.nextStarted());
        assertTrue(Ui.texts(chat.findViewById(R.id.im_message_list)).contains("在吗？"));
        ((EditText) chat.findViewById(R.id.im_edit)).setText("在的");
        Ui.click(chat, R.id.im_send);
        IMMessage sent = NimCloud.messages.get(NimCloud.messages.size() - 1);
        // The check composes "from>session:content", which pins the sender, the recipient and the
        // text of the sent message in one comparison.
        assertEquals(me + ">" + bob + ":在的", sent.getFromAccount() + ">" + sent.getSessionId() + ":" + sent.getContent());
        assertTrue(Ui.texts(chat.findViewById(R.id.im_message_list)).contains("在的"));
        // a second chat opened over it: the first still shows bob's messages
        IMP2PMessageActivity.start(chat, "carol");
        // A chat with another account opened on top must not take over the first chat's updates.
        open(Ui.nextStarted());
        NimCloud.send(new IMMessage(bob, me, "还有一句"));
        Ui.idle();
        // Bob's later message still reaches the first chat's list.
        assertTrue(Ui.texts(chat.findViewById(R.id.im_message_list)).contains("还有一句"));

        // from bob's home page
        OthersHomeActivity home = Robolectric.buildActivity(OthersHomeActivity.class,
                new Intent().putExtra("userId", bobId)).setup().get();
        // The page shows bob's nickname once his profile has loaded.
        Ui.waitFor(() -> Ui.texts(home.getWindow().getDecorView()).contains(bobNick));
        Ui.click(home, R.id.userinfo_sixin);
        // The private-message button opens a chat whose "account" extra is bob's IM id.
        assertEquals(bob, Ui.nextStarted().getStringExtra("account"));
    }
}
