/*
 * Singleton log wrapper that writes to the Android log under one tag, filtered by a settable level
 * that starts at Debug.
 */
package com.prinono.auth;

import android.util.Log;

public final class Logger {
	private static final String TAG = "KakaoSDK";
	private static final Logger instance = new Logger();
	private LogLevel level = LogLevel.Debug;

	public static Logger getInstance() {
		return instance;
	}

	public void setLogLevel(LogLevel level) {
		this.level = level;
	}

	public void debug(String message) {
		// A message prints only when the set level's position in LogLevel is at or before the
		// message's level, so the order of LogLevel's constants decides what is filtered.
		if (level.compareTo(LogLevel.Debug) <= 0) Log.d(TAG, String.valueOf(message));
	}

	public void warn(String message) {
		if (level.compareTo(LogLevel.Warn) <= 0) Log.w(TAG, String.valueOf(message));
	}

	public void error(Throwable e) {
		// String.valueOf turns a null exception message into "null" rather than passing null to
		// Log.
		if (level.compareTo(LogLevel.Error) <= 0) Log.e(TAG, String.valueOf(e.getMessage()), e);
	}

	public void logException(String tag, Exception e) {
		if (level.compareTo(LogLevel.Error) <= 0) Log.e(TAG, tag + ": " + e.getMessage(), e);
	}

	public void logMessage(String tag, String message) {
		if (level.compareTo(LogLevel.Debug) <= 0) Log.d(TAG, tag + ": " + message);
	}
}
