/*
 * A serializable token record. The access token and its issuer are fixed at construction, while
 * the refresh token, expiry and open id are filled in afterwards through setters. Being
 * serializable lets it travel inside AuthClient.Result through an Intent.
 */
package com.zalsabex.sdk.data;

import java.io.Serializable;

public class AuthToken implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String authToken;
    private final TokenProvider tokenProvider;
    private String refreshToken;
    /**
     * Stored as delivered by the server or the cache; 0 when never set.
     */
    private int expiryTimestamp;
    private String openId;

    public AuthToken(String authToken, TokenProvider tokenProvider) {
        this.authToken = authToken;
        this.tokenProvider = tokenProvider;
    }

    public String getAuthToken() {
        return authToken;
    }

    public TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getExpiryTimestamp() {
        return expiryTimestamp;
    }

    public void setExpiryTimestamp(int expiryTimestamp) {
        this.expiryTimestamp = expiryTimestamp;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
