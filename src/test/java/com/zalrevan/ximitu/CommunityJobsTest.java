/*
 * Drives the community screens under Robolectric against a local HTTP server that is started once
 * for the class. Tests seed data as other users through plain multipart calls (api, other, post)
 * and sign the app user in through the real screens (login, community). They then work the UI with
 * synthetic drags and taps, checking both the screen and the server. Paths in the server's down
 * set fail and the answers map gives fixed replies; both are emptied after every test. me() reads
 * the session of the user last signed in.
 */
package com.zalrevan.ximitu;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrevan.ximitu.activity.*;
import com.zalrevan.ximitu.activity.common.PublicActivity;
import com.zalrevan.ximitu.bean.appbean.WeiboBean;
import com.zalrevan.ximitu.customui.listview.WeiboAdapter;
import com.zalrevan.ximitu.fragment.*;
import com.zalrevan.ximitu.server.StandInServer;
import com.zalrevan.ximitu.ui.messagecenter.activity.MessageCenterActivity;
import com.zalrevan.ximitu.ui.messagecenter.fragment.CommentFragment;
import com.zalrevan.ximitu.ui.messagecenter.fragment.LikeFragment;
import com.zalrevan.ximitu.ui.messagecenter.fragment.NotificationFragment;
import com.zalrevan.ximitu.ui.weibo.activity.*;
import com.zalrevan.ximitu.utils.common.RedPointUtil;
import com.zalrevan.ximitu.utils.currency.ShardPreferencesTool;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Community (weibo) jobs. Phones 13810000000-13810009999. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen: lists show all their rows
public class CommunityJobsTest {

