/*
 * Keeps one lazily made, process-wide list of open web screens in the order they were opened.
 * Screens add themselves when they open and remove themselves when they close. The finish methods
 * walk from the newest entry back to close every screen of a class, or only those above a named
 * screen.
 */
package com.zalrevan.ximitu.utils.jsutil;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的网页界面栈
 */
public class WebManagerUtil {

    private static WebManagerUtil instance;
    private final List<Activity> activities = new ArrayList<>();

    public static WebManagerUtil getAppManager() {
        if (instance == null) {
            instance = new WebManagerUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 界面销毁时移出（如用户按返回关闭）
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭该类的全部界面
     */
    public void finishActivity(Class<?> cls) {
        // Walks backwards, so removing index i does not shift the entries still to be checked.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (cls.isInstance(activities.get(i))) {
                activities.remove(i).finish();
            }
        }
    }

    /**
     * 返回到类名为 code 的界面:关闭其上的 cls 界面
     */
    public void finishActivity(String code, Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            // A match is either the simple class name in any letter case or the exact full name.
            // Only cls screens opened after it are closed, and if no screen matches, every cls
            // screen is closed.
            if (a.getClass().getSimpleName().equalsIgnoreCase(code) || a.getClass().getName().equals(code)) {
                return;
            }
            if (cls.isInstance(a)) {
                activities.remove(i).finish();
            }
        }
    }

    /**
     * Every screen in the list is finished, and then the list is emptied once, after the loop.
     */
    public void finishAllActivity() {
        for (Activity a : activities) {
            a.finish();
        }
        activities.clear();
    }
}
