package com.zalrevan.ximitu;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part: no native library loads under Robolectric, and it leaves nativeLibraryDir null. */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    /**
     * The empty body means init never tries to load a native library under test.
     */
    @Implementation
    public static void init(Context context, int flags) {
    }
}
