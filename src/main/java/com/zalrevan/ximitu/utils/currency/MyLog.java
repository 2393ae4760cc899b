/*
 * Wraps android.util.Log with a fixed tag and one method per level, all gated by the static debug
 * flag, so setting it false silences every call.
 */
package com.zalrevan.ximitu.utils.currency;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MyLog {

	private static String TAG = "---";
	static boolean debug = true;

	public static void D(String text) {
		if (debug) {
			Log.d(TAG, text);
		}
	}

	public static void E(String text) {
		if (debug) {
			Log.e(TAG, text);
		}
	}

	public static void I(String text) {
		if (debug) {
			try {
				Log.i(TAG, text);
			} catch (Exception e) {
			}
		}
	}

	public static void I(Throwable e) {
		if (debug) {
			// The throwable's full stack trace is printed into an in-memory string so it goes out
			// as one info entry.
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			e.printStackTrace(printWriter);
			try {
				Log.i(TAG, writer.toString());
			} catch (Exception ex) {
			}
		}
	}

	public static void V(String text) {
		if (debug) {
			Log.v(TAG, text);
		}
	}

	public static void W(String text) {
		if (debug) {
			Log.w(TAG, text);
		}
	}

	public static void WTF(String text) {
		if (debug) {
			Log.wtf(TAG, text);
		}
	}

}
