// Facebook SDK stand-in: a Graph API request, answered by Facebook's Graph servers kept here in memory (each token's person and permissions, each person's posts).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private static final Map<String, JSONObject> people = new HashMap<String, JSONObject>();		// access token -> person
	private static final Map<String, List<String>> grants = new HashMap<String, List<String>>();	// access token -> permissions
	private static final Map<String, List<JSONObject>> posts = new HashMap<String, List<JSONObject>>();	// user id -> posts

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod) {
		this(session, graphPath, parameters, httpMethod, null);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				if (callback != null) {
					callback.onCompleted((GraphUser) response.getGraphObject(), response);
				}
			}
		});
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public Response executeAndWait() {
		Response response = answer();
		if (callback != null) {
			callback.onCompleted(response);
		}
		return response;
	}

	/** Runs the request and calls back on the main thread. */
	public void executeAsync() {
		// Unlike the SDK, which runs the request on a background task and then calls back on the
		// main thread, this stub also runs the request itself on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				executeAndWait();
			}
		});
	}

	/** Facebook signs the person in: a new access token for them. */
	static synchronized String signIn(String userId, String name) {
		if (userId == null) {
			return null;
		}
		JSONObject person = new JSONObject();
		try {
			person.put("id", userId).put("name", name == null ? "" : name)
					.put("picture", new JSONObject().put("data", new JSONObject().put("url", "https://graph.facebook.com/" + userId + "/picture?width=100&height=100")));
		} catch (JSONException e) {
			return null;
		}
		String token = "CAA" + UUID.randomUUID().toString().replace("-", "");
		people.put(token, person);
		grants.put(token, new ArrayList<String>());
		return token;
	}

	static synchronized void grant(String accessToken, List<String> permissions) {
		grants.put(accessToken, new ArrayList<String>(permissions));
	}

	/** The posts a person has made through the Graph API, oldest first. */
	public static synchronized List<JSONObject> postsOf(String userId) {
		List<JSONObject> list = posts.get(userId);
		return list == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(list);
	}

	/**
	 * Unlike the SDK, which sends every request over HTTP to the Graph API, this stub answers from
	 * its in-memory maps and knows only GET me and POST me/feed or me/photos.
	 */
	private Response answer() {
		synchronized (Request.class) {
			String token = session == null ? null : session.getAccessToken();
			JSONObject person = token == null ? null : people.get(token);
			if (person == null) {
				return new Response(null, new FacebookRequestError(190, "Error validating access token: the session is invalid."));
			}
			try {
				if ("me".equals(graphPath) && httpMethod == HttpMethod.GET) {
					return new Response(fields(person, parameters.getString("fields")), null);
				}
				if (("me/feed".equals(graphPath) || "me/photos".equals(graphPath)) && httpMethod == HttpMethod.POST) {
					if (!grants.get(token).contains("publish_actions")) {
						return new Response(null, new FacebookRequestError(200, "(#200) The user hasn't authorized the application to perform this action"));
					}
					String userId = person.getString("id");
					if (!posts.containsKey(userId)) {
						posts.put(userId, new ArrayList<JSONObject>());
					}
					JSONObject post = new JSONObject().put("id", userId + "_" + (posts.get(userId).size() + 1)).put("type", graphPath.substring(3));
					for (String key : parameters.keySet()) {
						post.put(key, parameters.get(key));
					}
					posts.get(userId).add(post);
					return new Response(new JSONObject().put("id", post.getString("id")), null);
				}
			} catch (JSONException e) {
				return new Response(null, new FacebookRequestError(1, e.toString()));
			}
			return new Response(null, new FacebookRequestError(2500, "Unknown path components: /" + graphPath));
		}
	}

	// "picture.height(100).width(100),id,name" keeps picture, id and name
	private static JSONObject fields(JSONObject person, String fields) throws JSONException {
		if (fields == null) {
			return person;
		}
		JSONObject out = new JSONObject();
		for (String field : fields.split(",")) {
			String name = field.split("\\.")[0].trim();
			if (person.has(name)) {
				out.put(name, person.get(name));
			}
		}
		return out;
	}
}
