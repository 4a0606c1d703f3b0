/*
 * Static pass-throughs to android.util.Log, so every caller logs the same way.
 */
package com.tellevia.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class ILog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(Throwable t) {
        // Concatenating with "" turns a null message into the text null, so Log is always handed a
        // string.
        Log.e("ILog", "" + t.getMessage(), t);
    }
}
