/*
 * Looks up one of the app's string resources by its name at runtime.
 */
package com.baidu.aiupdatesdk.internal;

import android.content.Context;

final class ResourceUtils {

    /**
     * 按名称取应用的字符串资源。
     */
    static String getString(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
