package com.netease.nim.demo;

import android.app.Application;

/** Stand-in for the NIM demo's NimApplication (MyApp's superclass): the in-process IM needs only the context. */
public class NimApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DemoCache.setContext(this);
        // a new process: nothing observes the IM yet (under Robolectric each test starts a new app in the same JVM)
        com.netease.nimlib.NimCloud.statusObservers.clear();
        com.netease.nimlib.NimCloud.recentObservers.clear();
        com.netease.nimlib.NimCloud.receiveObservers.clear();
    }
}