    /**
     * Shared by every test in the class: created in server() before any test and stopped in stop()
     * after all of them.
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

    @After
    public void reachable() { // a failed test leaves no path broken for the next
        // Clearing both collections here means a test that fails before its own cleanup cannot
        // leave a failing path or a fixed reply for the next test.
        server.down.clear();
        server.answers.clear();
    }

    /** A plain HTTP call to the server with this session code (File values are uploaded). */
    static JSONObject api(String code, String path, Object... kv) throws Exception {
        // The session code is always the first form field. The remaining arguments alternate
        // between field name and value, so an odd count runs past the end of the array.
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("code", code);
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] instanceof File) b.addFormDataPart((String) kv[i], ((File) kv[i + 1]).getName(), RequestBody.create(null, (File) kv[i + 1]));
            else b.addFormDataPart((String) kv[i], "" + kv[i + 1]);
        // Every call is a POST under /itface/ on the server, e.g. path weibo/detail becomes
        // baseUrl/itface/weibo/detail.
        Request r = new Request.Builder().url(server.baseUrl() + "/itface/" + path).post(b.build()).build();
        // Parses the reply body, so callers read status and data from the JSON object directly.
        return JSON.parseObject(new OkHttpClient().newCall(r).execute().body().string());
    }

    /** Another user, signed in over HTTP: {code, user_id}. */
    static JSONObject other(String phone) throws Exception {
        // The login is only accepted with the code the server issued for that number, which is
        // read back from the server itself.
        api("", "user/getsmscode", "mobile", phone);
        return api("", "user/dologin", "mobile", phone, "vcode", server.smsCode(phone)).getJSONObject("data");
    }

    /**
     * The content field is appended after any extra pairs, such as images[0] with a File or
     * tags_id[0] with a tag id.
     */
    static int post(String code, String content, Object... kv) throws Exception {
        List<Object> l = new ArrayList<>(Arrays.asList(kv));
        l.addAll(Arrays.asList("content", content));
        // The new post's id comes from data.id of the reply.
        return api(code, "weibo/create", l.toArray()).getJSONObject("data").getIntValue("id");
    }

    static JSONObject detail(int id) throws Exception {
        return api(me(), "weibo/detail", "id", id).getJSONObject("data");
    }

    /** The app user's session. */
    static String me() {
        // Read from the app's signed-in user info, so it only holds a session once login has run.
        return MyApp.getApp().userInfo.getOpentIdent();
    }

    static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // An 8x8 PNG in the app cache, large enough for the server to store as an upload.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
        return f;
    }

    /** Logs in through the real screens (interests chosen before); returns the home screen. */
    static MainActivity login(String phone) {
        // Saving selectTags true marks interests as already chosen, so the login flow ends on the
        // home screen; open() checks that it does.
        ShardPreferencesTool.saveshare("selectTags", true);
        return open(MainActivity.class, Ui.login(server, phone));
    }

    /** Logs in and opens the community tab; returns its weibo list. */
    static SinaFragment community(String phone) {
        MainActivity main = login(phone);
        Ui.click(main, R.id.item_community);
        // The weibo list is a child fragment of the community tab, so the search goes through
        // CommunityFragment's own fragment manager.
        return fragment(fragment(main, CommunityFragment.class).getChildFragmentManager(), SinaFragment.class);
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
        return fragment(a.getSupportFragmentManager(), c);
    }

    static <T extends Fragment> T fragment(android.support.v4.app.FragmentManager m, Class<T> c) {
        // Returns the first fragment of class c; with none, the test fails with the class in the
        // message.
        for (Fragment f : m.getFragments()) if (c.isInstance(f)) return c.cast(f);
        throw new AssertionError("no " + c);
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        // Checks that the intent really targets c before building c with it, so a wrong navigation
        // fails here instead of launching a wrong screen.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The next screen started (permission prompts aside). */
    static Intent next() {
        Intent i = Ui.nextStarted();
        // Intents without a component, such as system prompts, are skipped by asking for the
        // started intent after them.
        return i.getComponent() == null ? next() : i;
    }

    static Intent clickAndNext(View v, int id) {
        // An id of 0 means the view itself is tapped.
        Ui.click(id == 0 ? v : v.findViewById(id));
        return next();
    }

    /** The "我" tab: taps the entry showing this text inside view `id`; returns the screen it opens. */
    static Intent fromMe(Activity main, int id, String text) {
        Ui.click(main, R.id.item_mine);
        View[] v = new View[1];
        // The profile name being filled is the sign that the tab has loaded. The one-cell array
        // lets the lambda hand the found entry out, since it cannot assign a local variable.
        Ui.waitFor(() -> ((TextView) main.findViewById(R.id.me_name)).length() > 0 && (v[0] = clickable(main.findViewById(id), text)) != null);
        return clickAndNext(v[0], 0);
    }

    /** The innermost clickable view showing this text. */
    static View clickable(View root, String text) {
        // Children are searched before the parent itself, so the deepest clickable view wins over
        // a clickable row around it.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = clickable(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        // A view counts only if it has a click listener and its texts include the wanted one.
        return root.hasOnClickListeners() && Ui.texts(root).contains(text) ? root : null;
    }

    static ListView list(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.recyclerview);
    }

    /** The contents of the weibos a list holds. */
    static List<String> feed(ListView lv) {
        List<String> l = new ArrayList<>();
        // Reads the adapter's data rather than the visible rows, so posts scrolled off screen are
        // included; contents are trimmed before comparing.
        for (WeiboBean w : ((WeiboAdapter) lv.getAdapter()).getmDatas()) l.add(w.getContent().trim());
        return l;
    }

    /** The row showing this weibo, scrolled into view. */
    static View row(ListView lv, String text) {
        Ui.waitFor(() -> feed(lv).contains(text));
        int i = feed(lv).indexOf(text);
        lv.setSelection(i);
        Ui.idle();
        // Turns the adapter index into a child index, e.g. index 12 with the first visible row at
        // 10 is child 2.
        return lv.getChildAt(i - lv.getFirstVisiblePosition());
    }

    /** Two reposts by this user: "转图<s>" of a weibo with a picture, "转删<s>" of a weibo since deleted; returns their ids. */
    static int[] reposts(String code, String s) throws Exception {
        // The first repost is of a fresh post carrying one picture.
        int pic = api(code, "weibo/forwarding", "weibo_id", post(code, "图" + s, "images[0]", picture(s + ".png")), "content", "转图" + s).getJSONObject("data").getIntValue("id");
        int gone = post(code, "删" + s);
        int r = api(code, "weibo/forwarding", "weibo_id", gone, "content", "转删" + s).getJSONObject("data").getIntValue("id");
        // The original of the second repost is deleted after the repost exists, so that repost
        // points at a post that is gone.
        api(code, "weibo/delete", "weibo_id", gone);
        return new int[]{pic, r};
    }

    /** The list's request out of reach: the wait ends with the error. */
    static void brokenNetwork(Fragment f, String path) {
        // With the list's path failing, a pull-down must end in the network toast with no loading
        // dialog left open.
        server.down.add(path);
        drag(f, 600);
        toast("网络连接失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.down.clear();
    }

    /** The list's request answered without data: the list empties, and a pull-up after it says there's no more. */
    static void emptyReply(Fragment f, ListView lv, String path) {
        // A status 1 reply with no data field.
        server.answers.put(path, "{\"status\":1}");
        drag(f, 600);
        Ui.waitFor(() -> feed(lv).isEmpty());
        // After the list is emptied, a pull-up must report that there are no more posts.
        drag(f, -600);
        toast("没有更多微博信息");
        server.answers.clear();
    }

    /** The row of "转图<s>" handed on to "转删<s>": no picture, name or link of the other original stays. */
    static void reuse(ListView lv, String s) {
        // The picture repost's row is first shown with its picture grid visible.
        View shown = row(lv, "转图" + s);
        assertTrue(shown.findViewById(R.id.image_grid).isShown());
        // Passing that row as the convert view makes the adapter rebind it for the repost whose
        // original is deleted. The grid, the original's text and the original's click action must
        // all be cleared.
        View reused = lv.getAdapter().getView(feed(lv).indexOf("转删" + s), shown, lv);
        assertFalse(reused.findViewById(R.id.image_grid).isShown());
        assertEquals(0, ((TextView) reused.findViewById(R.id.sina_content)).length());
        assertFalse(reused.findViewById(R.id.origin_contnet).hasOnClickListeners());
    }

    /** A user's drag on the list (scrolled to the end / the top first): dy < 0 pulls up for more, dy > 0 down to refresh. */
    static void drag(Fragment f, int dy) {
        ListView lv = list(f);
        // A pull-up only counts from the last row and a pull-down from the first, so the list is
        // scrolled there first.
        lv.setSelection(dy < 0 ? lv.getCount() - 1 : 0);
        Ui.idle();
        View p = f.getView().findViewById(R.id.refresh_view);
        long t = android.os.SystemClock.uptimeMillis();
        // Twelve events on the refresh layout: a DOWN at y 500, ten MOVEs in steps of dy/10, and
        // an UP at the final point. For dy -600 the moves run 440, 380 … -100, and the UP stays at
        // -100 because the step count is capped at 10.
        for (int i = 0; i <= 11; i++)
            p.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, 500 + dy * Math.min(i, 10) / 10, 0));
        Ui.idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void toast(String text) {
        // Compares only with the latest toast, so a toast with the same text that is already the
        // latest is matched at once.
        Ui.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static List<String> texts(Activity a) {
        return Ui.texts(a.getWindow().getDecorView());
    }

    /** Waits until the screen shows all these texts. */
    static void see(Activity a, String... t) {
        try {
            Ui.waitFor(() -> texts(a).containsAll(Arrays.asList(t)));
        } catch (AssertionError e) {
            // Rethrows with the texts actually on screen, so a failure shows what was there
            // instead.
            throw new AssertionError(Arrays.toString(t) + " not in " + texts(a));
        }
    }

    @Test
    public void feedBrowseRefreshAndLoadMore() throws Exception {
        String bob = other("13810000001").getString("code");
        for (int i = 1; i <= 12; i++) post(bob, "第" + i + "条");
        SinaFragment feed = community("13810000002");
        ListView lv = list(feed);
        // The total of all posts on the server, fetched in one oversized page, tells the paging
        // loop when to stop.
        int all = api(me(), "weibo/lists", "pagesize", 999).getJSONArray("data").size();
        Ui.waitFor(() -> lv.getAdapter().getCount() == 10 && feed(lv).get(0).equals("第12条"));
        // Each pull-up adds at most ten rows, e.g. with 12 in all the first pass expects 12 and
        // the loop ends.
        for (int n = 10; n < all; n += 10) {
            drag(feed, -600);
            int more = Math.min(n + 10, all);
            Ui.waitFor(() -> lv.getAdapter().getCount() == more);
        }
        // With the newest at the top, the oldest of the twelve posts sits at index 11.
        assertEquals("第1条", feed(lv).get(11));
        drag(feed, -600);
        toast("没有更多数据");
        post(bob, "新的一条");
        drag(feed, 600);
        // A pull-down reloads only the first page of ten, now headed by the new post.
        Ui.waitFor(() -> lv.getAdapter().getCount() == 10 && feed(lv).get(0).equals("新的一条"));
        server.down.add("/itface/weibo/lists"); // out of reach: the failure shows, a tap retries
        drag(feed, 600);
        View load = feed.getView().findViewById(R.id.load_item);
        Ui.waitFor(() -> Ui.texts(load).contains("加载失败，点击重试"));
        server.down.clear();
        Ui.click(load);
        // A successful retry hides the load row again.
        Ui.waitFor(() -> load.getVisibility() == View.GONE);
    }

    @Test
    public void filterFeedByTagFollowedOrAll() throws Exception {
        JSONObject carol = other("13810000012");
        // Eleven posts by a user who is followed below, one more than a page, so the followed
        // filter has a page 2.
        for (int i = 0; i < 11; i++) post(carol.getString("code"), "关注C");
        // Tag id 6 corresponds to the second choice in the filter dialog.
        post(other("13810000011").getString("code"), "亲子游A", "tags_id[0]", 6);
        SinaFragment feed = community("13810000013");
        api(me(), "weibo/attention", "attention_user_id", carol.getIntValue("user_id"));
        ListView lv = list(feed);
        Ui.waitFor(() -> lv.getAdapter().getCount() == 10);
        drag(feed, -600); // the hall's page 2
        Ui.waitFor(() -> lv.getAdapter().getCount() > 10);
        String[] choose = {"关注", "亲子游", "全部"};
        for (int i = 0; i < 3; i++) {
            Ui.click(feed.getParentFragment().getView().findViewById(R.id.select));
            Dialog d = ShadowDialog.getLatestDialog();
            TextView confirm = (TextView) d.findViewById(R.id.btn_confirm);
            ViewGroup tags = (ViewGroup) d.findViewById(R.id.id_flowlayout);
            Ui.waitFor(() -> tags.getChildCount() == 10);
            // On the first pass nothing is chosen yet, so confirm starts disabled. Later passes
            // open with the previous choice still selected and confirm already enabled.
            assertEquals(i > 0, confirm.isEnabled()); // the last choice stays chosen
            Ui.click(clickable(tags, choose[i]));
            Ui.click(confirm);
            int k = i;
            // Followed gives ten rows without the tagged post, the tag gives exactly that post,
            // and all gives ten rows including it.
            Ui.waitFor(() -> k == 1 ? feed(lv).equals(Arrays.asList("亲子游A")) : lv.getAdapter().getCount() == 10 && feed(lv).contains("亲子游A") == (k == 2));
            if (i == 0) {
                drag(feed, -600); // the followed users' page 2
                Ui.waitFor(() -> lv.getAdapter().getCount() == 11);
                // After page 2 of the followed list, a pull-down answered without data must empty
                // the list.
                server.answers.put("/itface/weibo/users_attention_lists", "{\"status\":1}"); // a reply without data
                drag(feed, 600);
                Ui.waitFor(() -> feed(lv).isEmpty());
                server.answers.clear();
            }
        }
    }

    /** Taps the view in the row; the screen it starts must be `c`. */
    static Intent to(Class<?> c, View row, int id) {
        Intent i = clickAndNext(row, id);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static int weibo(Intent i) {
        // Detail and repost screens receive the post as the weiboitem parcelable; its id
        // identifies which post was opened.
        return i.<WeiboBean>getParcelableExtra("weiboitem").getId();
    }

    @Test
    public void feedRowActions() throws Exception {
        JSONObject bob = other("13810000021");
        String b = bob.getString("code");
        api(b, "weibo/forwarding", "weibo_id", post(b, "有图P", "images[0]", picture("p.png")), "content", "转发P");
        int w = post(b, "原创W");
        api(b, "weibo/forwarding", "weibo_id", w, "content", "转发R");
        int gone = post(b, "将删除D");
        reposts(b, "行");
        ListView lv = list(community("13810000022"));
        View origin = row(lv, "原创W");
        // The like count view doubles as the like button; the like is checked both on the server
        // and in the row.
        Ui.click(origin.findViewById(R.id.collection_num));
        toast("点赞成功!");
        assertEquals(1, detail(w).getIntValue("like"));
        assertEquals("1", ((TextView) origin.findViewById(R.id.collection_num)).getText().toString());
        Ui.click(origin.findViewById(R.id.collection_num));
        // A second like on the same post is refused with a toast.
        toast("您已经点过赞了");
        assertEquals(w, weibo(to(RepostActivity.class, origin, R.id.repost_num)));
        to(CommentWeiboActivity.class, origin, R.id.comment_num);
        assertEquals(bob.getIntValue("user_id"), to(OthersHomeActivity.class, origin, R.id.user_item).getIntExtra("userId", 0));
        to(OriginWeiboDetailActivity.class, origin, R.id.orgin_layout);
        View repost = row(lv, "转发R");
        // Reposting a repost carries the original post and the repost's text as repostContent.
        Intent i = to(RepostActivity.class, repost, R.id.repost_num);
        assertEquals(w, weibo(i));
        assertEquals("转发R", i.getStringExtra("repostContent"));
        to(RepostWeiboDetailActivity.class, repost, R.id.repost_layout);
        // Inside a repost row, the original's content area opens the original's detail.
        assertEquals(w, weibo(to(OriginWeiboDetailActivity.class, repost, R.id.origin_contnet)));
        api(b, "weibo/delete", "weibo_id", gone);
        // The post is deleted on the server after it was listed, so opening it reports the
        // deletion.
        Ui.click(row(lv, "将删除D").findViewById(R.id.orgin_layout));
        toast("此微博已经删除，请刷新列表重试");
        // This row still shows the one picture of its repost before being reused below.
        View shown = row(lv, "转发P"); // scrolled away, its row is handed on to a repost without pictures
        assertEquals(1, ((ViewGroup) shown.findViewById(R.id.image_grid)).getChildCount());
        View reused = lv.getAdapter().getView(feed(lv).indexOf("转发R"), shown, lv);
        // Rebound for a repost whose original has no picture, the grid must lose the old cell.
        assertEquals(0, ((ViewGroup) reused.findViewById(R.id.image_grid)).getChildCount());
        reuse(lv, "行");
    }

    @Test
    public void weiboPicturesFullScreen() throws Exception {
        String bob = other("13810000031").getString("code");
        post(bob, "四张图", "images[0]", picture("a.png"), "images[1]", picture("b.png"), "images[2]", picture("c.png"), "images[3]", picture("d.png"));
        ViewGroup grid = (ViewGroup) row(list(community("13810000032")), "四张图").findViewById(R.id.image_grid);
        // With the blank cell counted, child 3 is the third picture, hence the 3/4 counter.
        assertEquals(5, grid.getChildCount()); // 2x2 with a blank cell
        ImageDetailsActivity a = open(ImageDetailsActivity.class, clickAndNext(grid.getChildAt(3), 0));
        see(a, "3/4");
    }

    @Test
    public void weiboDetailListsLikeAndDeletes() throws Exception {
        String b = other("13810000041").getString("code");
        int w = post(b, "详情W");
        api(b, "weibo/comment", "weibo_id", w, "title", "鲍勃评论");
        api(b, "weibo/forwarding", "weibo_id", w, "content", "鲍勃转发");
        api(b, "weibo/likedo", "weibo_id", w);
        int gone = post(b, "将删除G");
        SinaFragment feed = community("13810000042");
        api(me(), "weibo/comment", "weibo_id", w, "title", "我的评论");
        post(me(), "我的微博");
        drag(feed, 600);
        ListView lv = list(feed);
        // All three intents are collected from the list first, so the detail screens can be opened
        // later in any order.
        Intent toGone = clickAndNext(row(lv, "将删除G"), R.id.orgin_layout);
        Intent toMine = clickAndNext(row(lv, "我的微博"), R.id.orgin_layout);
        Intent toW = clickAndNext(row(lv, "详情W"), R.id.orgin_layout);
        OriginWeiboDetailActivity a = open(OriginWeiboDetailActivity.class, toW);
        // The counts reflect two comments, one repost and one like, and both comments are listed.
        see(a, "鲍勃评论", "我的评论", "评论 2", "转发 1", "赞 1");
        Ui.click(a, R.id.repost_num);
        see(a, "鲍勃转发");
        Ui.click(a, R.id.collection_num);
        see(a, "宝妈0041");
        Ui.click(a, R.id.buttom_collection_num);
        toast("点赞成功");
        see(a, "赞 2");
        // Once the detail reply is in, the screen knows the post is liked and refuses a second
        // like itself.
        Ui.answered(); // the weibo's detail has come back: the screen knows it is liked
        Ui.click(a, R.id.buttom_collection_num);
        toast("不可以重复点赞");
        Ui.click(a, R.id.comment_num);
        see(a, "我的评论");
        // Only the app user's own comment offers a delete entry; confirming it removes the comment
        // and lowers the count.
        Ui.click(clickable(a.findViewById(R.id.base_RecyclerView), "删除"));
        Ui.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        toast("删除成功");
        Ui.waitFor(() -> texts(a).contains("评论 1") && !texts(a).contains("我的评论"));
        assertEquals(1, detail(w).getIntValue("comment_count"));

        OriginWeiboDetailActivity own = open(OriginWeiboDetailActivity.class, toMine);
        Ui.answered(); // loaded before it is deleted
        // The like button is hidden on the user's own post.
        assertEquals(View.GONE, own.findViewById(R.id.buttom_collection_num).getVisibility());
        Ui.click(own, R.id.buttom_collection_delete);
        Ui.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Ui.waitFor(own::isFinishing);
        // Deleting the own post finishes the screen with RESULT_OK, and the server no longer
        // returns the post.
        assertEquals(Activity.RESULT_OK, shadowOf(own).getResultCode());
        assertNull(detail(weibo(toMine)));

        api(b, "weibo/delete", "weibo_id", gone);
        OriginWeiboDetailActivity g = open(OriginWeiboDetailActivity.class, toGone);
        toast("此微博已经删除，请刷新列表重试");
        // A post deleted after being listed closes its detail screen right after the toast.
        assertTrue(g.isFinishing());

        server.down.add("/itface/weibo/detail"); // the counts out of reach: the spinner stops, the lists still come
        OriginWeiboDetailActivity n = open(OriginWeiboDetailActivity.class, toW);
        toast("网络连接失败");
        // With the detail path failing, the refresh spinner must still stop, and the comment list
        // is fetched on its own.
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) n.findViewById(R.id.base_swipe_refresh_widget)).isRefreshing());
        Ui.click(n, R.id.comment_num);
        see(n, "鲍勃评论");
        server.down.clear();
    }

    /** The album (MediaStore) holds one picture. */
    public static class Album extends ContentProvider {
        /**
         * Set before the provider is registered; every query answers with this one file path.
         */
        static String path;

        public boolean onCreate() { return true; }

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Ignores the uri, selection and sort order: always one row with only the DATA column.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        public String getType(Uri u) { return null; }

        public Uri insert(Uri u, ContentValues v) { return null; }

        public int delete(Uri u, String s, String[] a) { return 0; }

        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void sendWeiboWithTagsAndAlbumPicture() throws Exception {
        MainActivity main = login("13810000051");
        Ui.click(main, R.id.item_publish);
        PublicActivity pub = open(PublicActivity.class, next());
        SendWeiboActivity a = open(SendWeiboActivity.class, clickAndNext(pub.findViewById(R.id.image_1), 0));
        ViewGroup tags = (ViewGroup) a.findViewById(R.id.id_flowlayout);
        // The tags come from the server; sending is disabled until a picture is chosen.
        Ui.waitFor(() -> tags.getChildCount() == 8);
        assertFalse(a.findViewById(R.id.idea_send).isEnabled());
        Album.path = picture("album.png").getAbsolutePath();
        // Album queries for MediaStore now reach the one-picture provider above.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Album());
        for (int k = 0; k < 2; k++) { // the first time the picture is taken away again by a quick double tap
            Ui.click(a, R.id.picture);
            Intent toAlbum = clickAndNext(ShadowDialog.getLatestDialog().findViewById(R.id.form_ablum), 0);
            AlbumActivity al = open(AlbumActivity.class, toAlbum);
            Ui.click(((GridView) al.findViewById(R.id.album_grid)).getChildAt(0).findViewById(R.id.select_img));
            Ui.click(al, R.id.album_done);
            // The album's result is handed back by hand, so the send screen sees the chosen
            // picture.
            shadowOf(a).receiveResult(toAlbum, shadowOf(al).getResultCode(), shadowOf(al).getResultIntent());
            assertEquals(View.GONE, a.findViewById(R.id.picture).getVisibility());
            if (k == 0) {
                Ui.idle();
                View del = ((ViewGroup) a.findViewById(R.id.ImgList)).getChildAt(0).findViewById(R.id.img_item_delete);
                // The second tap comes before any layout, so the adapter sees no position and
                // removes nothing; the list is empty after one removal, and the picture button
                // returns.
                del.performClick();
                del.performClick();
                assertEquals(View.VISIBLE, a.findViewById(R.id.picture).getVisibility());
            }
        }
        assertTrue(a.findViewById(R.id.idea_send).isEnabled());
        type(a, R.id.idea_content, "  ");
        Ui.click(a, R.id.idea_send);
        toast("请输入微博内容！");
        type(a, R.id.idea_content, "晒娃");
        Ui.click(a, R.id.idea_send);
        toast("请选择标签！");
        // A fourth tag is refused: only three tag views end up in the chosen container.
        for (int i = 0; i < 4; i++) Ui.click(tags.getChildAt(i));
        toast("您最多可以添加三个标签");
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.tabContaner)).getChildCount());
        Ui.click(a, R.id.idea_send);
        toast("微博发送成功");
        assertTrue(a.isFinishing());
        JSONObject w = api(me(), "weibo/user_lists").getJSONArray("data").getJSONObject(0);
        assertEquals("晒娃", w.getString("content"));
        // The three chosen tags are saved under ids 1 to 3, along with the single album picture.
        assertEquals(Arrays.asList("1", "2", "3"), w.getJSONArray("tags").toJavaList(String.class));
        assertEquals(1, w.getJSONArray("images").size());
    }

    @Test
    public void repostAndCommentAWeibo() throws Exception {
        String bob = other("13810000061").getString("code");
        int w = post(bob, "原文O");
        api(bob, "weibo/forwarding", "weibo_id", w, "content", "转一下");
        ListView lv = list(community("13810000062"));
        RepostActivity r = open(RepostActivity.class, clickAndNext(row(lv, "转一下"), R.id.repost_num));
        // The repost box starts with the reposter's nickname and text after the //@ prefix.
        assertEquals("//@宝妈0061:转一下", ((EditText) r.findViewById(R.id.idea_content)).getText().toString());
        type(r, R.id.idea_content, "");
        Ui.click(r, R.id.idea_send);
        toast("转发内容不能为空");
        // 141 copies of one character, one over the 140 limit.
        type(r, R.id.idea_content, new String(new char[141]).replace('\0', '字'));
        Ui.click(r, R.id.idea_send);
        toast("文本超出限制140个字！请做调整");
        type(r, R.id.idea_content, "我也转");
        Ui.click(r, R.id.idea_send);
        toast("转发成功");
        assertTrue(r.isFinishing());
        // Two reposts: the one seeded above and this one.
        assertEquals(2, detail(w).getIntValue("forwarding_count"));

        CommentWeiboActivity c = open(CommentWeiboActivity.class, clickAndNext(row(lv, "原文O"), R.id.comment_num));
        Ui.click(c, R.id.idea_send);
        toast("评论内容不能为空");
        type(c, R.id.idea_content, "好文");
        Ui.click(c, R.id.idea_send);
        toast("评论成功");
        assertTrue(c.isFinishing());
        assertEquals("好文", lastComment(w).getString("title"));
    }

    static JSONObject lastComment(int weibo) throws Exception {
        // Takes the first entry of the comment list as the latest comment.
        return api(me(), "weibo/comment_list", "weibo_id", weibo).getJSONArray("data").getJSONObject(0);
    }

    static ViewGroup tabs(Activity m) {
        // The tab strip is the first child of the tabs view; its children are the tab views,
        // indexed 0 to 4.
        return (ViewGroup) ((ViewGroup) m.findViewById(R.id.tabs)).getChildAt(0);
    }

    @Test
    public void replyToCommentAndToCommentNotice() throws Exception {
        String bob = other("13810000081").getString("code");
        SinaFragment feed = community("13810000082");
        int w = post(me(), "求回复");
        api(bob, "weibo/comment", "weibo_id", w, "title", "鲍勃问");
        drag(feed, 600);
        OriginWeiboDetailActivity d = open(OriginWeiboDetailActivity.class, clickAndNext(row(list(feed), "求回复"), R.id.orgin_layout));
        see(d, "鲍勃问");
        // Tapping the other user's comment in the detail list opens the reply screen, addressed to
        // that user.
        ReplyCommentActivity r = open(ReplyCommentActivity.class, clickAndNext(clickable(d.findViewById(R.id.base_RecyclerView), "鲍勃问"), 0));
        assertEquals("回复@宝妈0081", ((EditText) r.findViewById(R.id.inputType)).getHint().toString());
        Ui.click(r, R.id.search);
        toast("回复内容不能为空");
        type(r, R.id.inputType, "答鲍勃");
        Ui.click(r, R.id.search);
        toast("评论成功");
        assertTrue(r.isFinishing());
        assertEquals("答鲍勃", lastComment(w).getString("title"));
        // The reply keeps a link to the comment it answers.
        assertEquals("鲍勃问", lastComment(w).getJSONObject("reply").getString("title"));

        MessageCenterActivity m = open(MessageCenterActivity.class, fromMe(feed.getActivity(), R.id.set_listview, "我的消息"));
        Ui.click(tabs(m).getChildAt(2));
        see(m, "鲍勃问");
        // The comment tab's reply button answers the same comment again, this time from the
        // notice.
        NotificationReplyCommentActivity n = open(NotificationReplyCommentActivity.class, clickAndNext(m.findViewById(R.id.comment_reply), 0));
        Ui.click(n, R.id.search);
        toast("评论内容不能为空");
        type(n, R.id.inputType, "再答");
        Ui.click(n, R.id.search);
        toast("评论成功");
        assertEquals("再答", lastComment(w).getString("title"));
        assertEquals("鲍勃问", lastComment(w).getJSONObject("reply").getString("title"));
    }

    @Test
    public void messageCentreTabsAndRedPoints() throws Exception {
        String b = other("13810000071").getString("code");
        MainActivity main = login("13810000072");
        int w = post(me(), "我的W");
        File mp4 = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4");
        java.nio.file.Files.write(mp4.toPath(), new byte[]{1, 2, 3});
        int v = api(me(), "video/create", "title", "我的视频", "video", mp4).getJSONObject("data").getIntValue("id");
        api(b, "weibo/attention", "attention_user_id", MyApp.getApp().userInfo.getUserInfo().getId());
        // Eleven more posts, each commented on and liked by the other user; the one at i 9 is
        // deleted again. Together with the comment and like on W this makes twelve of each, one
        // pointing at a deleted post.
        for (int i = 0; i < 11; i++) { // eleven more commented and liked, the tenth deleted again: pages 1 and 2
            int x = post(me(), "多" + i);
            api(b, "weibo/comment", "weibo_id", x, "title", "多评" + i);
            api(b, "weibo/likedo", "weibo_id", x);
            if (i == 9) api(me(), "weibo/delete", "weibo_id", x);
        }
        api(b, "weibo/comment", "weibo_id", w, "title", "评论消息");
        api(b, "weibo/likedo", "weibo_id", w);
        api(b, "live/award", "video_id", v, "money", "1");
        // The unread store is emptied, then one comment and one like are recorded, so exactly two
        // tabs show a badge of 1.
        RedPointUtil p = RedPointUtil.getInstence(); // the unread store: none, then two pushes
        p.clearSystemPoint();
        p.clearnewsPointList();
        p.clearcommentPointList();
        p.clearFabulousPointList();
        p.clearInvitePointList();
        p.addCommentPoint("1");
        p.addFabulousPoint("2");
        MessageCenterActivity m = open(MessageCenterActivity.class, fromMe(main, R.id.set_listview, "我的消息"));
        assertEquals(Arrays.asList("通知", "私信", "评论", "1", "点赞", "1", "打赏"), Ui.texts(tabs(m)));
        Ui.waitFor(() -> list(fragment(m, NotificationFragment.class)).getAdapter().getCount() == 1);
        Ui.click(tabs(m).getChildAt(2));
        see(m, "宝妈0071", "评论消息", "我的W");
        // Opening the comment tab resets its unread count.
        assertEquals(0, p.getCommentPointNum());
        Fragment cf = fragment(m, CommentFragment.class);
        drag(cf, -600); // page 2: the deleted weibo's notice stays out
        Ui.waitFor(() -> list(cf).getCount() > 9);
        // Twelve comments minus the one on the deleted post leave 11 across two pages.
        assertEquals(11, list(cf).getCount());
        Ui.click(tabs(m).getChildAt(3));
        see(m, "赞了你的微博:我的W");
        Fragment lf = fragment(m, LikeFragment.class);
        drag(lf, -600);
        Ui.waitFor(() -> list(lf).getCount() > 9);
        // Likes follow the same count: 11 across two pages.
        assertEquals(11, list(lf).getCount());
        Ui.click(tabs(m).getChildAt(4));
        see(m, "打赏了您的视频:我的视频", "1元");
        // Both badges are gone once their tabs have been opened.
        assertEquals(Arrays.asList("通知", "私信", "评论", "点赞", "打赏"), Ui.texts(tabs(m)));
        assertEquals(0, p.getFabulousPointNum());
        Ui.click(tabs(m).getChildAt(0));
        NotificationFragment nf = fragment(m, NotificationFragment.class);
        View load = nf.getView().findViewById(R.id.load_item);
        server.down.add("/itface/user/notice"); // out of reach: the failure shows, a tap retries
        drag(nf, 600);
        Ui.waitFor(() -> Ui.texts(load).contains("加载失败，点击重试"));
        server.down.clear();
        Ui.click(load);
        Ui.waitFor(() -> load.getVisibility() == View.GONE);
        server.answers.put("/itface/user/notice", "{\"status\":1}"); // a reply without data
        drag(nf, 600);
        // A reply without data shows the empty-notice text inside the list.
        Ui.waitFor(() -> Ui.texts(list(nf)).contains("您还没有通知"));
        server.answers.clear();
    }

    @Test
    public void activityPage() {
        MainActivity main = login("13810000121");
        Ui.click(main, R.id.item_healthy);
        View image = main.findViewById(R.id.webView_image);
        Ui.waitFor(() -> image.getVisibility() == View.VISIBLE);
        Ui.click(image);
        // Tapping the cover image hides it and loads the server's activity page into the web view.
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(server.baseUrl() + "/home/activity/index", shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void favouriteAWeiboInMyCollection() throws Exception {
        String bob = other("13810000091").getString("code");
        int[] ids = new int[10];
        for (int i = 0; i < 10; i++) ids[i] = post(bob, "藏" + i);
        post(bob, "收藏我");
        SinaFragment feed = community("13810000092");
        // Ten favourites are added directly, so the one made through the screen becomes item
        // eleven, on page 2.
        for (int id : ids) api(me(), "weibo/addfavorites", "data_id", id);
        OriginWeiboDetailActivity d = open(OriginWeiboDetailActivity.class, clickAndNext(row(list(feed), "收藏我"), R.id.orgin_layout));
        // A status 0 reply leaves the button label unchanged and shows the server's message.
        server.answers.put("/itface/weibo/addfavorites", "{\"status\":0,\"msg\":\"您已经收藏过了\"}"); // the server refuses
        Ui.click(d, R.id.detail_fav);
        toast("您已经收藏过了");
        assertEquals("收藏", ((TextView) d.findViewById(R.id.detail_fav)).getText().toString());
        server.answers.clear();
        Ui.click(d, R.id.detail_fav);
        toast("收藏成功");
        see(d, "已收藏");
        MyCollectionActivity c = open(MyCollectionActivity.class, fromMe(feed.getActivity(), R.id.set_listview, "我的收藏"));
        MyCollectionWeiboFragment f = fragment(c, MyCollectionWeiboFragment.class);
        ListView lv = list(f);
        // The latest favourite comes first.
        Ui.waitFor(() -> lv.getAdapter().getCount() == 10 && feed(lv).get(0).equals("收藏我"));
        drag(f, -600);
        Ui.waitFor(() -> lv.getAdapter().getCount() == 11);
        drag(f, -600);
        toast("没有更多微博信息");
        d = open(OriginWeiboDetailActivity.class, clickAndNext(row(lv, "收藏我"), R.id.orgin_layout));
        see(d, "已收藏");
        Ui.click(d, R.id.detail_fav);
        toast("已取消收藏");
        // After the favourite is removed, a pull-down drops the post from the list.
        drag(f, 600);
        Ui.waitFor(() -> lv.getAdapter().getCount() == 10 && !feed(lv).contains("收藏我"));
        // Both reposts are favourited, so the reuse check runs inside the collection list.
        for (int id : reposts(bob, "藏转")) api(me(), "weibo/addfavorites", "data_id", id);
        drag(f, 600);
        reuse(lv, "藏转");
        brokenNetwork(f, "/itface/weibo/myfavorites");
        emptyReply(f, lv, "/itface/weibo/myfavorites");
    }

    @Test
    public void aUsersWeiboList() throws Exception {
        String bob = other("13810000101").getString("code");
        for (int i = 1; i <= 11; i++) post(bob, "鲍勃" + i);
        SinaFragment feed = community("13810000102");
        OthersHomeActivity h = open(OthersHomeActivity.class, clickAndNext(row(list(feed), "鲍勃11"), R.id.user_item));
        // The profile's pages are only built once its reply has come back, so the fragment is
        // looked up after that.
        Ui.answered(); // its pages are made when the profile comes back
        OthersWeiboFragment f = fragment(h, OthersWeiboFragment.class);
        ListView lv = list(f);
        Ui.waitFor(() -> lv.getAdapter().getCount() == 10);
        drag(f, -600);
        // Page 2 holds the eleventh and oldest post.
        Ui.waitFor(() -> lv.getAdapter().getCount() == 11 && feed(lv).get(10).equals("鲍勃1"));
        drag(f, -600);
        toast("没有更多数据");
        post(me(), "我自己的");
        MyWeiboActivity m = open(MyWeiboActivity.class, fromMe(feed.getActivity(), R.id.myweibo, "微博"));
        // The user's own list is built from the same fragment class as another user's list.
        OthersWeiboFragment mf = fragment(m, OthersWeiboFragment.class);
        ListView mv = list(mf);
        Ui.waitFor(() -> feed(mv).equals(Arrays.asList("我自己的")));
        reposts(me(), "我转");
        drag(mf, 600);
        reuse(mv, "我转");
        emptyReply(mf, mv, "/itface/weibo/user_lists");
    }

    @Test
    public void searchWeibos() throws Exception {
        String bob = other("13810000111").getString("code");
        for (int i = 1; i <= 11; i++) post(bob, "搜我" + i);
        SinaFragment feed = community("13810000112");
        SearchActivity a = open(SearchActivity.class, clickAndNext(feed.getParentFragment().getView(), R.id.search));
        EditText key = (EditText) a.findViewById(R.id.search_index);
        // The field is given focus first, so the Enter key below is handled as a search.
        shadowOf(a).setCurrentFocus(key); // the user taps into the field
        key.setText("搜我");
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Ui.click(a, R.id.button_weibo);
        SearchWeiboFragment f = fragment(a, SearchWeiboFragment.class);
        ListView lv = list(f);
        // The newest of the eleven matches heads the first page of ten.
        Ui.waitFor(() -> lv.getAdapter().getCount() == 10 && feed(lv).get(0).equals("搜我11"));
        drag(f, -600);
        Ui.waitFor(() -> lv.getAdapter().getCount() == 11 && feed(lv).get(10).equals("搜我1"));
        brokenNetwork(f, "/itface/weibo/search");
        emptyReply(f, lv, "/itface/weibo/search");
        reposts(bob, "寻它");
        // A new search replaces the list, so the reposts matching the new word can be checked for
        // row reuse.
        key.setText("寻它");
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        reuse(lv, "寻它");
    }

    @Test
    public void productListStartedOnItsOwn() {
        login("13810000131");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment f = RecommendFragment.newInstance("推荐");
        // The fragment is added on its own to a bare host activity, without the home screen around
        // it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ListView lv = list(f);
        Ui.waitFor(() -> lv.getChildCount() > 0);
        assertTrue(((TextView) lv.getChildAt(0).findViewById(R.id.recommmend_goods_name)).length() > 0);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        // Tapping a product starts a screen whose extras carry the product detail path.
        assertTrue(next().getExtras().toString().contains("/home/product/productDetail"));
    }
}
