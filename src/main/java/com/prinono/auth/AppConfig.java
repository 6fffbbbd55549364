/*
 * Process-wide singleton holding the client settings and routing tokens into TokenStore. setTokens
 * and clearTokens both update the store and then tell the key-value listener, if one is set, the
 * new pair. After a clear that pair is null and null. putValue writes to the store without telling
 * the listener.
 */
package com.prinono.auth;

final class AppConfig {
	private static final AppConfig instance = new AppConfig();
	private String clientId;
	private String clientSecret;
	private String redirectUri;
	private String authorizationCode;
	private KeyValueListener keyValueListener;

	static AppConfig getInstance() {
		return instance;
	}

	String getClientId() {
		return clientId;
	}

	void setClientId(String clientId) {
		this.clientId = clientId;
	}

	String getClientSecret() {
		return clientSecret;
	}

	void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	String getRedirectUri() {
		return redirectUri;
	}

	void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	void setKeyValueListener(KeyValueListener listener) {
		this.keyValueListener = listener;
	}

	// Saved values handed back by the app, such as the tokens of an earlier login
	void putValue(String key, String value) {
		TokenStore.getInstance().put(key, value);
	}

	/**
	 * The store is written before the listener is called, so a listener that reads TokenStore sees
	 * the new tokens. A null refresh token is passed through as it is.
	 */
	void setTokens(String accessToken, String refreshToken) {
		TokenStore.getInstance().put(TokenStore.ACCESS_TOKEN, accessToken);
		TokenStore.getInstance().put(TokenStore.REFRESH_TOKEN, refreshToken);
		if (keyValueListener != null) {
			keyValueListener.onValueChanged(accessToken, refreshToken);
		}
	}

	/**
	 * The listener receives null for both tokens, which is how it can tell a clear from a new
	 * login.
	 */
	void clearTokens() {
		TokenStore.getInstance().clear();
		if (keyValueListener != null) {
			keyValueListener.onValueChanged(null, null);
		}
	}
}
