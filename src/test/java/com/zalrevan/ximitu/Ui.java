package com.zalrevan.ximitu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevan.ximitu.activity.login.LoginActivity;
import com.zalrevan.ximitu.server.StandInServer;
import com.zalrevan.ximitu.utils.currency.CheckClickTime;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on a screen under Robolectric: click, wait for the server's answer, read the texts. */
public class Ui {

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline uses wall-clock time because answers arrive on OkHttp threads, which the
        // paused main looper does not drive; after 10000 ms the test fails.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Idle before each check so callbacks posted by finished requests have run when
                // the condition is read.
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // A condition that throws fails the test at once and is not retried.
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s");
    }

    /** Waits until every request the app sent is answered and its callback has run. */
    public static void answered() throws Exception {
        Field f = OkHttpUtil.class.getDeclaredField("client");
        f.setAccessible(true);
        OkHttpClient c = (OkHttpClient) f.get(null);
        // No calls in flight is not enough: their callbacks may still be posted to the main
        // looper, hence the idle after.
        waitFor(() -> c.dispatcher().runningCallsCount() == 0);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's click: past the app's 500 ms debounce. */
    public static void click(View v) {
        // Clearing the click-time record lets clicks in quick succession all get through.
        CheckClickTime.getInstence().clear();
        v.performClick();
        idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The texts a user sees on the window. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden view hides all of its children; empty texts are left out.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Logs in with phone + SMS code through LoginActivity, as a user does; returns the screen it leads to. */
    public static Intent login(StandInServer server, String phone) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_login_account)).setText(phone);
        click(a, R.id.getcode);
        waitFor(() -> server.smsCode(phone) != null);
        ((EditText) a.findViewById(R.id.edit_login_password)).setText(server.smsCode(phone));
        a.Login(null);
        return nextStarted();
    }

    /** Waits for the next screen the app starts (the system's permission requests are passed over). */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // Each poll removes one started intent from the queue, so a permission request is consumed
        // and passed over; the first other intent ends the wait.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
        return next[0];
    }

    /** Draws the window into a PNG under target/. */
    public static File screenshot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        // A view not yet laid out measures 0, and createBitmap rejects a width or height of 0, so
        // both are kept at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap)); // Fresco's images fade in from their first drawing
        // Half a second of main-looper time lets the fade finish before the drawing that is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails if target/ does not exist.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
