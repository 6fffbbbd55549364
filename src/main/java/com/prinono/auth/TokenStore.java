/*
 * Keeps the access token, refresh token and cached friends JSON in one SharedPreferences file per
 * client id. init must run before getInstance, which otherwise returns null. Every write commits
 * synchronously. The friends cache is stored together with the time it was written, and the
 * five-minute duration is exposed alongside it.
 */
package com.prinono.auth;

import android.content.Context;
import android.content.SharedPreferences;

// The tokens and the friends cache, kept per client id in SharedPreferences
final class TokenStore {
	static final String ACCESS_TOKEN = "access_token";
	static final String REFRESH_TOKEN = "refresh_token";
	static final String FRIENDS = "Friend_1.2.4a";
	private static final String FRIENDS_UPDATED_AT = "FriendUpdatedAt_1.2.4a";
	/**
	 * 5 × 60 × 1000 = 300000 ms.
	 */
	private static final long FRIENDS_CACHE_DURATION = 5 * 60 * 1000L;
	private static TokenStore instance;
	private final SharedPreferences prefs;

	private TokenStore(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	/**
	 * Each call replaces the instance. Different client ids read and write separate files.
	 */
	static void init(Context context, String clientId) {
		instance = new TokenStore(context.getSharedPreferences("kakao_sdk_" + clientId, Context.MODE_PRIVATE));
	}

	static TokenStore getInstance() {
		return instance;
	}

	String get(String key) {
		return prefs.getString(key, null);
	}

	void put(String key, String value) {
		if (value == null) {
			// A null value removes the key, so get then returns null and hasKey returns false.
			prefs.edit().remove(key).commit();
		} else {
			prefs.edit().putString(key, value).commit();
		}
	}

	boolean hasKey(String key) {
		return prefs.contains(key);
	}

	String getAccessToken() {
		return get(ACCESS_TOKEN);
	}

	void setAccessToken(String token) {
		put(ACCESS_TOKEN, token);
	}

	String getFriendsCache() {
		return get(FRIENDS);
	}

	void setFriendsCache(String json) {
		// The JSON and its timestamp go in one commit, so one is never saved without the other.
		prefs.edit().putString(FRIENDS, json).putLong(FRIENDS_UPDATED_AT, System.currentTimeMillis()).commit();
	}

	long getFriendsUpdatedAt() {
		// Returns 0 when the friends list has never been cached.
		return prefs.getLong(FRIENDS_UPDATED_AT, 0);
	}

	long getFriendsCacheDuration() {
		return FRIENDS_CACHE_DURATION;
	}

	void clear() {
		// Removes both tokens and the friends cache in one commit. Any other keys in the file
		// stay.
		prefs.edit().remove(ACCESS_TOKEN).remove(REFRESH_TOKEN).remove(FRIENDS).remove(FRIENDS_UPDATED_AT).commit();
	}
}
