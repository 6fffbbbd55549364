/*
 * A process-wide wrapper over one private SharedPreferences file; getInstance returns null until
 * init has run. A token is spread over four keys, written and read together: its base key plus the
 * _refresh, _expiry and _open_id suffixes. Every write is committed synchronously.
 */
package com.zalsabex.sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalsabex.sdk.data.AuthToken;
import com.zalsabex.sdk.data.TokenProvider;

/** The SDK's saved state: the guest account (uid, password, token) and the platform token. */
public class PersistantCache {
    private static final String PREFS = "com.zalsabex.sdk.cache";
    private static final String GUEST_UID = "guest_uid";
    private static final String GUEST_PASSWORD = "guest_password";
    private static final String GUEST = "guest_token";
    private static final String PLATFORM = "platform_token";

    private static PersistantCache instance;

    private final SharedPreferences prefs;

    private PersistantCache(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // Keeps the application context rather than the caller's, and each call replaces the
        // instance.
        instance = new PersistantCache(context.getApplicationContext());
    }

    public static PersistantCache getInstance() {
        return instance;
    }

    public String getGuestUID() {
        return prefs.getString(GUEST_UID, null);
    }

    public String getGuestPassword() {
        return prefs.getString(GUEST_PASSWORD, null);
    }

    public void putGuestInfo(String uid, String password) {
        prefs.edit().putString(GUEST_UID, uid).putString(GUEST_PASSWORD, password).commit();
    }

    public void putGuestToken(AuthToken token) {
        putToken(GUEST, token);
    }

    public void deleteGuestInfo() {
        // Removes the guest account and every key of its token, so the next guest open registers a
        // new account.
        prefs.edit().remove(GUEST_UID).remove(GUEST_PASSWORD).remove(GUEST).remove(GUEST + "_refresh")
                .remove(GUEST + "_expiry").remove(GUEST + "_open_id").commit();
    }

    public void putPlatformToken(AuthToken token) {
        putToken(PLATFORM, token);
    }

    public AuthToken getPlatformToken() {
        return getToken(PLATFORM, TokenProvider.GARENA);
    }

    public void deletePlatformToken() {
        prefs.edit().remove(PLATFORM).remove(PLATFORM + "_refresh").remove(PLATFORM + "_expiry")
                .remove(PLATFORM + "_open_id").commit();
    }

    private void putToken(String key, AuthToken token) {
        // commit writes the values before returning, unlike apply.
        prefs.edit().putString(key, token.getAuthToken()).putString(key + "_refresh", token.getRefreshToken())
                .putInt(key + "_expiry", token.getExpiryTimestamp()).putString(key + "_open_id", token.getOpenId())
                .commit();
    }

    private AuthToken getToken(String key, TokenProvider provider) {
        String value = prefs.getString(key, null);
        // The access token alone decides whether a token exists; when absent, the other parts
        // default to null and 0. Only the platform token is read back here, and it is always given
        // the web login's provider.
        if (value == null) {
            return null;
        }
        AuthToken token = new AuthToken(value, provider);
        token.setRefreshToken(prefs.getString(key + "_refresh", null));
        token.setExpiryTimestamp(prefs.getInt(key + "_expiry", 0));
        token.setOpenId(prefs.getString(key + "_open_id", null));
        return token;
    }
}
