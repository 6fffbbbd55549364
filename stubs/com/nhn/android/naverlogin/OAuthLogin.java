// Naver login SDK stand-in: Naver sign-in with its tokens kept in the app's prefs; Naver's token server is kept here in memory.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nhn.android.naverlogin.data.OAuthErrorCode;
import com.nhn.android.naverlogin.ui.OAuthLoginActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OAuthLogin {
	private static final long LIFETIME = 3600;
	private static OAuthLogin instance;
	private static final Map<String, String> accessTokens = new HashMap<String, String>();		// access token -> Naver user
	private static final Map<String, String> refreshTokens = new HashMap<String, String>();	// refresh token -> Naver user

	private String clientId;
	private String clientSecret;
	private String clientName;
	private String callbackUrl;
	private boolean marketLinkWorking = true;
	private OAuthLoginHandler loginHandler;

	public static synchronized OAuthLogin getInstance() {
		if (instance == null) {
			instance = new OAuthLogin();
		}
		return instance;
	}

	public void init(Context context, String clientId, String clientSecret, String clientName, String callbackUrl) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.clientName = clientName;
		this.callbackUrl = callbackUrl;
	}

	public void setMarketLinkWorking(boolean working) {
		marketLinkWorking = working;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("NaverOAuthLoginPreferenceData", Context.MODE_PRIVATE);
	}

	/** Opens the SDK's sign-in screen; the handler hears the answer. */
	public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
		loginHandler = handler;
		activity.startActivity(new Intent(activity, OAuthLoginActivity.class).putExtra("ClientId", clientId)
				.putExtra("ClientCallbackUrl", callbackUrl).putExtra("ClientName", clientName).putExtra("MarketLinkWorking", marketLinkWorking));
	}

	/** The Naver app's answer: RESULT_OK with the signed-in "user_id" gets tokens for that user; a cancel or an "error" extra fails. */
	public void onLoginResult(Context context, int resultCode, Intent data) {
		String user = data == null ? null : data.getStringExtra("user_id");
		String error = data == null ? null : data.getStringExtra("error");
		SharedPreferences.Editor editor = prefs(context).edit();
		boolean success = resultCode == Activity.RESULT_OK && error == null && user != null;
		if (success) {
			editor.putString("refresh_token", issue(refreshTokens, user)).putString("token_type", "bearer");
			putAccessToken(editor, user).putString("last_error_code", OAuthErrorCode.NONE.getCode()).putString("last_error_desc", "");
		} else {
			editor.putString("last_error_code", resultCode != Activity.RESULT_OK ? OAuthErrorCode.USER_CANCEL.getCode() : error == null ? OAuthErrorCode.INVALID_REQUEST.getCode() : error)
					.putString("last_error_desc", data == null || data.getStringExtra("error_description") == null ? "" : data.getStringExtra("error_description"));
		}
		editor.commit();
		if (loginHandler != null) {
			loginHandler.sendEmptyMessage(success ? 1 : 0);
		}
	}

	private static synchronized String issue(Map<String, String> tokens, String user) {
		String token = user + "." + UUID.randomUUID().toString().replace("-", "");		// carries the user, as the account-server stand-in reads it
		tokens.put(token, user);
		return token;
	}

	private static SharedPreferences.Editor putAccessToken(SharedPreferences.Editor editor, String user) {
		return editor.putString("access_token", issue(accessTokens, user)).putLong("expires_at", System.currentTimeMillis() / 1000 + LIFETIME);
	}

	public String getAccessToken(Context context) {
		return prefs(context).getString("access_token", null);
	}

	public String getRefreshToken(Context context) {
		return prefs(context).getString("refresh_token", null);
	}

	public long getExpiresAt(Context context) {
		return prefs(context).getLong("expires_at", 0);
	}

	public String getTokenType(Context context) {
		return prefs(context).getString("token_type", null);
	}

	public OAuthErrorCode getLastErrorCode(Context context) {
		return OAuthErrorCode.fromString(prefs(context).getString("last_error_code", OAuthErrorCode.NONE.getCode()));
	}

	public String getLastErrorDesc(Context context) {
		return prefs(context).getString("last_error_desc", "");
	}

	/** A new access token for the refresh token's user, or null (the error is kept). */
	public String refreshAccessToken(Context context) {
		String user;
		synchronized (OAuthLogin.class) {
			user = refreshTokens.get(getRefreshToken(context));
		}
		if (user == null) {
			prefs(context).edit().putString("last_error_code", OAuthErrorCode.INVALID_REQUEST.getCode()).putString("last_error_desc", "no valid refresh token").commit();
			return null;
		}
		putAccessToken(prefs(context).edit(), user).commit();
		return getAccessToken(context);
	}

	/** A Naver open API call with the access token: the user's id, or null for a token Naver does not know. */
	public String requestApi(Context context, String accessToken, String url) {
		String user;
		synchronized (OAuthLogin.class) {
			user = accessTokens.get(accessToken);
		}
		return user == null ? null : "<data><result><resultcode>00</resultcode><message>success</message></result><response><id>" + user + "</id></response></data>";
	}

	/** Forgets the tokens on this device (Naver still knows them). */
	public void logout(Context context) {
		prefs(context).edit().remove("access_token").remove("refresh_token").remove("expires_at").remove("token_type").commit();
	}

	/** Revokes the tokens at Naver and forgets them. */
	public boolean logoutAndDeleteToken(Context context) {
		synchronized (OAuthLogin.class) {
			accessTokens.remove(getAccessToken(context));
			refreshTokens.remove(getRefreshToken(context));
		}
		logout(context);
		return true;
	}
}
