/*
 * Robolectric tests that drive the app's short-video and live screens against a local HTTP server
 * started once for the class, checking both what the screens show and what the server then holds.
 * Static helpers post multipart forms as another phone would, log users in through the SMS flow,
 * launch each activity from the intent the app just started, fake finger pulls and drags, switch
 * Wi-Fi and register small MP4 files with the media shadows; each test chains these into one user
 * job. The server instance is shared by every test: a test breaks a path by adding it to the
 * server's down set or replaces a reply through its answers map, and the @After method clears both
 * afterwards. The server must be running before any helper builds a URL, which @BeforeClass
 * ensures.
 */
package com.zalrevan.ximitu;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.*;
import android.net.*;
import android.os.*;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.*;
import com.zalrevan.ximitu.activity.*;
import com.zalrevan.ximitu.activity.common.PublicActivity;
import com.zalrevan.ximitu.activity.js.MWebViewActivity;
import com.zalrevan.ximitu.activity.video.*;
import com.zalrevan.ximitu.activity.video.record.activity.*;
import com.zalrevan.ximitu.customui.pulltorefresh.PullToRefreshView;
import com.zalrevan.ximitu.fragment.*;
import com.zalrevan.ximitu.liveutil.activity.*;
import com.zalrevan.ximitu.server.StandInServer;
import com.zalrevan.ximitu.ui.SelectTagActivity;
import com.zalrevan.ximitu.ui.weibo.activity.SendWeiboActivity;
import com.zalrevan.ximitu.utils.camerautil.ClipPathUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.Callable;

