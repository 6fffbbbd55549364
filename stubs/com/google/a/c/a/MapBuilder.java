// Stand-in for Google Analytics v3: builds the parameter map of one hit.
package com.google.a.c.a;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> params = new HashMap<String, String>();

	private static MapBuilder hit(String type) {
		return new MapBuilder().a("&t", type);
	}

	// an event hit
	public static MapBuilder a(String category, String action, String label, Long value) {
		return hit("event").a("&ec", category).a("&ea", action).a("&el", label).a("&ev", value == null ? null : value.toString());
	}

	// a screen (app view) hit
	public static MapBuilder b() {
		return hit("appview");
	}

	// an e-commerce transaction hit
	public static MapBuilder a(String id, String affiliation, Double revenue, Double tax, Double shipping, String currencyCode) {
		return hit("transaction").a("&ti", id).a("&ta", affiliation).a("&tr", str(revenue)).a("&tt", str(tax)).a("&ts", str(shipping)).a("&cu", currencyCode);
	}

	// an e-commerce item hit
	public static MapBuilder a(String id, String name, String sku, String category, Double price, Long quantity, String currencyCode) {
		return hit("item").a("&ti", id).a("&in", name).a("&ic", sku).a("&iv", category).a("&ip", str(price)).a("&iq", quantity == null ? null : quantity.toString()).a("&cu", currencyCode);
	}

	private static String str(Double d) {
		return d == null ? null : d.toString();
	}

	public MapBuilder a(String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
		return this;
	}

	public Map<String, String> a() {
		return new HashMap<String, String>(params);
	}
}
