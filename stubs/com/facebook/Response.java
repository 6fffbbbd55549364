// Facebook SDK stand-in: a Graph request's answer: its object or its error.
package com.facebook;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONObject;

public class Response {
	private final JSONObject json;
	private final FacebookRequestError error;

	Response(JSONObject json, FacebookRequestError error) {
		this.json = json;
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}

	public GraphObject getGraphObject() {
		if (json == null) {
			return null;
		}
		return new GraphUser() {
			@Override
			public JSONObject getInnerJSONObject() {
				return json;
			}

			@Override
			public String getId() {
				return json.optString("id", null);
			}
		};
	}

	@Override
	public String toString() {
		return "{Response: " + (error != null ? "error: " + error : "graphObject: " + json) + "}";
	}
}