import okhttp3.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Short videos and lives: feed, live list, recording, clipping, publishing, my/collected videos, live rooms. */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveJobsTest {

    /**
     * Shared by all tests in the class; the tests that log in use distinct phone numbers.
     */
    static StandInServer server;

    /**
     * Runs once before any test, so baseUrl() is valid in every helper call.
     */
    @BeforeClass
    public static void server() {
        server = StandInServer.start();
    }

    /**
     * Runs once after the last test of the class.
     */
    @AfterClass
    public static void stop() {
        server.stop();
    }

    // ---------------------------------------------------------------- helpers

    /** Another phone calls the server: multipart POST; "@name" uploads a small file. */
    static JSONObject api(String code, String path, String... kv) throws Exception {
        // The "code" form part carries a session token; a null token is sent as an empty string,
        // so calls made before login still have the field. kv holds key/value pairs, so it must
        // have an even length or kv[i + 1] throws.
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("code", code == null ? "" : code);
        // A value like "@v.mp4" becomes a file part named v.mp4 with a four-byte body; any other
        // value is sent as a plain field.
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1].startsWith("@")) b.addFormDataPart(kv[i], kv[i + 1].substring(1), RequestBody.create(null, new byte[]{0, 0, 0, 8}));
            else b.addFormDataPart(kv[i], kv[i + 1]);
        // Posts to /itface/<path> and parses the whole reply as one JSON object.
        return JSON.parseObject(get(new Request.Builder().url(server.baseUrl() + "/itface/" + path).post(b.build())));
    }

    static String get(Request.Builder r) throws Exception {
        // Executes synchronously on the test thread with a fresh client; an HTTP error status is
        // returned as text rather than thrown.
        return new OkHttpClient().newCall(r.build()).execute().body().string();
    }

    static String get(String url) throws Exception {
        // GET relative to the server base, used to load pages the web view would show.
        return get(new Request.Builder().url(server.baseUrl() + url));
    }

    static JSONArray data(String code, String path, String... kv) throws Exception {
        // Returns the reply's "data" array, or null when the reply has none.
        return api(code, path, kv).getJSONArray("data");
    }

    /**
     * Logs a phone in: asks for an SMS code, reads that code back from the server, then logs in
     * with it and returns the token the api() helper sends as "code".
     */
    static String session(String phone) throws Exception {
        // Must run before server.smsCode(phone), which reads the code this request produced.
        api(null, "user/getSmsCode", "mobile", phone);
        return api(null, "user/doLogin", "mobile", phone, "vcode", server.smsCode(phone)).getJSONObject("data").getString("code");
    }

    static String me() {
        // Token of the user the app is logged in as, so api(me(), ...) acts as that same user.
        return MyApp.getApp().userInfo.getOpentIdent();
    }

    static <T extends Activity> T open(Intent i) throws Exception {
        // Loads the target class named in the intent so an intent returned by next() can be
        // launched directly; the cast is unchecked, so a wrong type only fails where the result is
        // used.
        @SuppressWarnings("unchecked") Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
        // setup() drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    static Intent next(Class<?> expected) {
        // The intent returned here is checked by class name, so the test fails at once if the app
        // started a different screen.
        Intent i = Ui.nextStarted();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static String toast() {
        // Latest toast shown; it keeps that text until another toast appears, so tests often wait
        // for a specific message rather than read it once.
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idleFor(int seconds) {
        // Advances the main looper's clock by whole seconds, running every posted or delayed task
        // that comes due, such as countdown ticks or heartbeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Ui.waitFor that also lets the app's delayed posts come due. */
    static void waitTicking(Callable<Boolean> c) throws Exception {
        // At most 200 rounds, each moving looper time on by 100 ms and sleeping 20 ms of real time
        // so background threads can post their results; that is up to 20 s of looper time.
        for (int i = 0; i < 200 && !c.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The final check makes the test fail if the condition never became true inside the loop.
        assertTrue(c.call());
    }

    static boolean waiting() {
        // A showing latest dialog is taken as the loading indicator; waitTicking(() -> !waiting())
        // therefore waits until it is gone.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    static AdapterView<?> list(View v, int id) {
        return (AdapterView<?>) v.findViewById(id);
    }

    static int rows(AdapterView<?> list) {
        int n = 0;
        // Null items are skipped, so only real entries count toward the total.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (list.getAdapter().getItem(i) != null) n++;
        return n;
    }

    static View row(AdapterView<?> list, int i) {
        // Builds a fresh row view with no convertView, so each call returns a new view bound by
        // the adapter.
        return ((ListAdapter) list.getAdapter()).getView(i, null, list);
    }

    static View row(AdapterView<?> list, String text) {
        // Linear search over the rows by any text they contain; throws an AssertionError naming
        // the missing text.
        for (int i = 0; i < rows(list); i++) if (Ui.texts(row(list, i)).contains(text)) return row(list, i);
        throw new AssertionError(text + " not listed");
    }

    /** A finger pull, the list at that end: dy < 0 loads more, > 0 refreshes. */
    static void pull(View v, int dy) {
        // The list is taken to be the refresh container's second child.
        AbsListView list = (AbsListView) ((ViewGroup) v).getChildAt(1);
        // Moves the list to the end the pull starts from: the last item for a pull-up, the first
        // for a pull-down.
        list.setSelection(dy < 0 ? list.getCount() - 1 : 0);
        Ui.idle();
        list.scrollListBy(dy < 0 ? 10000 : -10000);
        Ui.idle();
        // Seven events at times 0 to 6: DOWN at y 1000, five MOVEs stepping by dy/5, then UP at
        // the last position. For dy = -600 the y values run 1000, 880, 760, 640, 520, 400 and UP
        // at 400.
        for (int i = 0; i <= 6; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, 1000 + dy * Math.min(i, 5) / 5, 0));
        Ui.idle();
    }

    static void drag(View v, float dx) {
        // DOWN at x 0, one MOVE straight to dx, UP at dx, all at y 10, so the handle jumps the
        // whole distance in one step.
        for (int i = 0; i < 3; i++) v.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN : i == 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, i == 0 ? 0 : dx, 10, 0));
        Ui.idle();
    }

    static View page(FragmentActivity a, Class<?> c) {
        // Breadth-first walk: child fragments are appended to the list being iterated, so nested
        // pages are searched after their parents.
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            // isInstance rejects null entries, so a null slot in the manager's list is never
            // returned.
            if (c.isInstance(all.get(i))) return all.get(i).getView();
            if (all.get(i) != null && all.get(i).getChildFragmentManager().getFragments() != null)
                all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    static void answer(String message, int button) {
        // Uses the latest alert dialog; it must be showing and its message must match exactly
        // before the button is clicked.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(button).performClick();
        Ui.idle();
    }

    static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Changes the Wi-Fi network's state on the shadow, then broadcasts CONNECTIVITY_ACTION so
        // registered receivers see the change.
        shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Ui.idle();
    }

    /** A small MP4 file the media shadows know: samples, length and frames. */
    static String mp4(String name, int seconds) throws Exception {
        // Writes a tiny file in the app's video directory and teaches the media shadows about it.
        String path = ClipPathUtil.getPathForVideoDIr() + name;
        byte[] data = ("mp4:" + name).getBytes();
        Files.write(new File(path).toPath(), data);
        // The extractor reports one AVC 640x480 video track for this path.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createVideoFormat("video/avc", 640, 480), data);
        // Duration is given in milliseconds, e.g. 4 seconds becomes "4000".
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + seconds * 1000);
        // One 8x8 frame per second at microsecond times; 4 seconds gives frames at 0, 1000000,
        // 2000000 and 3000000.
        for (int s = 0; s < seconds; s++) ShadowMediaMetadataRetriever.addFrame(path, s * 1000000L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return path;
    }

    static void grantCamera() {
        // All three rights the recording screens request: camera, storage writing and audio
        // recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** The video tab's live list, on Wi-Fi. */
    static AdapterView<?> lives(String phone) {
        Ui.login(server, phone);
        // Wi-Fi is on before the main screen opens, so joining a live doesn't first raise the
        // mobile-data question.
        wifi(true);
        MainActivity main = open(MainActivity.class);
        Ui.click(main, R.id.button_stream);
        // The live list is the recyclerview inside the StreamFragment page shown after the stream
        // button.
        return list(page(main, StreamFragment.class), R.id.recyclerview);
    }

    /** A viewer joins the live of this title from the live list. */
    static MyAudienceActivity join(String phone, String title) throws Exception {
        AdapterView<?> list = lives(phone);
        Ui.waitFor(() -> rows(list) > 0);
        // Clicks the video area of the row holding this title, which must be on the loaded page.
        Ui.click(row(list, title).findViewById(R.id.stream_video));
        MyAudienceActivity room = open(next(MyAudienceActivity.class));
        // Returns only once the room shows one viewer, so the join has reached the server.
        Ui.waitFor(() -> "1人在看".equals(text(room, R.id.live_num)));
        return room;
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void feedShowsBannerLoadsMorePagesAndOpensVideos() throws Exception {
        // Another user publishes eight videos titled 宝宝0 to 宝宝7.
        String other = session("13820000001");
        for (int i = 0; i < 8; i++) api(other, "video/create", "title", "宝宝" + i, "video", "@v.mp4");
        // The number of rows the grid must reach after paging through everything.
        int all = data(other, "video/lists", "pagesize", "100").size();
        // The first item of that user's list, used later to check the detail URL and author id of
        // the grid's first row.
        JSONObject newest = data(other, "video/user_lists").getJSONObject(0);
        Ui.login(server, "13820000002");
        MainActivity main = open(MainActivity.class);
        AdapterView<?> grid = list(main.getWindow().getDecorView(), R.id.recyclerView);
        // The first page shows six rows.
        Ui.waitFor(() -> rows(grid) == 6);
        while (rows(grid) < all) { // each pull brings the next page
            int n = rows(grid);
            pull(main.findViewById(R.id.swipeRefreshLayout), -600);
            // Each pull expects min(n + 6, all) rows; with all at 8 that is 6 then 8.
            Ui.waitFor(() -> rows(grid) == Math.min(n + 6, all));
        }
        // One pull past the last page yields the "没有更多数据了！" toast.
        pull(main.findViewById(R.id.swipeRefreshLayout), -600);
        Ui.waitFor(() -> "没有更多数据了！".equals(toast()));
        View refresh = main.findViewById(R.id.swipeRefreshLayout);
        // A pull counts as finished once no text containing "正在" remains anywhere in the refresh
        // view.
        Callable<Boolean> ended = () -> !Ui.texts(refresh).toString().contains("正在");
        server.down.add("/itface/video/lists"); // a broken network, then a broken reply: each pull still ends
        // Pull-down while the list path is down: the failure toast shows and the refresh still
        // ends.
        pull(refresh, 600);
        Ui.waitFor(() -> "未能获取到数据！".equals(toast()) && ended.call());
        pull(refresh, -600);
        Ui.waitFor(ended);
        server.down.clear();
        pull(refresh, -600); // the list is still the old one: the pull-up goes on after it
        Ui.waitFor(() -> "没有更多数据了！".equals(toast()) && ended.call());
        // The failed refresh left every loaded row in place.
        assertEquals(all, rows(grid));
        // A reply of "{" is not valid JSON; the pull-down must still end.
        server.answers.put("/itface/video/lists", "{");
        pull(refresh, 600);
        Ui.waitFor(ended);
        server.answers.clear();

        // The pager is the first child of the roll_view_pager container.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.roll_view_pager)).getChildAt(0);
        Ui.waitFor(() -> banner.getChildCount() > 0);
        // The banner shows two pages.
        assertEquals(2, banner.getAdapter().getCount());
        Ui.click(banner.getChildAt(0));
        // Its first page opens the web view on an activity page.
        assertTrue(next(MWebViewActivity.class).getStringExtra("Http").startsWith("/home/activity/index?id="));

        View first = row(grid, 0);
        assertTrue(Ui.texts(first).contains("宝宝7"));
        Ui.click(first.findViewById(R.id.video_item)); // on mobile data: asked first
        answer("您当前处在非Wifi环境下，确定使用流量观看短视频？", AlertDialog.BUTTON_POSITIVE);
        // The detail URL carries the logged-in user's token and the newest video's id.
        assertEquals("/home/video/videoDetail?code=" + me() + "&video_id=" + newest.get("id"), next(MWebViewActivity.class).getStringExtra("Http"));
        Ui.click(first.findViewById(R.id.item));
        // Clicking the row's item area opens the author's home with the author's user id.
        assertEquals(newest.getIntValue("user_id"), next(OthersHomeActivity.class).getIntExtra("userId", 0));
    }

    @Test
    public void liveListOpensReplayOrJoinsLive() throws Exception {
        String anchor = session("13820000011");
        // Eleven lives in a row; only the last, titled 正在直播, is still running when the list loads.
        for (int i = 0; i < 11; i++) // each ends the one before, which keeps its replay
            api(anchor, "live/createLive", "title", i < 10 ? "昨天的直播" + i : "正在直播");
        int all = data(anchor, "live/lists", "page", "1", "pagesize", "100").size();
        AdapterView<?> list = lives("13820000012");
        // The first page holds ten rows.
        Ui.waitFor(() -> rows(list) == 10); // the first page
        pull((View) list.getParent(), -600); // then the rest
        Ui.waitFor(() -> rows(list) == all);
        pull((View) list.getParent(), -600);
        Ui.waitFor(() -> "没有更多数据了！".equals(toast()) && rows(list) == all);
        // The running live is labelled 直播中 and an ended one 回放.
        View live = row(list, "正在直播"), replay = row(list, "昨天的直播0");
        assertTrue(Ui.texts(live).contains("直播中"));
        assertTrue(Ui.texts(replay).contains("回放"));
        Ui.click(replay.findViewById(R.id.stream_video));
        VideoView video = (VideoView) open(next(PlayVideoActivity.class)).findViewById(R.id.play_video);
        // An ended live opens the player on a /live/replay/ URI and starts playing.
        assertTrue(shadowOf(video).getVideoURIString().contains("/live/replay/") && video.isPlaying());
    }

    @Test
    public void publishMenuAndSearchOpenTheirScreens() throws Exception {
        Ui.login(server, "13820000021");
        MainActivity main = open(MainActivity.class);
        // The fan's three items, in order, open posting, recording and live creation.
        int[] items = {R.id.image_1, R.id.image_2, R.id.image_3};
        Class<?>[] screens = {SendWeiboActivity.class, CameraActivity.class, CreateLiveActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The fan is opened before each item click and the item must be visible.
            Ui.click(main, R.id.shortvideo_avatar); // the fan opens
            assertEquals(View.VISIBLE, main.findViewById(items[i]).getVisibility());
            Ui.click(main, items[i]);
            next(screens[i]);
        }
        Ui.click(main, R.id.search);
        // The search button opens the search screen.
        next(SearchActivity.class);
    }

    @Test
    public void recordsWithPauseAndCameraSwitchUpToThePrivilegeTimeCap() throws Exception {
        // Two cameras: id 0 with default info and id 1 facing front.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        grantCamera();
        Ui.login(server, "13820000031");
        Ui.click(open(PublicActivity.class), R.id.image_2);
        Intent i = next(CameraActivity.class);
        // The recording cap travels in the intent's "time" extra.
        assertEquals(180, i.getLongExtra("time", 0)); // a user without the video privilege
        CameraActivity cam = open(i);
        Ui.click(cam, R.id.record_finish);
        // Finishing before anything was recorded is refused with an empty-path toast.
        assertEquals("视频地址不能为空！", toast());
        // Id 1 is the front camera registered above.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId()); // the front one first
        Ui.click(cam, R.id.change);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Ui.click(cam, R.id.start_Button);
        // The recorder is read by reflection so its output path can be compared with the one
        // passed on to clipping.
        MediaRecorder recorder = ReflectionHelpers.getField(cam, "mRecorder");
        idleFor(3);
        // The asserts pin the timer texts: a countdown while recording, the recorded seconds while
        // paused, and paused time not counted, since after 5 paused and 2 more recording seconds
        // it only reaches 177.
        assertEquals("倒计时179s", text(cam, R.id.record_time));
        Ui.click(cam, R.id.start_Button); // pause
        idleFor(5);
        assertEquals("已拍摄2s", text(cam, R.id.record_time));
        Ui.click(cam, R.id.start_Button); // go on
        idleFor(2);
        assertEquals("倒计时177s", text(cam, R.id.record_time));
        idleFor(176);
        // 176 more seconds are not yet enough to reach the cap.
        assertNotEquals("已到最大拍摄时间！", toast());
        idleFor(4);
        // Four more seconds reach the cap and stop recording.
        assertEquals("已到最大拍摄时间！", toast());
        // The recorder's output file is handed to the clip screen as OLDPATH.
        assertEquals(shadowOf(recorder).getOutputPath(), next(ClipActivity.class).getStringExtra(ClipActivity.OLDPATH));
    }

    @Test
    public void alternateRecorderRecordsAndGoesOnToClip() throws Exception {
        grantCamera();
        // The controller is kept so the activity can be destroyed while it records.
        org.robolectric.android.controller.ActivityController<CameraActivity2> left = Robolectric.buildActivity(CameraActivity2.class).setup();
        Ui.click(left.get(), R.id.start_Button);
        left.pause().stop().destroy(); // closed while recording: its timer stops
        idleFor(20);
        // Twenty seconds after the screen closed, no cap toast appeared.
        assertNotEquals("已到最大拍摄时间！", toast());
        CameraActivity2 cam = open(CameraActivity2.class);
        for (int i = 0; i < 3; i++) Ui.click(cam, R.id.start_Button); // start, pause, go on
        Ui.click(cam, R.id.record_finish);
        String path = next(ClipActivity.class).getStringExtra(ClipActivity.OLDPATH);
        // Finishing shows where the file was saved and hands the same path to the clip screen.
        assertEquals("视频已保存到:" + path, toast());
        assertTrue(path.startsWith(ClipPathUtil.getPathForVideoDIr()));
    }

    @Test
    public void picksAVideoOfTheDevice() throws Exception {
        String path = mp4("baby.mp4", 3);
        // Registered under the "media" authority so the app's MediaStore queries reach it.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() { // the phone's media store
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(p);
                // Only queries whose path ends in video/media get a row; its four values fill
                // whatever four columns the query asked for, in the order asked.
                if (uri.getPath().endsWith("video/media")) c.addRow(new Object[]{7, path, "宝宝学步", 2048});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        grantCamera();
        // The choose button's handler is called directly with a null view.
        open(CameraActivity.class).choice(null);
        AdapterView<?> grid = list(open(next(SelectVideoActivity.class)).getWindow().getDecorView(), R.id.gridview);
        assertEquals(1, rows(grid));
        // The 2048-byte size is shown as 2.00KB.
        assertTrue(Ui.texts(row(grid, 0)).containsAll(Arrays.asList("宝宝学步", "2.00KB")));
        Ui.click(row(grid, 0).findViewById(R.id.video_item));
        assertEquals(path, next(ClipActivity.class).getStringExtra(ClipActivity.OLDPATH));
    }

    @Test
    public void trimsAVideoThenPreviewsIt() throws Exception {
        String path = mp4("walk.mp4", 4);
        ClipActivity.start(open(Activity.class), path);
        ClipActivity clip = open(next(ClipActivity.class));
        ViewGroup frames = (ViewGroup) clip.findViewById(R.id.layout);
        // A 4-second file yields one frame view per second, and loading is over once the dialog is
        // gone.
        waitTicking(() -> frames.getChildCount() == 4 && !waiting());
        // Before any drag the whole length is selected.
        assertEquals("4s", text(clip, R.id.currtime));
        assertTrue(((VideoView) clip.findViewById(R.id.movie_palyer_videoview)).isPlaying());
        View start = clip.findViewById(R.id.start_item), end = clip.findViewById(R.id.end_item);
        // A handle's travel: the bar's width minus one handle's width.
        int range = clip.findViewById(R.id.layout_item).getWidth() - start.getWidth();
        // Half the travel on a 4-second file starts the cut at second 2, leaving 2 seconds.
        drag(start, range / 2f); // from the 2nd second
        assertEquals("2s", text(clip, R.id.currtime));
        // Dragging the end back a full travel stops it at the start handle, leaving 0 seconds.
        drag(end, -range); // the end stops at the start
        assertEquals(start.getX(), end.getX(), 0.5);
        assertEquals("0s", text(clip, R.id.currtime));
        // Dragging it forward a full travel again leaves the 2 seconds after the start.
        drag(end, range);
        assertEquals("2s", text(clip, R.id.currtime));
        clip.ToNext(null);
        Intent i = next(PreviewActivity.class);
        String cut = i.getStringExtra(PreviewActivity.PATH);
        // The cut is a new Clip_ file in the video directory that exists on disk.
        assertTrue(cut.startsWith(ClipPathUtil.getPathForVideoDIr() + "Clip_") && new File(cut).exists());
        // The untouched source path travels on beside the cut.
        assertEquals(path, i.getStringExtra(PreviewActivity.OLDPATH));

        PreviewActivity preview = open(i);
        VideoView player = (VideoView) preview.findViewById(R.id.movie_palyer_videoview);
        // The preview plays the cut file itself.
        assertTrue(cut.equals(shadowOf(player).getVideoPath()) && player.isPlaying());
        preview.ToNext(null);
        // Going on passes the cut to the release screen.
        assertEquals(cut, next(ReleaseActivity.class).getStringExtra(PreviewActivity.PATH));
    }

    @Test
    public void clipRefusesAMissingPathAndCopesWithAFileWithoutFrames() throws Exception {
        Activity host = open(Activity.class);
        // An empty path is refused.
        ClipActivity.start(host, "");
        org.robolectric.android.controller.ActivityController<ClipActivity> c = Robolectric.buildActivity(ClipActivity.class, next(ClipActivity.class)).setup();
        ClipActivity clip = c.get();
        assertEquals("播放路径不存在，即将返回...", toast());
        idleFor(1);
        // The screen is finishing within a second of the toast.
        assertTrue(clip.isFinishing());
        // Saving state while it finishes must not throw.
        c.pause().saveInstanceState(new Bundle()); // while it closes
        File bad = new File(ClipPathUtil.getPathForVideoDIr() + "bad.mp4"); // the retriever can't open it
        Files.write(bad.toPath(), new byte[]{0});
        // The retriever throws for this file.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(bad.getPath()), new IllegalArgumentException());
        com.zalrevan.ximitu.activity.video.util.VideoPlayUtil.getInstence().clear(); // as on the app's first start
        ClipActivity.start(host, bad.getPath());
        open(next(ClipActivity.class));
        // Loading still ends though the retriever failed.
        waitTicking(() -> !waiting());
        File blank = new File(ClipPathUtil.getPathForVideoDIr() + "blank.mp4"); // no length, no frames
        Files.write(blank.toPath(), new byte[]{0});
        ClipActivity.start(host, blank.getPath());
        open(next(ClipActivity.class));
        waitTicking(() -> !waiting()); // done loading
    }

    @Test
    public void publishesAVideoWithTitleTagsAndShare() throws Exception {
        Ui.login(server, "13820000051");
        String path = mp4("song.mp4", 2);
        ReleaseActivity.start(open(Activity.class), path, path);
        ReleaseActivity release = open(next(ReleaseActivity.class));
        ViewGroup tags = (ViewGroup) release.findViewById(R.id.tab_list);
        // Six tag views come from the server.
        Ui.waitFor(() -> tags.getChildCount() == 6);
        View publish = release.findViewById(R.id.bar_right);
        Ui.click(publish);
        // Checks run title first, then tags.
        assertEquals("视频标题不能为空！", toast());
        ((EditText) release.findViewById(R.id.ed_title)).setText("宝宝唱歌");
        Ui.click(publish);
        assertEquals("请选择视频标签！", toast());
        for (int i = 0; i < 4; i++) Ui.click(tags.getChildAt(i));
        // A fourth tag is refused; at most three are kept.
        assertEquals("您最多可以添加三个标签", toast());
        // Sharing is chosen, so the screen closes only after the share.
        Ui.click(release, R.id.wechatcircle_share);
        Ui.click(publish);
        Ui.waitFor(() -> "发布成功！".equals(toast()));
        Ui.waitFor(release::isFinishing); // once shared
        JSONObject v = data(me(), "video/user_lists").getJSONObject(0);
        assertEquals("宝宝唱歌", v.getString("title"));
        // The three chosen tags are stored as 101, 102 and 103.
        assertEquals(JSON.parseArray("['101','102','103']"), v.getJSONArray("tags"));
    }

    @Test
    public void collectedVideosListedAndAFavouriteCancelled() throws Exception {
        String other = session("13820000061");
        Ui.login(server, "13820000062");
        for (int i = 0; i < 11; i++) {
            api(other, "video/create", "title", "收藏的视频" + i, "video", "@v.mp4");
            // Right after each create, the logged-in user favourites the first item of the other
            // user's list.
            api(me(), "video/addfavorites", "video_id", data(other, "video/user_lists").getJSONObject(0).getString("id"));
        }
        MyCollectionActivity a = open(MyCollectionActivity.class);
        Ui.click(a, R.id.button_recommend);
        View page = page(a, MyCollectionShortVideoFragment.class);
        AdapterView<?> list = list(page, R.id.recyclerview);
        // The first page holds ten rows.
        Ui.waitFor(() -> rows(list) == 10);
        server.down.add("/itface/video/myfavorites"); // the next page fails: the pull after it still brings it
        pull(page.findViewById(R.id.refresh_view), -600);
        Ui.waitFor(() -> "未能获取到数据！".equals(toast()));
        server.down.clear();
        pull(page.findViewById(R.id.refresh_view), -600);
        // The pull after the failure brings the eleventh row.
        Ui.waitFor(() -> rows(list) == 11);
        Ui.click(row(list, "收藏的视频10").findViewById(R.id.shortvide_content));
        String html = get(next(MWebViewActivity.class).getStringExtra("Http")); // the page's 取消收藏 link
        get("/home/video/" + html.replaceAll("(?s).*href=\"([^\"]*unfav)\">取消收藏.*", "$1").replace("&amp;", "&"));
        pull(page.findViewById(R.id.refresh_view), 600);
        // Refresh shows ten left, the cancelled video no longer first.
        Ui.waitFor(() -> rows(list) == 10 && !Ui.texts(row(list, 0)).contains("收藏的视频10"));
        server.answers.put("/itface/video/myfavorites", "{\"status\":1}"); // no list in the answer
        pull(page.findViewById(R.id.refresh_view), 600);
        // A reply without a list empties the list.
        Ui.waitFor(() -> rows(list) == 0);
        pull(page.findViewById(R.id.refresh_view), -600);
        // A pull-up on the empty list gives the no-more toast.
        assertEquals("没有更多短视频信息", toast());
    }

    @Test
    public void aUsersVideosAndMyVideosWithDelete() throws Exception {
        Ui.login(server, "13820000071");
        for (int i = 0; i < 12; i++) api(me(), "video/create", "title", "我的视频" + i, "video", "@v.mp4");
        // Both screens get the logged-in user's own id.
        Intent uid = new Intent().putExtra("userId", MyApp.getApp().userInfo.getUserInfo().getId());
        OthersHomeActivity home = Robolectric.buildActivity(OthersHomeActivity.class, uid).setup().get();
        Ui.answered(); // its pages are made when the profile comes back
        Ui.click(home, R.id.button_recommend);
        AdapterView<?> theirs = list(page(home, ShortVideo2Fragment.class), R.id.recyclerview);
        // The other-user page shows ten of the twelve videos first.
        Ui.waitFor(() -> rows(theirs) == 10);

        MyShortVideoActivity mine = Robolectric.buildActivity(MyShortVideoActivity.class, uid).setup().get();
        AdapterView<?> list = list(mine.getWindow().getDecorView(), R.id.recyclerview);
        Ui.waitFor(() -> rows(list) == 10);
        server.down.add("/itface/video/search"); // the next page fails first
        pull(mine.findViewById(R.id.refresh_view), -600);
        Ui.waitFor(() -> "未能获取到数据！".equals(toast()));
        server.down.clear();
        pull(mine.findViewById(R.id.refresh_view), -600);
        // The pull after the failure brings the last two rows.
        Ui.waitFor(() -> rows(list) == 12);
        pull(mine.findViewById(R.id.refresh_view), -600);
        Ui.waitFor(() -> "没有更多短视频信息".equals(toast()));
        assertEquals(12, rows(list));
        // The delete button of one row asks before deleting.
        Ui.click(row(list, "我的视频11").findViewById(R.id.btn_delete));
        answer("确定删除此视频？", AlertDialog.BUTTON_POSITIVE);
        Ui.waitFor(() -> "删除成功！".equals(toast()));
        // The server now holds eleven of this user's videos.
        assertEquals(11, data(me(), "video/user_lists", "pagesize", "100").size());
        // The list reloads its first page, without the deleted video.
        Ui.waitFor(() -> rows(list) == 10 && !Ui.texts(row(list, 0)).contains("我的视频11"));
        server.answers.put("/itface/video/user_lists", "{\"status\":1}"); // no list in the answer
        pull(mine.findViewById(R.id.refresh_view), 600);
        Ui.waitFor(() -> rows(list) == 0);
        pull(mine.findViewById(R.id.refresh_view), -600);
        assertEquals("没有更多短视频信息", toast());
    }

    @Test
    public void searchFindsVideosPageByPage() throws Exception {
        Ui.login(server, "13820000081");
        for (int i = 0; i < 11; i++) api(me(), "video/create", "title", "辅食教程" + i, "video", "@v.mp4");
        SearchActivity search = open(SearchActivity.class);
        EditText key = (EditText) search.findViewById(R.id.search_index);
        // Types the key, gives the field focus and sends an ENTER key-up to start the search.
        key.setText("辅食");
        shadowOf(search).setCurrentFocus(key);
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        View page = page(search, SearchShortVideoFragment.class);
        AdapterView<?> list = list(page, R.id.recyclerview);
        Ui.waitFor(() -> rows(list) == 10);
        server.down.add("/itface/video/search"); // the next page fails first
        pull(page.findViewById(R.id.refresh_view), -600);
        Ui.waitFor(() -> "未能获取到数据！".equals(toast()));
        server.down.clear();
        pull(page.findViewById(R.id.refresh_view), -600);
        // The pull after the failure brings the eleventh result.
        Ui.waitFor(() -> rows(list) == 11);
        pull(page.findViewById(R.id.refresh_view), 600); // the first page again
        // The refreshed first page starts with 辅食教程10.
        Ui.waitFor(() -> rows(list) == 10 && Ui.texts(row(list, 0)).contains("辅食教程10"));
        server.answers.put("/itface/video/search", "{\"status\":1}"); // no list in the answer
        pull(page.findViewById(R.id.refresh_view), 600);
        // A reply without a list empties the results.
        Ui.waitFor(() -> rows(list) == 0);
    }

    @Test
    public void recorderAsksForMissingRightsSwitchesTwiceWhileRecordingAndStopsWithTheScreen() throws Exception {
        // Only the camera right is granted at first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The screen's permission request lists three permissions.
        assertEquals(3, shadowOf(open(CameraActivity.class)).getLastRequestedPermission().requestedPermissions.length);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        grantCamera();
        org.robolectric.android.controller.ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity cam = c.get();
        Ui.click(cam, R.id.start_Button);
        MediaRecorder first = ReflectionHelpers.getField(cam, "mRecorder");
        // Two switches while recording bring it back to the camera it started on.
        cam.change(null);
        cam.change(null); // back to the first camera: a new recorder, not the released one
        assertNotSame(first, ReflectionHelpers.getField(cam, "mRecorder"));
        c.pause().stop().destroy(); // closed while recording: its timer stops
        // 400 seconds after the screen closed, no cap toast appeared.
        idleFor(400);
        assertNotEquals("已到最大拍摄时间！", toast());
    }

    @After
    public void serverWorksAgain() {
        server.down.clear();
        server.answers.clear();
    }

    @Test
    public void createsALiveAndRunsTheAnchorRoomUntilItEnds() throws Exception {
        Ui.login(server, "13820000091");
        // The package manager reports a camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera", true);
        CreateLiveActivity create = Robolectric.buildActivity(CreateLiveActivity.class).setup().pause().resume().get(); // the permission dialog came and went
        assertNotNull(ReflectionHelpers.getField(create, "mCamera")); // the preview's camera is open again
        View start = create.findViewById(R.id.creat_item);
        // The start button's bottom must fit inside the window.
        int[] at = new int[2];
        start.getLocationInWindow(at);
        assertTrue(start.getHeight() > 0 && at[1] + start.getHeight() <= create.getWindow().getDecorView().getHeight()); // 开始直播 lies within the window
        create.Release(null);
        // Checks run title first, then tags.
        assertEquals("直播标题不能为空！", toast());
        ((EditText) create.findViewById(R.id.live_name)).setText("  ");
        create.Release(null);
        assertEquals("请选择直播标签！", toast());
        create.selectTag(null);
        Intent pick = next(SelectTagActivity.class);
        SelectTagActivity tags = open(pick);
        ViewGroup flow = (ViewGroup) tags.findViewById(R.id.id_flowlayout);
        Ui.waitFor(() -> flow.getChildCount() > 0);
        Ui.click(flow.getChildAt(0));
        Ui.click(tags, R.id.idea_send);
        // The picker's result is fed back with the same intent that started it, and one tag view
        // appears.
        shadowOf(create).receiveResult(pick, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        assertEquals(1, ((ViewGroup) create.findViewById(R.id.tabContaner)).getChildCount());

        File cover = new File(ClipPathUtil.getAPPPath(), "cover.png");
        Files.write(cover.toPath(), new byte[]{1});
        create.selectImage(null);
        // The cover's pick result is delivered as a file URI.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        assertEquals(View.VISIBLE, create.findViewById(R.id.image_cover).getVisibility());
        create.selectSina(null);
        ((EditText) create.findViewById(R.id.live_name)).setText("宝宝辅食直播");
        create.Release(null); // shared, then the room
        MyLiveActivity room = open(next(MyLiveActivity.class));
        assertEquals("宝宝辅食直播", text(room, R.id.live_title));
        // The cover was uploaded: the server's stored image path starts with upload/.
        assertTrue(data(me(), "live/lists").getJSONObject(0).getString("image").startsWith("upload/"));
        idleFor(120); // heartbeats
        // Two minutes of heartbeats set the server's live minutes to 2.
        Ui.waitFor(() -> data(me(), "live/lists").getJSONObject(0).getIntValue("live_minute") == 2);
        room.onBackPressed();
        answer("确定结束直播吗？", AlertDialog.BUTTON_POSITIVE);
        Ui.waitFor(room::isFinishing);
        // After ending, the server's live_status reads 2.
        assertEquals(2, data(me(), "live/lists").getJSONObject(0).getIntValue("live_status"));
        ReflectionHelpers.setStaticField(MyLiveActivity.class, "bean", null); // the process was killed, the room is recreated
        assertEquals("宝宝辅食直播", text(open(room.getIntent()), R.id.live_title));
    }

    @Test
    public void audienceSeesTheAnchorFollowsAndRewards() throws Exception {
        String anchor = session("13820000101");
        api(anchor, "live/createLive", "title", "唱儿歌");
        // The anchor's user id, used to read its fan count.
        String uid = "" + data(anchor, "live/lists").getJSONObject(0).get("user_id");
        MyAudienceActivity room = join("13820000102", "唱儿歌");
        assertEquals("唱儿歌", text(room, R.id.live_title));
        Ui.click(room, R.id.live_avatar);
        Dialog card = ShadowDialog.getLatestDialog();
        TextView follow = (TextView) card.findViewById(R.id.is_attention);
        // The card starts as not followed.
        assertEquals("未关注", follow.getText().toString());
        Ui.click(follow);
        // Following updates both the card and the room's follow text.
        Ui.waitFor(() -> "已关注".equals(follow.getText().toString()) && "已关注".equals(text(room, R.id.live_follow)));
        // The anchor's fan count rises to 1, then falls back to 0 on unfollow.
        assertEquals(1, api(anchor, "user/userInfo", "user_id", uid).getIntValue("my_fans"));
        Ui.click(follow);
        Ui.waitFor(() -> "未关注".equals(follow.getText().toString()));
        assertEquals(0, api(anchor, "user/userInfo", "user_id", uid).getIntValue("my_fans"));

        for (int price : new int[]{-1, 4}) { // none chosen, then 5元
            Dialog last = ShadowDialog.getLatestDialog();
            Ui.click(room, R.id.live_reward);
            // Waits for a new dialog so the one from the previous round isn't reused.
            Ui.waitFor(() -> ShadowDialog.getLatestDialog() != last);
            Dialog reward = ShadowDialog.getLatestDialog();
            // The reward dialog offers ten prices.
            assertEquals(10, rows(list(reward.getWindow().getDecorView(), R.id.price_grid)));
            if (price >= 0) Ui.click(row(list(reward.getWindow().getDecorView(), R.id.price_grid), price).findViewById(R.id.price_tv));
            Ui.click(reward.findViewById(R.id.button_reward));
        }
        Ui.waitFor(() -> "打赏成功！".equals(toast()));
        // The asserted balances show 5.00 moved from the viewer to the anchor.
        assertEquals("95.00", api(me(), "user/edit").getString("money"));
        assertEquals("105.00", api(anchor, "user/edit").getString("money"));
        ReflectionHelpers.setStaticField(MyAudienceActivity.class, "bean", null); // the process was killed, the room is recreated
        assertEquals("唱儿歌", text(open(room.getIntent()), R.id.live_title));
    }

    @Test
    public void switchingToMobileDataInARoomAsksFirst() throws Exception {
        api(session("13820000111"), "live/createLive", "title", "晚安故事");
        MyAudienceActivity room = join("13820000112", "晚安故事");
        // Dropping Wi-Fi inside a room raises the mobile-data question.
        wifi(false);
        answer("您当前处在非Wifi环境下，确定使用流量观看直播？", AlertDialog.BUTTON_NEGATIVE);
        // Declining it closes the room.
        assertTrue(room.isFinishing());
    }
}
