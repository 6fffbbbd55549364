/*
 * Small helpers: read a string resource through a context, and test text for null or zero length.
 */
package com.ixtefen.pay.android.helper;

import android.content.Context;

public class Utils {
	public static String getString(final Context context, final int resId) {
		return context.getResources().getString(resId);
	}

	public static boolean isNullOrEmpty(final CharSequence text) {
		return text == null || text.length() == 0;
	}
}
