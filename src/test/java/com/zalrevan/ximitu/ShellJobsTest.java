/*
 * Drives the app's screens end to end under Robolectric, against a StandInServer that server()
 * starts once before the class and stop() shuts down after it. Each test builds activities with
 * open(), finds views by id or by their visible text through find(), and acts through Ui's
 * helpers. Started intents pile up on the application shadow, so drain() empties that queue before
 * each action and next() then reads the screen the action launched. MyApp fields (userInfo,
 * currPoint) and the server's per-phone users persist between tests, so each test logs in with its
 * own number and restores any server setting it changes in a finally block.
 */
package com.zalrevan.ximitu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.NimCloud;
import com.umeng.message.PushAgent;
import com.zalrevan.ximitu.activity.MainActivity;
import com.zalrevan.ximitu.activity.MyFansActivity;
import com.zalrevan.ximitu.activity.ThreeUserActivity;
import com.zalrevan.ximitu.activity.TimeMachineAcitivity;
import com.zalrevan.ximitu.activity.UserProtrolActitvity;
import com.zalrevan.ximitu.activity.common.PublicActivity;
import com.zalrevan.ximitu.activity.common.SettingActivity;
import com.zalrevan.ximitu.activity.js.MWebViewActivity;
import com.zalrevan.ximitu.activity.login.BootPageActivity;
import com.zalrevan.ximitu.activity.login.InterestActivity;
import com.zalrevan.ximitu.activity.login.LoginActivity;
import com.zalrevan.ximitu.activity.video.AboutUsActivity;
import com.zalrevan.ximitu.activity.video.record.activity.CameraActivity;
import com.zalrevan.ximitu.bean.httpbean.LiveBean;
import com.zalrevan.ximitu.customui.dialog.CheckInDialog;
import com.zalrevan.ximitu.customui.dialog.RedPackageDialog;
import com.zalrevan.ximitu.liveutil.activity.CreateLiveActivity;
import com.zalrevan.ximitu.liveutil.activity.MyAudienceActivity;
import com.zalrevan.ximitu.server.StandInServer;
import com.zalrevan.ximitu.sqlite.SearchBean;
import com.zalrevan.ximitu.sqlite.SearchModel;
import com.zalrevan.ximitu.ui.messagecenter.activity.MessageCenterActivity;
import com.zalrevan.ximitu.ui.weibo.activity.SendWeiboActivity;
import com.zalrevan.ximitu.utils.common.RedPointUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * Shared by every test; httpRules stops it and assigns a new instance, so later tests and
     * stop() use the replacement.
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

    /**
     * setup() takes the activity through creation to resumed and visible, so views and listeners
     * exist before the test touches them.
     */
    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * The activity class is looked up from the intent's component name, so the intent must be
     * explicit: a null component throws NullPointerException. Passing the intent lets the activity
     * read its extras. If the caller's T does not match, the unchecked cast fails only at the
     * caller's assignment.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent i) throws Exception {
        return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /**
     * The return type is inferred from the caller's variable; a view of another type throws
     * ClassCastException there, not here.
     */
    static <T extends View> T v(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Forgets the screens started so far (e.g. the permission request), so that the next one is the action's. */
    static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /**
     * Drains first, so the started-activity queue holds only what this login produces.
     */
    static Intent login(String phone) {
        drain();
        return Ui.login(server, phone);
    }

    /**
     * Draining before the click makes next() report the screen this click started, not an earlier
     * one such as a permission request.
     */
    static void tap(Activity a, int id) {
        drain();
        Ui.click(a, id);
    }

    /**
     * If no activity was started, or the intent has no explicit component, this throws
     * NullPointerException instead of returning a name.
     */
    static String next() {
        return Ui.nextStarted().getComponent().getClassName();
    }

    /**
     * Only the latest toast is compared, so a matching toast left by an earlier step satisfies the
     * wait at once.
     */
    static void toast(String text) {
        Ui.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The view showing this text (for a setting row: the row itself). */
    static View find(View v, String text) {
        // Depth-first, pre-order search: a view is checked before its children, and the first
        // match in child order wins. The match is on the whole text, exactly.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                // Recurses into each child; a leaf that is not a TextView returns null and the
                // loop moves on.
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        // Null when no view in the tree shows the text.
        return null;
    }

    static void click(Activity a, String text) {
        drain();
        // If the text is absent, find() returns null and that null is passed on to Ui.click.
        Ui.click(find(a.getWindow().getDecorView(), text));
    }

    static void clickRow(Activity a, String title) {
        drain();
        // Clicks the title's direct parent, the row container, rather than the title view itself;
        // a missing title throws NullPointerException at getParent().
        Ui.click((View) find(a.getWindow().getDecorView(), title).getParent());
    }

    @Test
    public void appStartsOnGuideThenLoginOrGuest() {
        BootPageActivity boot = open(BootPageActivity.class);
        // The device id starts empty and is filled in later, so the test waits before going on.
        Ui.waitFor(() -> !MyApp.getApp().deviceId.isEmpty()); // push registration
        ViewPager pager = v(boot, R.id.viewpage);
        // The guide pager has exactly three pages; index 2 is the last one.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // The assertion shows that selecting page index 2 stores 2 in MyApp.currPoint.
        assertEquals(2, MyApp.currPoint);
        click(boot, "登录");
        assertEquals(LoginActivity.class.getName(), next());
        // A fresh guide screen for each button, because the previous click has already left the
        // old one.
        click(open(BootPageActivity.class), "立即体验");
        assertEquals(MainActivity.class.getName(), next());
        // Entering as a guest leaves currPoint at -1, the value mainTabsGuardAndBack also sets for
        // a guest.
        assertEquals(-1, MyApp.currPoint);
        click(open(BootPageActivity.class), "跳过");
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void firstLoginLeadsToInterests() {
        Intent next = login("13800000001");
        // A number that has not logged in before goes to the interest picker, not the main screen.
        assertEquals(InterestActivity.class.getName(), next.getComponent().getClassName());
        // The asserted nickname ends in 0001, the last four digits of the phone number used.
        assertEquals("宝妈0001", MyApp.getApp().userInfo.getUserInfo().getNickname());
        // killed in the background, then restored: the screen brings the logged-in user back
        android.os.Bundle saved = new android.os.Bundle();
        // setup() and then saveInstanceState() write the screen's state into saved.
        Robolectric.buildActivity(InterestActivity.class, next).setup().saveInstanceState(saved);
        // Clearing userInfo plays the part of the process being killed; the second build with
        // setup(saved) must bring the user back from the bundle alone.
        MyApp.getApp().userInfo = new UserInfo();
        Robolectric.buildActivity(InterestActivity.class, next).setup(saved);
        assertEquals("宝妈0001", MyApp.getApp().userInfo.getUserInfo().getNickname());
    }

    @Test
    public void loginRefusesMistakes() {
        LoginActivity a = open(LoginActivity.class);
        EditText phone = v(a, R.id.edit_login_account), code = v(a, R.id.edit_login_password);
        TextView get = v(a, R.id.getcode);
        // The checks run in order: an empty phone, then a malformed number when asking for a code,
        // then an empty code.
        click(a, "登录");
        toast("手机号不能为空！");
        phone.setText("12345678901");
        Ui.click(get);
        toast("手机号输入有误！");
        phone.setText("13800000002");
        click(a, "登录");
        toast("验证码不能为空！");
        Ui.click(get);
        // Asking for a code disables the button and starts a countdown; idling the main looper for
        // one second shows 59s left.
        assertFalse(get.isEnabled());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("59s后重新获取", get.getText().toString());
        Ui.waitFor(() -> server.smsCode("13800000002") != null);
        // Enters a code that is surely wrong: if the server sent 1234, this types 1235; 9999 wraps
        // to 0 through % 10000, and %04d pads it to 0000.
        code.setText(String.format("%04d", (Integer.parseInt(server.smsCode("13800000002")) + 1) % 10000));
        click(a, "登录");
        toast("验证码错误，登录失败！");
        // A failed login resets the countdown button to its idle text.
        assertEquals("获取验证码", get.getText().toString());
        // Null means no screen was started by the failed attempt.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void thirdPartyLogin() {
        // The WeChat-moments and Weibo buttons; each must log in and open the interest picker.
        for (int id : new int[]{R.id.wechatcircle_share, R.id.sina_share}) {
            LoginActivity a = open(LoginActivity.class);
            tap(a, id);
            assertEquals(InterestActivity.class.getName(), next());
            // The nickname prefix depends on which button was pressed.
            assertTrue(MyApp.getApp().userInfo.getUserInfo().getNickname().startsWith(id == R.id.sina_share ? "微博用户" : "微信用户"));
            // The messaging account stored for the user must be the one NimCloud logged in with.
            assertEquals(MyApp.getApp().userInfo.getUserInfo().getNetease_accid(), NimCloud.account);
        }
        // the server answers the Weibo sign-in with no JSON, then with no data: the screen stays, no crash
        for (String body : new String[]{"<html>502</html>", "{\"status\":1,\"msg\":\"\"}"}) {
            // Replaces the server's reply for this path with the given body, first a non-JSON page
            // and then a status with no data.
            server.answers.put("/itface/user/weibo_login", body);
            try {
                tap(open(LoginActivity.class), R.id.sina_share);
                // Waits for the latest dialog to close; if no dialog was ever shown,
                // getLatestDialog() returns null and this throws.
                Ui.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            } finally {
                // clear() removes every override, not only this path, so nothing leaks into the
                // next loop pass or test.
                server.answers.clear();
            }
        }
    }

    @Test
    public void kickedOfflineShowsNotice() throws Exception {
        login("13800000003");
        open(MainActivity.class);
        // Triggers a kick-out event; Ui.idle() then runs the main-thread work it queued.
        NimCloud.kick(16);
        Ui.idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof AlertDialog).count()); // one notice, not one a screen
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(d).getMessage().toString().contains("网页端"));
        // The positive button starts a screen carrying KICK_OUT=true; opening that intent must
        // show a second, separate notice.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent i = Ui.nextStarted();
        assertTrue(i.getBooleanExtra("KICK_OUT", false));
        open(i);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice != d && shadowOf(notice).getMessage().toString().contains("网页端"));
    }

    @Test
    public void interestsChooseThreeToFour() throws Exception {
        InterestActivity a = open(login("13800000004"));
        android.view.ViewGroup flow = v(a, R.id.id_flowlayout);
        // At least five tags must load before indices 0 to 4 can be clicked.
        Ui.waitFor(() -> flow.getChildCount() >= 5);
        Ui.click(flow.getChildAt(0));
        Ui.click(flow.getChildAt(1));
        click(a, "保存");
        toast("亲，请至少选择3个兴趣哦");
        // Two tags were chosen, so saving warns about the minimum of 3; selecting indices 2, 3 and
        // 4 makes 5, which exceeds the maximum of 4.
        for (int i = 2; i < 5; i++) Ui.click(flow.getChildAt(i));
        click(a, "保存");
        toast("亲，您最多选4个兴趣哦");
        // Clicking a selected tag deselects it, bringing the count back to 4, so the next save
        // goes through.
        Ui.click(flow.getChildAt(0));
        assertFalse(flow.getChildAt(0).isSelected());
        click(a, "保存");
        assertEquals(MainActivity.class.getName(), next());
        // The server must hold exactly the four tags that were saved.
        assertEquals(4, server.user("13800000004").getJSONArray("_tags").size());
    }

    @Test
    public void mainTabsGuardAndBack() {
        // -1 is the guest value of currPoint, as set when the guide is left without logging in.
        MyApp.currPoint = -1;
        MainActivity m = open(MainActivity.class);
        ViewPager pager = v(m, R.id.viewpager);
        tap(m, R.id.item_community);
        assertEquals(1, pager.getCurrentItem());
        tap(m, R.id.item_healthy);
        assertEquals(2, pager.getCurrentItem());
        // The mine tab as a guest opens login and sets currPoint to -2.
        tap(m, R.id.item_mine); // guest: asked to log in
        assertEquals(LoginActivity.class.getName(), next());
        assertEquals(-2, MyApp.currPoint);
        m = open(MainActivity.class);
        tap(m, R.id.item_publish);
        assertEquals(LoginActivity.class.getName(), next());

        login("13800000005");
        m = open(MainActivity.class);
        pager = v(m, R.id.viewpager);
        tap(m, R.id.item_mine);
        assertEquals(3, pager.getCurrentItem());
        // The bottom menu has one more item than the pager has pages: the publish item opens a
        // screen instead of a page, so menu item 4 corresponds to page 3.
        assertTrue(((android.support.design.widget.BottomNavigationView) m.findViewById(R.id.bottom_navigation)).getMenu().getItem(4).isChecked());
        // The first back press only warns; the second, right after, finishes the screen.
        m.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    @Test
    public void checkInOnceADay() {
        login("13800000006");
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The check-in dialog appears after the main screen comes up for a logged-in user.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckInDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        // Day count 1, since this is this user's first check-in.
        assertTrue(Ui.texts(d.getWindow().getDecorView()).containsAll(Arrays.asList("1", "连续签到7天\n得现金红包")));
        // The server records the check-in on the user.
        assertNotNull(server.user("13800000006").get("_checkin"));
        c.pause().resume(); // the same day again: no second check-in (no new wait dialog)
        Ui.idle();
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void publishChooser() throws Exception {
        login("13800000007");
        MainActivity m = open(MainActivity.class);
        tap(m, R.id.item_publish);
        PublicActivity p = open(Ui.nextStarted());
        // ids[k] must open screens[k]; both arrays and the label list share the same order.
        int[] ids = {R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4};
        Class<?>[] screens = {SendWeiboActivity.class, CameraActivity.class, CreateLiveActivity.class, TimeMachineAcitivity.class};
        assertEquals(Arrays.asList("微博", "短视频", "直播", "拾光机"), Ui.texts(v(p, R.id.layout_item)));
        for (int k = 0; k < 4; k++) {
            // tap drains first, so Ui.nextStarted() returns this button's screen.
            tap(p, ids[k]);
            Intent i = Ui.nextStarted();
            assertEquals(screens[k].getName(), i.getComponent().getClassName());
            if (k == 1) assertEquals(180, i.getLongExtra("time", 0)); // the video privilege time (normal user)
        }
    }

    @Test
    public void settingsRows() throws Exception {
        login("13800000008");
        open(MainActivity.class);
        // Writes 2048 bytes into the cache directory so the size shown is not 0B.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "x.tmp"))) {
            out.write(new byte[2048]);
        }
        SettingActivity s = open(SettingActivity.class);
        // The size label sits in the same row as the title, so it is found through the title's
        // parent.
        TextView size = (TextView) ((View) find(s.getWindow().getDecorView(), "清除缓存").getParent()).findViewById(R.id.right_tv);
        assertFalse(size.getText().toString().equals("0B"));
        clickRow(s, "清除缓存");
        assertEquals("0B", size.getText().toString());
        // A second clear on an empty cache gives a toast instead of clearing.
        clickRow(s, "清除缓存");
        toast("暂时没有缓存数据！");
        // version update: none, then a newer APK -> dialog -> download -> install
        clickRow(s, "版本更新");
        toast("无可用更新!");
        // A version code above the default of 1 makes the server offer an update; finally puts
        // back 1 and 1.0.
        server.apkVersionCode = 2;
        server.apkVersionName = "1.1";
        try {
            clickRow(s, "版本更新");
            Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
            android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog lists the version name and the download size, which rounds to 0.00MB.
            assertTrue(Ui.texts(d.getWindow().getDecorView()).contains("1.1, 0.00MB"));
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent install = Ui.nextStarted();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The downloaded file, read from the install intent's path, must hold the exact body
            // the server served for version 1.1 code 2.
            assertEquals("APK 1.1 (2)", new String(java.nio.file.Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
        } finally {
            server.apkVersionCode = 1;
            server.apkVersionName = "1.0";
        }
        clickRow(s, "用户使用协议");
        assertEquals(UserProtrolActitvity.class.getName(), next());
        clickRow(s, "关于我们");
        assertEquals(AboutUsActivity.class.getName(), next());
        clickRow(s, "建议反馈");
        Intent web = Ui.nextStarted();
        assertEquals(MWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Feedback opens the web screen with the path passed in the Http extra.
        assertEquals("/home/message/feedback", web.getStringExtra("Http"));
        clickRow(s, "第三方账户");
        assertEquals(ThreeUserActivity.class.getName(), next());
    }

    @Test
    public void logOut() throws Exception {
        login("13800000009");
        // The session token is kept before logging out, so it can be tried against the server
        // afterwards.
        String session = MyApp.getApp().userInfo.getOpentIdent();
        open(MainActivity.class);
        SettingActivity s = open(SettingActivity.class);
        click(s, "退出登录");
        toast("退出登录");
        assertEquals(MainActivity.class.getName(), next());
        assertNull(MyApp.getApp().userInfo.getOpentIdent());
        // The log-out button is hidden once the user has logged out.
        assertEquals(View.GONE, s.findViewById(R.id.login_out).getVisibility());
        // The \A delimiter makes Scanner read the whole reply as one token; the reply must ask for
        // a login again, so the server no longer accepts the old session.
        String answer = new Scanner(new URL(server.baseUrl() + "/itface/user/edit?code=" + session).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(answer.contains("请先登录"));
    }

    private static Notification push(String custom) {
        Context app = RuntimeEnvironment.getApplication();
        // custom is nested as a JSON string: toJSONString quotes and escapes it inside the message
        // body.
        String body = "{\"body\":{\"title\":\"西米兔\",\"text\":\"新消息\",\"custom\":" + JSON.toJSONString(custom) + "}}";
        assertTrue(PushAgent.deliver(app, null, body));
        // deliver() starts the push service; its intent is taken from the application shadow and
        // run with startId 1.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MyPushIntentService.class, service).create().startCommand(0, 1);
        Ui.idle();
        // Every push is read back as notification id 1, so each call returns the notification
        // built for this push.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void pushNotifiesAndMarksRedPoints() throws Exception {
        open(MainActivity.class);
        int before = RedPointUtil.getInstence().getCommentPointNum();
        // Type 2 opens the message center on TYPE 2 and raises the comment red point by one.
        Notification n = push("{\"type\":2,\"id\":71,\"value\":\"\"}");
        Intent i = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageCenterActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("TYPE", -1));
        assertEquals(before + 1, RedPointUtil.getInstence().getCommentPointNum());
        assertEquals("新消息", shadowOf(n).getContentText());
        // Type 1 maps to TYPE 0 and type 5 to the fans screen.
        i = shadowOf(push("{\"type\":1,\"id\":72}").contentIntent).getSavedIntent();
        assertEquals(0, i.getIntExtra("TYPE", -1)); // the system tab
        i = shadowOf(push("{\"type\":5,\"id\":73}").contentIntent).getSavedIntent();
        assertEquals(MyFansActivity.class.getName(), i.getComponent().getClassName());
        // Type 6 shows a red-packet dialog holding the amount from value.
        push("{\"type\":6,\"id\":74,\"value\":\"8.88\"}");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof RedPackageDialog && Ui.texts(d.getWindow().getDecorView()).contains("8.88"));
        // as UMeng runs it: onMessage on the push service's worker thread
        MyPushIntentService s = Robolectric.buildService(MyPushIntentService.class).create().get();
        Thread worker = new Thread(() -> s.onMessage(s, new Intent().putExtra("body",
                "{\"body\":{\"title\":\"西米兔\",\"text\":\"红包\",\"custom\":\"{\\\"type\\\":6,\\\"value\\\":\\\"6.66\\\"}\"}}")));
        worker.start();
        // join() waits for onMessage to finish off the main thread; Ui.idle() then runs the UI
        // work it posted, so the dialog exists.
        worker.join();
        Ui.idle();
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("6.66"));
    }

    @Test
    public void mobileDataInLiveRoomAsks() throws Exception {
        MainActivity m = open(MainActivity.class);
        // A minimal LiveBean parsed from JSON is enough to start the audience screen.
        LiveBean bean = JSON.parseObject("{\"id\":1,\"title\":\"直播\",\"nickname\":\"主播\",\"photo\":\"\",\"image\":\"\"}", LiveBean.class);
        MyAudienceActivity.start(m, "", bean);
        open(Ui.nextStarted());
        Context app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The state is read when the connectivity broadcast arrives, so each change is followed by
        // a broadcast and an idle.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Ui.idle();
        // Wi-Fi connected gives NetWorkType 2; Wi-Fi disconnected gives 1 and shows the
        // mobile-data warning.
        assertEquals(2, MyApp.getApp().NetWorkType);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Ui.idle();
        assertEquals(1, MyApp.getApp().NetWorkType);
        assertEquals("您当前处在非Wifi环境下，确定使用流量观看直播？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // a wifi-only tablet: no mobile network info at all
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Ui.idle();
        assertEquals(2, MyApp.getApp().NetWorkType);
    }

    @Test
    public void httpRules() {
        assertEquals("{\"msg\":\"登录A\"}", OkHttpUtil.decodeUnicode("{\"msg\":\"\\u767b\\u5f55A\"}"));
        // network error -> onFailure -> toast
        server.stop();
        try {
            LoginActivity a = open(LoginActivity.class);
            ((EditText) a.findViewById(R.id.edit_login_account)).setText("13800000010");
            Ui.click(a, R.id.getcode);
            toast("网络连接失败");
            // The countdown does not start when the request fails.
            assertEquals("获取验证码", ((TextView) a.findViewById(R.id.getcode)).getText().toString());
        } finally {
            // A new server is assigned to the static field so later tests and stop() use it.
            server = StandInServer.start();
        }
    }

    @Test
    public void localHistoryStoreIsCreatedAndUsed() {
        SearchModel store = MyApp.getApp().searchModel;
        SearchBean bean = new SearchBean();
        bean.subject = "宝宝辅食";
        bean.createTime = "1";
        store.insertHistory(bean);
        // get(0) is taken to be the entry just inserted; deleteAllData at the end leaves the store
        // empty for later use.
        assertEquals("宝宝辅食", store.getAllHistory().get(0).subject);
        assertTrue(store.exists("宝宝辅食"));
        store.deleteAllData();
        assertTrue(store.getAllHistory().isEmpty());
    }

    @Test
    public void permissionAnswerReachesTheAnnotatedMethod() {
        // Logs in without draining, since no started screen is read in this test.
        Ui.login(server, "13800000090");
        CreateLiveActivity a = open(CreateLiveActivity.class);
        String[] camera = {android.Manifest.permission.CAMERA};
        // Request code 100 with a denial must reach the denied handler, shown by its toast; a
        // grant reaches the granted one.
        a.onRequestPermissionsResult(100, camera, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        a.onRequestPermissionsResult(100, camera, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
    }
}
