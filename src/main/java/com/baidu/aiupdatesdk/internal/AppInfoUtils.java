/*
 * Helpers that read this app's own version code and format byte counts for display.
 */
package com.baidu.aiupdatesdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;

final class AppInfoUtils {

    static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package cannot be found.
            return 0;
        }
    }

    static String formatFileSize(long size) {
        // Divides by 1,048,576, so 5,242,880 bytes gives 5.00MB. The decimal separator follows the
        // default locale.
        return String.format("%.2fMB", size / (1024f * 1024f));
    }
}
