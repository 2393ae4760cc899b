package com.zalrevan.ximitu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalrevan.ximitu.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric hosts the app. Starts the stand-in server, points the app at it, launches the
 * launcher activity with the real MyApp, runs the main looper, prints the texts on screen and writes
 * target/start.png.   Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    static StandInServer server;

    @BeforeClass
    public static void server() {
        server = StandInServer.start(); // before MyApp and HttpUrl load
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so the test starts whichever activity is
        // declared as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume until it is visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Lets queued main-looper work and server replies finish before the screen is read.
        Ui.idle();
        System.out.println("西米兔 started against " + server.baseUrl() + ": " + activity.getClass().getSimpleName());
        System.out.println("On screen: " + Ui.texts(activity.getWindow().getDecorView()));
        System.out.println("Screenshot: " + Ui.screenshot(activity, "start").getAbsolutePath());
    }
}
