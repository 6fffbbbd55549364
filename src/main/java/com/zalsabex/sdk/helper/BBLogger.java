/*
 * Sends messages to the Android log under one fixed tag; the Throwable form logs the error's text
 * and its stack.
 */
package com.zalsabex.sdk.helper;

import android.util.Log;

/** The platform SDK's log, printf style. */
public class BBLogger {
    private static final String TAG = "GGPlatform";

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void e(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    /**
     * Without arguments the text passes through untouched, so a literal % in it cannot make
     * String.format throw.
     */
    private static String format(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
