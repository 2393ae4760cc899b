package com.zalrevan.ximitu;

import android.content.Intent;

import com.zalrevan.ximitu.activity.login.InterestActivity;
import com.zalrevan.ximitu.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    static StandInServer server;

    @BeforeClass
    public static void server() {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void firstLoginLeadsToInterests() {
        Intent next = Ui.login(server, "13800000001");
        assertEquals(InterestActivity.class.getName(), next.getComponent().getClassName());
    }
}
