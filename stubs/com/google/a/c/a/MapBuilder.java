// Stand-in for Google Analytics v3: builds the parameter map of one hit.
package com.google.a.c.a;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> params = new HashMap<String, String>();

	private static MapBuilder hit(String type) {
		return new MapBuilder().set("&t", type);
	}

	// an event hit
	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return hit("event").set("&ec", category).set("&ea", action).set("&el", label).set("&ev", value == null ? null : value.toString());
	}

	// a screen (app view) hit
	public static MapBuilder createAppView() {
		return hit("appview");
	}

	// an e-commerce transaction hit
	public static MapBuilder createTransaction(String id, String affiliation, Double revenue, Double tax, Double shipping, String currencyCode) {
		return hit("transaction").set("&ti", id).set("&ta", affiliation).set("&tr", str(revenue)).set("&tt", str(tax)).set("&ts", str(shipping)).set("&cu", currencyCode);
	}

	// an e-commerce item hit
	public static MapBuilder createItem(String id, String name, String sku, String category, Double price, Long quantity, String currencyCode) {
		return hit("item").set("&ti", id).set("&in", name).set("&ic", sku).set("&iv", category).set("&ip", str(price)).set("&iq", quantity == null ? null : quantity.toString()).set("&cu", currencyCode);
	}

	private static String str(Double d) {
		return d == null ? null : d.toString();
	}

	public MapBuilder set(String key, String value) {
		// A null value is dropped here and leaves any earlier value for that key; Google Analytics
		// v3 instead stores the key with a null value.
		if (value != null) {
			params.put(key, value);
		}
		return this;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(params);
	}
}
