// Facebook SDK stand-in: a person's Facebook session; signing in asks the person in the Facebook app (an Activity result) and gets a token for them.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Session implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 0xface;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final Activity activity;
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.activity = activity;
			this.permissions = permissions;
		}
	}

	private static Session activeSession;

	private String accessToken;
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state = SessionState.CREATED;
	private transient List<StatusCallback> callbacks;
	private transient List<String> pendingPermissions;

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/** Opens a new session as the active one; with the login screen allowed, asks the person to sign in. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		// With allowLoginUI false, the SDK opens a session from its cached token or returns null
		// when there is none; this stub always returns a new session left in CREATED.
		Session session = new Session();
		setActiveSession(session);
		session.addCallback(callback);
		if (allowLoginUI) {
			session.authorize(activity, Arrays.asList("public_profile"));
		}
		return session;
	}

	/** A session saved as bytes (Java serialization) under "com.facebook.sdk.Session.saveSessionKey", or null. */
	public static Session restoreSession(Context context, Object tokenCache, StatusCallback callback, Bundle bundle) {
		byte[] data = bundle == null ? null : bundle.getByteArray("com.facebook.sdk.Session.saveSessionKey");
		if (data == null) {
			return null;
		}
		try {
			Session session = (Session) new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
			session.addCallback(callback);
			return session;
		} catch (Exception e) {
			return null;
		}
	}

	private List<StatusCallback> callbacks() {
		if (callbacks == null) {
			callbacks = new ArrayList<StatusCallback>();
		}
		return callbacks;
	}

	public void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks().contains(callback)) {
			callbacks().add(callback);
		}
	}

	public void removeCallback(StatusCallback callback) {
		callbacks().remove(callback);
	}

	public List<String> getPermissions() {
		return Collections.unmodifiableList(new ArrayList<String>(permissions));
	}

	public String getAccessToken() {
		return accessToken;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public SessionState getState() {
		return state;
	}

	public void closeAndClearTokenInformation() {
		accessToken = null;
		permissions.clear();
		change(SessionState.CLOSED, null);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		if (!isOpened()) {
			throw new UnsupportedOperationException("Session: an attempt was made to request new permissions for a session that is not currently open.");
		}
		authorize(request.activity, request.permissions);
	}

	// the Facebook app asks the person; its answer comes back to the activity's onActivityResult
	private void authorize(Activity activity, List<String> asked) {
		pendingPermissions = asked;
		if (state == SessionState.CREATED) {
			state = SessionState.OPENING;
		}
		activity.startActivityForResult(new Intent("com.facebook.katana.ProxyAuth").setPackage("com.facebook.katana")
				.putExtra("scope", TextUtils.join(",", asked)), DEFAULT_AUTHORIZE_ACTIVITY_CODE);
	}

	/**
	 * The Facebook app's answer: RESULT_OK with the signed-in person ("user_id", "name") opens the session with a
	 * token for that person and grants the asked permissions; an "error" extra or a cancel fails the request.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != DEFAULT_AUTHORIZE_ACTIVITY_CODE || pendingPermissions == null) {
			return false;
		}
		List<String> asked = pendingPermissions;
		pendingPermissions = null;
		String error = data == null ? null : data.getStringExtra("error");
		if (resultCode == Activity.RESULT_OK && error == null && accessToken == null) {
			accessToken = data == null ? null : Request.signIn(data.getStringExtra("user_id"), data.getStringExtra("name"));
			error = accessToken == null ? "no Facebook user signed in" : null;
		}
		if (resultCode != Activity.RESULT_OK || error != null) {
			Exception e = resultCode == Activity.RESULT_OK ? new FacebookAuthorizationException(error)
					: new FacebookOperationCanceledException("User canceled log in.");
			change(state == SessionState.OPENING ? SessionState.CLOSED_LOGIN_FAILED : state, e);
			return true;
		}
		for (String p : asked) {
			if (!permissions.contains(p)) {
				permissions.add(p);
			}
		}
		Request.grant(accessToken, permissions);
		change(state == SessionState.OPENING ? SessionState.OPENED : SessionState.OPENED_TOKEN_UPDATED, null);
		return true;
	}

	private void change(SessionState newState, Exception exception) {
		state = newState;
		// Callbacks run at once on the calling thread here, whereas the SDK posts each state
		// change to a handler.
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks())) {
			callback.call(this, newState, exception);
		}
	}
}
