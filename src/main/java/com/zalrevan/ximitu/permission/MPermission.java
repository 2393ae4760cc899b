/*
 * Requests Android runtime permissions and reports the outcome by reflectively calling an activity
 * method that carries a matching annotation and request code. A caller builds a request with with,
 * addRequestCode and permissions, then calls request. When every permission is already held, the
 * granted method runs at once; otherwise the system dialog is shown. The activity must forward its
 * own onRequestPermissionsResult to the static method of the same name, which then picks the
 * granted, never-ask-again or denied method.
 */
package com.zalrevan.ximitu.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zalrevan.ximitu.permission.annotation.OnMPermissionDenied;
import com.zalrevan.ximitu.permission.annotation.OnMPermissionGranted;
import com.zalrevan.ximitu.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限:申请后调用 activity 中对应请求码的
 * {@link OnMPermissionGranted} / {@link OnMPermissionDenied} / {@link OnMPermissionNeverAskAgain} 方法
 */
public class MPermission {

    private final Activity activity;
    private int requestCode;
    /**
     * Empty by default, so calling request without listing permissions counts as all granted.
     */
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        // Collects only the permissions not yet held, so the system dialog never asks for one that
        // is already granted.
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    /**
     * Must be called from the activity's permission callback. permissions and grantResults are
     * matched by index.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, is treated as a denial.
        boolean denied = grantResults.length == 0;
        boolean neverAsk = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                // A denied permission that needs no rationale means the user chose not to be asked
                // again. One such permission sets neverAsk for the whole request.
                neverAsk |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        if (!denied) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else if (!neverAsk || !invoke(activity, OnMPermissionNeverAskAgain.class, requestCode)) {
            invoke(activity, OnMPermissionDenied.class, requestCode);
        }
    }

    /**
     * 调用 target(含父类)中带该注解且请求码相同的第一个方法
     */
    private static boolean invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        // Walks from the runtime class up through every superclass, so annotated methods declared
        // in a base activity are found too. The matched method is called with no arguments.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Annotation a = m.getAnnotation(type);
                if (a != null && requestCode == value(a)) {
                    try {
                        // Allows private annotated methods to be called. Any reflection failure,
                        // including an exception thrown inside the method, is rethrown unchecked.
                        m.setAccessible(true);
                        m.invoke(target);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Assumes the annotation is one of the three permission annotations. Anything else falls
     * through to the OnMPermissionNeverAskAgain cast.
     */
    private static int value(Annotation a) {
        if (a instanceof OnMPermissionGranted) {
            return ((OnMPermissionGranted) a).value();
        }
        if (a instanceof OnMPermissionDenied) {
            return ((OnMPermissionDenied) a).value();
        }
        return ((OnMPermissionNeverAskAgain) a).value();
    }
}
