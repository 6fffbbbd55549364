// Stand-in for Google Analytics v3 (obfuscated as com.google.a.c.a.ak): the analytics singleton that makes trackers.
package com.google.a.c.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ak {
	private static ak instance;
	private final Map<String, ba> trackers = new HashMap<String, ba>();
	private final Logger logger = new Logger();

	public static synchronized ak a(Context context) {
		if (instance == null) {
			instance = new ak();
		}
		return instance;
	}

	// the tracker for a property id; the same one for the same id
	public synchronized ba a(String trackingId) {
		ba tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new ba(trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}

	public Logger d() {
		return logger;
	}

	public static class Logger {
		public ap level = ap.WARNING;

		public void setLogLevel(ap level) {
			this.level = level;
		}
	}
}
