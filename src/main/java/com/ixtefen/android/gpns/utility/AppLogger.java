/*
 * Writes debug messages to the Android log under a fixed tag.
 */
package com.ixtefen.android.gpns.utility;

import android.util.Log;

public class AppLogger {
    private static final String TAG = "GPNS";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
