/*
 * Drives the app's user screens under Robolectric against a StandInServer, checking what a user
 * sees and what the server then holds. One server is started for the whole class, so its state
 * builds up across tests; each test logs in with its own phone number to keep users apart. Helpers
 * send requests as other users through call and session, reach into the server's fields by
 * reflection, and make small PNG files to pick as photos. Screens are opened with Robolectric's
 * activity builders, and the Ui helpers advance the main looper until HTTP answers have reached
 * the views. Overrides in server.answers and failures in server.down are cleared within each test
 * so later requests get normal replies.
 */
package com.zalrevan.ximitu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrevan.ximitu.activity.MainActivity;
import com.zalrevan.ximitu.activity.MyFansActivity;
import com.zalrevan.ximitu.activity.MyInfoActivity;
import com.zalrevan.ximitu.activity.MyWatchActivity;
import com.zalrevan.ximitu.activity.OthersHomeActivity;
import com.zalrevan.ximitu.activity.SearchActivity;
import com.zalrevan.ximitu.activity.TMPictureManaActivity;
import com.zalrevan.ximitu.activity.ThreeUserActivity;
import com.zalrevan.ximitu.activity.TimeMachineAcitivity;
import com.zalrevan.ximitu.activity.bigimagelist.BabyInfoActivity;
import com.zalrevan.ximitu.activity.login.LoginActivity;
import com.zalrevan.ximitu.customui.choiceutil.pickerview.lib.WheelView;
import com.zalrevan.ximitu.customui.dialog.CheckInDialog;
import com.zalrevan.ximitu.customui.dialog.RedPackageDialog;
import com.zalrevan.ximitu.fragment.MeFragment;
import com.zalrevan.ximitu.fragment.SearchFansFragment;
import com.zalrevan.ximitu.server.StandInServer;
import com.zalrevan.ximitu.ui.weibo.common.ImageInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User jobs: Me tab, my info, fans/follows, others' home, search, time machine, baby info, bindings, check-in. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    /**
     * Shared by every test in the class; no test stops or restarts it, so users, follows and
     * photos made by one test stay on it for the rest.
     */
    static StandInServer server;

    /**
     * Runs once before any test, so the server's base URL is known before the first login.
     */
    @BeforeClass
    public static void server() {
        server = StandInServer.start();
    }

    /**
     * Runs once after the last test.
     */
    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** A request another user's phone makes (or one to read the server's state); "@key" parts are files. */
    static JSONObject call(String path, String code, String... kv) throws Exception {
        // The "code" part is sent on every request and is empty when code is null, as in
        // getsmscode and dologin before any session exists.
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("code", code == null ? "" : code);
        // kv holds name/value pairs, so its length must be even. A name such as "@images[0]" with
        // a path becomes a file part named "images[0]" with filename x.png; any other name becomes
        // a plain field.
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i].startsWith("@")) b.addFormDataPart(kv[i].substring(1), "x.png", RequestBody.create(null, new File(kv[i + 1])));
            else b.addFormDataPart(kv[i], kv[i + 1]);
        // Uses a new OkHttpClient rather than the app's, so Ui.answered, which watches the app
        // client's dispatcher, never waits on these calls. The call runs synchronously and the
        // reply body is parsed as a JSON object.
        return JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/itface/" + path).post(b.build()).build())
                .execute().body().string());
    }

    /**
     * Logs another user in without the UI and returns that user's session code for later calls.
     */
    static String session(String phone) throws Exception {
        // Asks for the SMS code first, because dologin below checks it against the code the server
        // recorded for this phone.
        call("user/getsmscode", null, "mobile", phone);
        // The session is the "code" field under "data" in the login reply.
        return call("user/dologin", null, "mobile", phone, "vcode", server.smsCode(phone)).getJSONObject("data").getString("code");
    }

    /**
     * The app user's session, read from the app's logged-in state; it is only valid after
     * Ui.login.
     */
    static String me() {
        return MyApp.getApp().userInfo.getOpentIdent();
    }

    /**
     * user/edit with nothing but a code returns that user's record, which carries the numeric id.
     */
    static int id(String code) throws Exception {
        return call("user/edit", code).getIntValue("id");
    }

    /** Server state that only time makes (yesterday's photos). */
    @SuppressWarnings("unchecked")
    static <T> T state(String field) throws Exception {
        // Reads a private field of StandInServer by name, e.g. state("photos") returns the
        // server's photo list.
        Field f = StandInServer.class.getDeclaredField(field);
        f.setAccessible(true);
        // The cast to T is unchecked, so a wrong type shows up only when the caller uses the
        // value.
        return (T) f.get(server);
    }

    /**
     * Every file gets the same bytes whatever its name, even "walk.mp4", and calling it again with
     * the same name overwrites the file.
     */
    static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            // The bytes are decoded at runtime from the Base64 literal and written as they are.
            o.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        return f;
    }

    /**
     * Needs an explicit intent: the activity class comes from the intent's component.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent i) throws Exception {
        // Passing the intent itself carries its extras into the activity; setup runs create,
        // start, postCreate, resume and visible.
        return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /**
     * Opens a screen with the default intent and no extras.
     */
    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * Looks a view up by id in an Activity, a Dialog or a View; any other type fails the cast to
     * View.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T v(Object in, int id) {
        // The result is cast to whatever type the caller assigns, so a wrong assumption fails
        // there.
        return (T) (in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id));
    }

    /**
     * Only for views that extend TextView.
     */
    static String text(Object in, int id) {
        return ((TextView) v(in, id)).getText().toString();
    }

    /**
     * Empties Robolectric's queue of started activities so that the next Ui.nextStarted sees only
     * what the coming action starts; the loop body is empty on purpose.
     */
    static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /**
     * The intent from the latest leadsTo, kept so a test can read its extras afterwards.
     */
    static Intent last;

    /**
     * Clears the queue, clicks, and waits for the screen the click starts.
     */
    static String leadsTo(View v) {
        drain();
        Ui.click(v);
        // The regex strips everything up to the last dot, e.g. ".activity.MyInfoActivity" becomes
        // "MyInfoActivity".
        return (last = Ui.nextStarted()).getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static String toast() {
        // Only the newest toast is visible here, so a test that expects the same text twice resets
        // the toasts in between.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Row i of the list shows this text. */
    static boolean row(ListView list, int i, String text) {
        // The row is built fresh through getView with no view to recycle, so rows that are not
        // laid out can still be read; an index past the end gives false rather than throwing.
        return list.getAdapter().getCount() > i && Ui.texts(list.getAdapter().getView(i, null, list)).contains(text);
    }

    /**
     * A date offset days from now, e.g. day(-1) is yesterday and day(0) is today.
     */
    static String day(int offset) {
        // The L keeps offset * 86400000 in long arithmetic.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** Picks a picture from the camera / gallery the activity opened. */
    static void picked(Activity a, Intent data) {
        // Hands the result to the last activity started for a result, so it must follow the click
        // that opened the camera or gallery; otherwise there is no intent to answer.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    static Intent file(String name) throws Exception {
        // The picked file's Uri, as a gallery or camera result would carry it.
        return new Intent().setData(Uri.fromFile(picture(name)));
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void meTabShowsMyProfileAndLeadsToEachRow() throws Exception {
        // Nicknames appear as 宝妈 plus the phone's last four digits, so this user shows as 宝妈0001.
        Ui.login(server, "13830000001");
        // One post, for the post count of 1 shown below.
        call("weibo/create", me(), "content", "今天天气好");
        // A second user follows this one, giving the fans count of 1.
        call("weibo/attention", session("13830000002"), "attention_user_id", "" + id(me()));
        // The controller is kept so the screen can be destroyed at the end while an answer is
        // pending.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = mc.get();
        Ui.click(a, R.id.item_mine);
        // The counts arrive from the server after the tab is shown, so the test waits for the fans
        // count first.
        Ui.waitFor(() -> "1".equals(text(a, R.id.me_fans_count)));
        // Order: posts, videos, follow text, nickname, signature; the signature shown is the text
        // for an empty one.
        assertEquals("1 0 关注  0 宝妈0001 这个人很懒，什么都没留下", text(a, R.id.me_weibo_count) + " " + text(a, R.id.me_video_count) + " "
                + text(a, R.id.me_follow_count) + " " + text(a, R.id.me_name) + " " + text(a, R.id.me_sign));
        // The settings list is read by its laid-out children; child i is row i.
        ViewGroup rows = v(a, R.id.set_listview);
        String[] to = {"MessageCenterActivity", "BabyInfoActivity", "MWebViewActivity", "MyCollectionActivity", "TimeMachineAcitivity"};
        // to[i] is the screen row i must open, so the order of the array must match the rows.
        for (int i = 0; i < to.length; i++) assertEquals(to[i], leadsTo(rows.getChildAt(i).findViewById(R.id.list_item)));
        // Row 2 again, to read the URL it hands to the web screen: the wallet page with my session
        // code.
        leadsTo(rows.getChildAt(2).findViewById(R.id.list_item));
        assertEquals("/home/money/mywallet?code=" + me(), last.getStringExtra("Http"));
        // ids[i] is expected to open to2[i]; the two arrays are paired by index.
        int[] ids = {R.id.btn_edit, R.id.me_sign, R.id.myfans, R.id.myWatch, R.id.btn_setting, R.id.myshortvideo, R.id.myweibo};
        String[] to2 = {"MyInfoActivity", "MyInfoActivity", "MyFansActivity", "MyWatchActivity", "SettingActivity", "MyShortVideoActivity", "MyWeiboActivity"};
        for (int i = 0; i < ids.length; i++) assertEquals(to2[i], leadsTo(v(a, ids[i])));
        // last is from the final click in the loop, the one on myweibo, and it carries my user id.
        assertEquals(id(me()), last.getIntExtra("userId", 0));
        // get() throws if the tab's fragment is not attached.
        MeFragment mf = (MeFragment) a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MeFragment).findFirst().get();
        // The override replaces the reply for that path until answers is cleared.
        server.answers.put("/itface/user/edit", "{\"status\":0,\"msg\":\"请先登录\"}"); // an error instead of my info
        mf.refreshData();
        Ui.answered();
        // Cleared before the next call so user/edit gives real data again.
        server.answers.clear();
        // After the error reply the screen keeps the name and fans count it had.
        assertEquals("宝妈0001 1", text(a, R.id.me_name) + " " + text(a, R.id.me_fans_count));
        // The stored user info is left unchanged by the error reply.
        assertEquals(id(me()), MyApp.getApp().userInfo.getUserInfo().getId());
        // The refresh's answer arrives after destroy; the test passes if handling it on a
        // destroyed screen throws nothing.
        mf.refreshData(); // the screen closes before the answer comes
        mc.pause().stop().destroy();
        // Waits until the late answer's callback has run on the main looper.
        Ui.answered();
    }

    @Test
    public void editMyInfoAndEmptyNicknameRefused() throws Exception {
        // A fresh user, so the nickname starts as 宝妈0020.
        Ui.login(server, "13830000020");
        MyInfoActivity a = open(MyInfoActivity.class);
        EditText name = v(a, R.id.myinfo_name);
        assertEquals("宝妈0020", name.getText().toString());
        // A single space counts as no nickname.
        name.setText(" ");
        Ui.click(a, R.id.babyinfo_save);
        assertEquals("请填写昵称", toast());
        name.setText("小米粒");
        Ui.click(a, R.id.myinfo_sex);
        // Item 1 of the sex list is 女, which the server stores as 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", text(a, R.id.myinfo_sex));
        ((EditText) v(a, R.id.myinfo_sign)).setText("爱生活");
        Ui.click(a, R.id.myinfo_photo);
        // Answers the image picker that the photo click opened.
        picked(a, file("me.png"));
        Ui.click(a, R.id.babyinfo_save);
        // The screen closes only after the save succeeds.
        Ui.waitFor(a::isFinishing);
        assertEquals("修改成功!", toast());
        JSONObject u = call("user/edit", me());
        // substring(0, 7) checks only that the photo path the server stored starts with "upload/".
        assertEquals("小米粒 1 爱生活 upload/", u.get("nickname") + " " + u.get("sex") + " " + u.get("signs") + " " + u.getString("photo").substring(0, 7));
    }

    @Test
    public void myFansAndFollowsPageAndFollowBack() throws Exception {
        Ui.login(server, "13830000030");
        // Only created, so the pull-up below runs before the first page is requested; the list has
        // nothing yet, hence the toast.
        ActivityController<MyWatchActivity> wc = Robolectric.buildActivity(MyWatchActivity.class).create();
        wc.get().onFooterRefresh(v(wc.get(), R.id.refresh_view)); // pulled up before the first page answers
        assertEquals("没有更多关注", toast());
        // Finishes the lifecycle, which loads the first page.
        MyWatchActivity w = wc.start().postCreate(null).resume().visible().get();
        ListView watched = v(w, R.id.recyclerview);
        // With no follows, the list shows a single placeholder row.
        Ui.waitFor(() -> row(watched, 0, "没有关注信息"));
        // Clicking the placeholder must not throw; nothing is started.
        watched.performItemClick(null, 0, 0); // the empty list's row leads nowhere
        // Eleven users, 13830000110 to 13830000120, follow me: one more than a page of 10.
        for (int i = 10; i <= 20; i++) call("weibo/attention", session("138300001" + i), "attention_user_id", "" + id(me()));
        ActivityController<MyFansActivity> fc = Robolectric.buildActivity(MyFansActivity.class).setup();
        MyFansActivity f = fc.get();
        ListView fans = v(f, R.id.recyclerview);
        // The first page holds 10 fans.
        Ui.waitFor(() -> fans.getAdapter().getCount() == 10);
        assertEquals("我的粉丝", text(f, R.id.bar_title));
        f.onFooterRefresh(v(f, R.id.refresh_view)); // pull-up
        // The pull-up adds page 2 with the eleventh fan.
        Ui.waitFor(() -> fans.getAdapter().getCount() == 11);
        assertTrue(row(fans, 0, "宝妈0120") && row(fans, 0, "未关注"));
        drain();
        fans.performItemClick(null, 0, 0);
        // The fan's home page is the screen the row click started.
        OthersHomeActivity home = open(Ui.nextStarted());
        Ui.waitFor(() -> "宝妈0120".equals(text(home, R.id.usr_name)));
        assertEquals("关注", text(home, R.id.userinfo_watch));
        Ui.click(home, R.id.userinfo_watch);
        Ui.waitFor(() -> "已关注".equals(text(home, R.id.userinfo_watch)));
        // Resuming reloads page 1 only, so the count falls back to 10 and row 0 now shows the
        // follow.
        fc.pause().resume(); // back from the fan's home: page 1 again, then the pull-up brings page 2
        Ui.waitFor(() -> row(fans, 0, "已关注") && fans.getAdapter().getCount() == 10);
        f.onFooterRefresh(v(f, R.id.refresh_view));
        Ui.waitFor(() -> fans.getAdapter().getCount() == 11);
        w.onHeaderRefresh(v(w, R.id.refresh_view));
        Ui.waitFor(() -> row(watched, 0, "宝妈0120"));
        // the other user's fans: me
        drain();
        // Opening the other user's fans list from their home page.
        Ui.click(home, R.id.user_fans);
        MyFansActivity theirs = open(Ui.nextStarted());
        assertEquals("宝妈0120的粉丝", text(theirs, R.id.bar_title));
        ListView l = v(theirs, R.id.recyclerview);
        Ui.waitFor(() -> row(l, 0, "宝妈0030"));
    }

    @Test
    public void othersHomeShowsPostsFollowsAndOpensChat() throws Exception {
        // Content is made by another user, without the UI, before the app logs in.
        String b = session("13830000041");
        int bid = id(b);
        call("weibo/create", b, "content", "宝宝第一次走路");
        // A file part named "video"; the file holds the same PNG bytes as the others.
        call("video/create", b, "title", "宝宝学走路", "@video", picture("walk.mp4").getPath());
        Ui.login(server, "13830000040");
        // Requests to paths in down fail, so the profile never loads.
        server.down.add("/itface/user/userinfo"); // the profile can't be had: taps lead nowhere
        OthersHomeActivity none = open(new Intent(RuntimeEnvironment.getApplication(), OthersHomeActivity.class).putExtra("userId", bid));
        drain();
        // Chat, fans and follows are tapped with no profile loaded.
        for (int id : new int[]{R.id.userinfo_sixin, R.id.user_fans, R.id.user_watch}) Ui.click(none, id);
        Ui.answered();
        // None of the three taps started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        server.down.clear();
        // A second screen for the same user, now that the profile request succeeds.
        OthersHomeActivity h = open(new Intent(RuntimeEnvironment.getApplication(), OthersHomeActivity.class).putExtra("userId", bid));
        Ui.waitFor(() -> "宝妈0041".equals(text(h, R.id.usr_name)));
        // The user has no fans and follows nobody yet.
        assertEquals("0 粉丝", text(h, R.id.user_fans));
        assertEquals("0 关注", text(h, R.id.user_watch));
        // The first tab lists the user's posts.
        Ui.waitFor(() -> Ui.texts(v(h, R.id.seeding_page)).contains("宝宝第一次走路"));
        // The second tab lists their videos.
        Ui.click(h, R.id.button_recommend);
        Ui.waitFor(() -> Ui.texts(v(h, R.id.seeding_page)).contains("宝宝学走路"));
        // Only the follow request fails.
        server.down.add("/itface/weibo/attention");
        Ui.click(h, R.id.userinfo_watch);
        // The failure shows this toast.
        Ui.waitFor(() -> "网络连接失败".equals(toast()));
        server.down.clear();
        // After the failure the button can be tapped again.
        assertTrue(v(h, R.id.userinfo_watch).isEnabled());
        Ui.click(h, R.id.userinfo_watch);
        Ui.waitFor(() -> "已关注".equals(text(h, R.id.userinfo_watch)));
        assertEquals(1, call("user/userinfo", me(), "user_id", "" + bid).getIntValue("is_attention"));
        // A second tap unfollows.
        Ui.click(h, R.id.userinfo_watch);
        Ui.waitFor(() -> "关注".equals(text(h, R.id.userinfo_watch)));
        assertEquals(0, call("user/userinfo", me(), "user_id", "" + bid).getIntValue("is_attention"));
        // The chat button opens a private chat.
        assertEquals("IMP2PMessageActivity", leadsTo(v(h, R.id.userinfo_sixin)));
        // My own home page.
        OthersHomeActivity mine = open(new Intent(RuntimeEnvironment.getApplication(), OthersHomeActivity.class).putExtra("userId", id(me())));
        Ui.waitFor(() -> "宝妈0040".equals(text(mine, R.id.usr_name)));
        Ui.click(mine, R.id.userinfo_watch);
        // The follow button on my own page only shows a toast.
        assertEquals("您不能关注自己", toast());
    }

    @Test
    public void searchHotWordsHistoryAndUsersWithPaging() throws Exception {
        // Eleven users, 13830005010 to 13830005020, whose nicknames contain "宝妈50"; one more than
        // a page.
        for (int i = 0; i <= 10; i++) session("138300050" + (10 + i));
        // Another user's search puts "宝妈50" among the hot words.
        call("user/search", session("13830000051"), "keyword", "宝妈50");
        Ui.login(server, "13830000050");
        SearchActivity a = open(SearchActivity.class);
        ViewGroup hot = v(a, R.id.suggestlist), history = v(a, R.id.searchlist);
        // The hot words arrive from the server.
        Ui.waitFor(() -> hot.getChildCount() > 0);
        EditText key = v(a, R.id.search_index);
        // Robolectric needs the field focused for the key event to count as typing in it.
        shadowOf(a).setCurrentFocus(key); // typing in it
        // Enter with an empty box is refused.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("搜索内容不能为空", toast());
        assertEquals("宝妈50", text(hot.getChildAt(0), R.id.flow_textview));
        // Tapping a hot word runs that search and shows the results pane.
        Ui.click(hot.getChildAt(0).findViewById(R.id.flow_textview));
        assertEquals(View.VISIBLE, v(a, R.id.search_result).getVisibility());
        ListView users = v(v(a, R.id.search_result), R.id.recyclerview);
        // The adapter stays null until the first answer comes.
        Ui.waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 10);
        // The first pull-up fails; the second, after down is cleared, brings page 2.
        server.down.add("/itface/user/search"); // a pull-up that fails, then one that brings page 2
        // The pull-up is called on the fragment that shows the user results.
        for (Object f : a.getSupportFragmentManager().getFragments())
            if (f instanceof SearchFansFragment) ((SearchFansFragment) f).onFooterRefresh(v(v(a, R.id.search_result), R.id.refresh_view));
        Ui.waitFor(() -> "网络连接失败".equals(toast()));
        server.down.clear();
        for (Object f : a.getSupportFragmentManager().getFragments()) // pull-up
            if (f instanceof SearchFansFragment) ((SearchFansFragment) f).onFooterRefresh(v(v(a, R.id.search_result), R.id.refresh_view));
        // The second page adds the eleventh user.
        Ui.waitFor(() -> users.getAdapter().getCount() == 11);
        // The search was recorded in the history.
        assertEquals("宝妈50", text(history.getChildAt(0), R.id.flow_textview));
        // Searching again resets paging, so the count goes back to 10.
        Ui.click(history.getChildAt(0).findViewById(R.id.flow_textview)); // a new search starts at page 1
        Ui.waitFor(() -> users.getAdapter().getCount() == 10);
        // History survives into a new search screen.
        SearchActivity again = open(SearchActivity.class);
        ViewGroup kept = v(again, R.id.searchlist);
        assertEquals("宝妈50", text(kept.getChildAt(0), R.id.flow_textview));
        // Clearing removes every history row, and a screen opened afterwards shows none either.
        Ui.click(again, R.id.btn_clear);
        assertEquals(0, kept.getChildCount());
        assertEquals(0, ((ViewGroup) v(open(SearchActivity.class), R.id.searchlist)).getChildCount());
    }

    /**
     * Taps the button that opens the source dialog, then the chosen item in the newest dialog.
     */
    static void choose(Activity a, int fromId, int itemId) {
        Ui.click(a, fromId);
        Ui.click(v(ShadowDialog.getLatestDialog(), itemId));
    }

    @Test
    public void timeMachineUploadsFromAlbumAndCameraAndBrowsesByDate() throws Exception {
        Ui.login(server, "13830000060");
        // The home view shows once the date list has loaded.
        TimeMachineAcitivity a = open(TimeMachineAcitivity.class);
        Ui.waitFor(() -> v(a, R.id.timemachine_home).getVisibility() == View.VISIBLE);
        choose(a, R.id.upload_picture, R.id.form_ablum);
        // The album result carries ImageInfo objects under "selectImgList", each holding a picture
        // file.
        ArrayList<ImageInfo> list = new ArrayList<>();
        for (String n : new String[]{"a.png", "b.png"}) {
            list.add(new ImageInfo());
            list.get(list.size() - 1).setImageFile(picture(n));
        }
        picked(a, new Intent().putParcelableArrayListExtra("selectImgList", list));
        // The progress dialog shows as soon as the pictures are picked, before the upload answer
        // arrives.
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("图片上传中，请稍等..."));
        Ui.waitFor(() -> "图片上传成功".equals(toast()));
        // The newest date shown is today.
        Ui.waitFor(() -> day(0).equals(text(a, R.id.machie_time)));
        // Moves the two uploaded photos to yesterday on the server.
        backdate(id(me()));
        // Reset so the wait below sees the camera upload's own toast.
        ShadowToast.reset();
        // The camera option here is reached from a different button than the album one.
        choose(a, R.id.timemachine_btn, R.id.from_camera);
        picked(a, file("c.png"));
        Ui.waitFor(() -> "图片上传成功".equals(toast()));
        // Only the camera photo is left under today.
        assertEquals(1, call("user/timephotolist", me(), "date", day(0)).getJSONArray("data").size());
        // The first page now shows yesterday and the second page today.
        Ui.waitFor(() -> day(-1).equals(text(a, R.id.machie_time)));
        assertEquals(day(0), text(a, R.id.machie_time2));
        // Yesterday's grid holds the two backdated photos.
        assertEquals(2, shown(a).getAdapter().getCount());
        // Tapping the second date moves the pager to page 1, today, with its single photo.
        Ui.click(a, R.id.machie_time2);
        assertEquals(1, ((ViewPager) v(a, R.id.timemachine_viewpager)).getCurrentItem());
        assertEquals(1, shown(a).getAdapter().getCount());
        // The first date label stays on yesterday.
        assertEquals(day(-1), text(a, R.id.machie_time));
        drain();
        shown(a).performItemClick(null, 0, 0);
        // Tapping a photo opens the large view with one image.
        assertEquals(1, Ui.nextStarted().getParcelableArrayListExtra("imagelist_url").size()); // the photo, large
    }

    @Test
    public void timeMachineEndsItsWaitWhenAnswersFail() throws Exception {
        Ui.login(server, "13830000066");
        // The date list cannot be had.
        server.down.add("/itface/user/timedatalist");
        TimeMachineAcitivity a = open(TimeMachineAcitivity.class);
        // A toast and a closed progress dialog show that the failure ended the wait.
        Ui.waitFor(() -> "未能获取到数据！".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());
        server.down.clear();
        // This time only the upload fails.
        server.down.add("/itface/user/timephoto");
        choose(a, R.id.upload_picture, R.id.from_camera);
        picked(a, file("h.png"));
        // The failed upload also closes its dialog.
        Ui.waitFor(() -> "图片上传失败".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());
        server.down.clear();
        // A real photo for today, so the date below has something to show.
        call("user/timephoto", me(), "@images[0]", picture("h.png").getPath());
        // Two dates are listed, but only today has photos.
        server.answers.put("/itface/user/timedatalist", "{\"status\":1,\"data\":[{\"create_date\":\"" + day(0) + "\"},{\"create_date\":\"2000-01-01\"}]}");
        // A date with no photos is left out.
        TimeMachineAcitivity b = open(TimeMachineAcitivity.class); // a day with no photos is left out
        Ui.waitFor(() -> day(0).equals(text(b, R.id.machie_time)));
        // Today's grid holds one photo.
        assertEquals(1, shown(b).getAdapter().getCount());
        // A reply with no data field for the day's photos.
        server.answers.put("/itface/user/timephotolist", "{\"status\":1}"); // the days' photos missing
        open(TimeMachineAcitivity.class);
        // Even with no photos, the progress dialog closes.
        Ui.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        server.answers.clear();
    }

    /** The photo grid of the day shown. */
    static GridView shown(TimeMachineAcitivity a) {
        // Runs pending main-looper work so the pager and its fragments are current.
        Ui.idle();
        // mFragmentList is indexed by pager page, so the current item picks the grid of the date
        // on screen.
        return a.mFragmentList.get(((ViewPager) v(a, R.id.timemachine_viewpager)).getCurrentItem()).getView().findViewById(R.id.gridview);
    }

    @SuppressWarnings("unchecked")
    static void backdate(int user) throws Exception {
        // Holds the server object's lock while editing the list the server keeps for photos.
        synchronized (server) { // these were taken yesterday
            // Every photo of this user is moved to yesterday.
            for (JSONObject p : (List<JSONObject>) state("photos")) if (p.getIntValue("user_id") == user) p.put("create_date", day(-1));
        }
    }

    @Test
    public void communityTabUploadsToTimeMachine() throws Exception {
        Ui.login(server, "13830000065");
        MainActivity m = open(MainActivity.class);
        // On opening, the day's check-in dialog comes before anything else.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckInDialog); // today's check-in first
        Ui.click(m, R.id.item_community);
        // The community tab has its own upload button.
        choose(m, R.id.upload_picture, R.id.from_camera);
        // Cleared so the screen started by the upload is the next one.
        drain();
        picked(m, file("d.png"));
        // After the upload, the app opens the time machine.
        assertEquals(TimeMachineAcitivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        assertEquals("图片上传成功", toast());
        // The photo is on the server under today.
        assertEquals(1, call("user/timephotolist", me(), "date", day(0)).getJSONArray("data").size());
    }

    @Test
    public void manageDeletesChosenPhotos() throws Exception {
        Ui.login(server, "13830000070");
        // Two photos sent in one request, then moved to yesterday.
        call("user/timephoto", me(), "@images[0]", picture("e.png").getPath(), "@images[1]", picture("f.png").getPath());
        backdate(id(me()));
        // One photo for today.
        call("user/timephoto", me(), "@images[0]", picture("g.png").getPath());
        TimeMachineAcitivity t = open(TimeMachineAcitivity.class);
        // Yesterday is the first page; the tap below moves to today.
        Ui.waitFor(() -> day(-1).equals(text(t, R.id.machie_time)));
        Ui.click(t, R.id.machie_time2);
        Ui.click(t, R.id.btn_manage);
        // Manage is started for a result, so its intent is kept for answering later.
        Intent manage = shadowOf(t).getNextStartedActivityForResult().intent;
        TMPictureManaActivity m = open(manage);
        // Delete with nothing chosen is refused.
        Ui.click(m, R.id.tm_manage_delete);
        assertEquals("您没有选择任何图片", toast());
        Ui.click(m, R.id.tm_manage_selectall);
        // The server refuses the delete.
        server.answers.put("/itface/user/timephoto_delete", "{\"status\":0,\"msg\":\"没有可删除的图片\"}");
        Ui.click(m, R.id.tm_manage_delete);
        Ui.waitFor(() -> "删除失败".equals(toast()));
        // After a refusal the screen stays open for another try.
        assertFalse(m.isFinishing());
        server.answers.clear();
        Ui.click(m, R.id.tm_manage_delete);
        Ui.waitFor(m::isFinishing);
        assertEquals("删除成功", toast());
        // Success finishes with RESULT_OK, which the time machine waits for.
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        // Today's photo is gone from the server.
        assertEquals(0, call("user/timephotolist", me(), "date", day(0)).getJSONArray("data").size());
        // The result is delivered by hand, as the manage screen ran on its own.
        shadowOf(t).receiveResult(manage, Activity.RESULT_OK, null);
        // With today empty, the second date's view is hidden.
        Ui.waitFor(() -> v(t, R.id.size2).getVisibility() == View.GONE);
        // Manage now opens yesterday's two photos.
        Ui.click(t, R.id.btn_manage); // the one day left
        TMPictureManaActivity m2 = open(shadowOf(t).getNextStartedActivityForResult().intent);
        GridView grid = v(m2, R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Choosing one photo turns the bar's right button into 取消.
        Ui.click(grid.getChildAt(0).findViewById(R.id.select_img));
        assertEquals("取消", text(m2, R.id.bar_right));
        Ui.click(m2, R.id.tm_manage_delete);
        Ui.waitFor(m2::isFinishing);
        // One of yesterday's two photos remains.
        assertEquals(1, call("user/timephotolist", me(), "date", day(-1)).getJSONArray("data").size());
    }

    /**
     * Opens the birthday wheels, sets year, month and day, and confirms.
     */
    static void pickDate(Activity a, Calendar c) {
        Ui.click(a, R.id.baby_birth);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup content's child 1 holds three wheels in order: year, month, day. The month
        // wheel index equals Calendar.MONTH, counted from 0, and the day wheel index is the day
        // minus 1.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) p.getContentView()).getChildAt(1);
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(c.get(Calendar.YEAR) - 1917);
        ((WheelView) wheels.getChildAt(1)).setCurrentItem(c.get(Calendar.MONTH));
        ((WheelView) wheels.getChildAt(2)).setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        // Child 0 of the popup content is a bar whose child 1 is the confirm button.
        Ui.click(((ViewGroup) ((ViewGroup) p.getContentView()).getChildAt(0)).getChildAt(1));
    }

    @Test
    public void babyInfoFilledOnceThenShown() throws Exception {
        Ui.login(server, "13830000080");
        BabyInfoActivity b = open(BabyInfoActivity.class);
        // Each field is checked in turn: the name first.
        Ui.click(b, R.id.babyinfo_save);
        assertEquals("请填写宝宝名字", toast());
        ((EditText) v(b, R.id.baby_name)).setText("豆豆");
        Ui.click(b, R.id.baby_sex);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Calendar c = Calendar.getInstance();
        // Tomorrow's date, for a birthday in the future.
        c.add(Calendar.DAY_OF_MONTH, 1);
        // Skipped when tomorrow is in the next year, e.g. on 31 December.
        if (c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            pickDate(b, c);
            assertEquals("生日不能晚于现在！", toast());
            // A refused date leaves the field empty.
            assertEquals("", text(b, R.id.baby_birth));
        }
        c.set(2020, Calendar.MAY, 20);
        // A past date is accepted and written as yyyy-MM-dd.
        pickDate(b, c);
        assertEquals("2020-05-20", text(b, R.id.baby_birth));
        ((EditText) v(b, R.id.baby_weight)).setText("6.5");
        Ui.click(b, R.id.babyinfo_save);
        // The photo is checked after the other fields.
        assertEquals("请选择宝宝头像", toast());
        Ui.click(b, R.id.babyinfo_photo);
        picked(b, file("baby.png"));
        // The server refuses the save.
        server.answers.put("/itface/user/babyedit", "{\"status\":0,\"msg\":\"保存失败\"}"); // the server refuses it
        Ui.click(b, R.id.babyinfo_save);
        // Saving asks for a confirmation first.
        Ui.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Ui.waitFor(() -> "修改失败!".equals(toast()));
        // After a refusal the screen stays open.
        assertFalse(b.isFinishing());
        server.answers.clear();
        Ui.click(b, R.id.babyinfo_save);
        Ui.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Ui.waitFor(b::isFinishing);
        assertEquals("修改成功!", toast());
        // The baby's record on the server, with the fields the screen sent.
        JSONObject baby = call("user/babystatus", me()).getJSONObject("baby");
        assertEquals("豆豆 1 2020-05-20 6.5", baby.get("baby_name") + " " + baby.get("baby_sex") + " " + baby.get("baby_birthday") + " " + baby.get("baby_bodyweight"));
        // Once the info is saved, the screen only shows it.
        BabyInfoActivity shown = open(BabyInfoActivity.class);
        Ui.waitFor(() -> "宝宝信息".equals(text(shown, R.id.babyinfo_tips)));
        assertEquals("女", text(shown, R.id.baby_sex));
        assertEquals(View.GONE, v(shown, R.id.babyinfo_save).getVisibility());
        // Fields can no longer be edited.
        assertFalse(v(shown, R.id.baby_name).isEnabled());
    }

    @Test
    public void bindWeChatAndPhoneAfterWeiboLogin() throws Exception {
        // A Weibo login instead of a phone login.
        LoginActivity l = open(LoginActivity.class);
        drain();
        Ui.click(l, R.id.sina_share);
        // Consumes the screen the login starts.
        Ui.nextStarted();
        ThreeUserActivity t = open(ThreeUserActivity.class);
        assertFalse(text(t, R.id.sina_value).isEmpty());
        // The account already bound to Weibo cannot bind it again.
        assertFalse(v(t, R.id.bandsina_item).isEnabled());
        Ui.click(t, R.id.bandwx_item);
        // Binding WeChat succeeds with no further input.
        Ui.waitFor(() -> "微信绑定成功！".equals(toast()));
        assertFalse(text(t, R.id.wx_value).isEmpty());
        Ui.click(t, R.id.bandphone_item);
        // The phone dialog is the newest dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        EditText phone = v(d, R.id.band_phone);
        // The checks come in this order: empty phone, then a malformed number, then an empty code.
        Ui.click(v(d, R.id.get_code));
        assertEquals("手机号不能为空！", toast());
        phone.setText("1383");
        Ui.click(v(d, R.id.bandbutton));
        assertEquals("手机号输入有误！", toast());
        phone.setText("13830000090");
        Ui.click(v(d, R.id.bandbutton));
        assertEquals("验证码不能为空！", toast());
        Ui.click(v(d, R.id.get_code));
        // A real code is requested once the number is valid.
        Ui.waitFor(() -> "验证码已发送".equals(toast()));
        // The button then counts down, starting at 60 s.
        assertEquals("60s后重新获取", text(d, R.id.get_code));
        ((EditText) v(d, R.id.band_code)).setText(server.smsCode("13830000090"));
        Ui.click(v(d, R.id.bandbutton));
        Ui.waitFor(() -> "手机号绑定成功！".equals(toast()));
        // The bound number appears on the screen.
        assertEquals("13830000090", text(t, R.id.phone_value));
        JSONObject u = call("user/edit", me());
        // The server records the WeChat binding and the phone.
        assertEquals("1 13830000090", u.get("weixin_band") + " " + u.get("phone"));
    }

    @Test
    public void checkInShowsDaysThenRedPacket() throws Exception {
        Ui.login(server, "13830000095");
        // The server's record for this user, edited directly.
        JSONObject u = server.user("13830000095");
        // Yesterday's check-in and a six-day streak make today the seventh day.
        synchronized (server) { // checked in the 6 days before
            u.put("_checkin", day(-1));
            u.put("_streak", 6);
        }
        open(MainActivity.class);
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckInDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        // Today's check-in is day 7.
        assertEquals("7", text(d, R.id.time_day));
        assertEquals("连续签到7天\n得现金红包", text(d, R.id.time_day_text));
        // The red packet dialog follows after a second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RedPackageDialog);
        assertEquals("1.88", text(ShadowDialog.getLatestDialog(), R.id.price));
        // The server's balance then reads 101.88.
        assertEquals("101.88", call("user/edit", me()).get("money"));
    }
}
