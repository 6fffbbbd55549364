// Stand-in for Google Analytics v3: a tracker; keeps the hits it is sent instead of uploading them.
package com.google.a.c.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private final Map<String, String> params = new HashMap<String, String>();
	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	Tracker(String trackingId) {
		params.put("&tid", trackingId);
	}

	public synchronized void set(String key, String value) {
		params.put(key, value);
	}

	// sends a hit: the tracker's values, then the hit's own; session control goes with one hit only
	public synchronized void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(params);
		sent.putAll(hit);
		params.remove("&sc");
		hits.add(sent);
	}
}
