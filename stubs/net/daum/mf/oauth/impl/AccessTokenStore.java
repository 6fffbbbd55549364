// Daum OAuth SDK stand-in: the Daum access token of a client id, kept in the app's prefs.
package net.daum.mf.oauth.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

public class AccessTokenStore {
	private final SharedPreferences prefs;

	public AccessTokenStore(Context context, String clientId) {
		prefs = context.getSharedPreferences("net.daum.mf.oauth." + clientId, Context.MODE_PRIVATE);
	}

	/** Keeps the token of a sign-in callback URL (its query holds access_token and expires_in, in seconds). */
	public AccessTokenStore(Context context, String clientId, Uri uri) {
		this(context, clientId);
		String expiresIn = uri.getQueryParameter("expires_in");
		prefs.edit().putString("access_token", uri.getQueryParameter("access_token"))
				.putLong("expires_at", expiresIn == null ? Long.MAX_VALUE : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000).commit();
	}

	public String getAccessToken() {
		return prefs.getString("access_token", "");
	}

	public boolean isExpired() {
		return "".equals(getAccessToken()) || System.currentTimeMillis() >= prefs.getLong("expires_at", 0);
	}

	public void removeToken(Context context) {
		prefs.edit().clear().commit();
	}
}
