/*
 * Opens one login session and reports every status change through SessionCallback. open makes this
 * the current session, sets OPENING and then branches. A guest provider registers a guest account
 * or reuses a cached one, then trades its uid and password for a token. Otherwise a cached
 * platform token is checked on the server, and when none is cached an AuthClient runs the web
 * login, whose result comes back through onCompleted. Each path ends either in setToken
 * (TOKEN_AVAILABLE) or in an error status with errorCode set. The hosting Activity must forward
 * onActivityResult, or the web login cannot finish.
 */
package com.zalsabex.sdk;

import android.app.Activity;
import android.content.Intent;

import com.zalsabex.sdk.cache.PersistantCache;
import com.zalsabex.sdk.data.AuthToken;
import com.zalsabex.sdk.data.GuestAccountRegInfo;
import com.zalsabex.sdk.data.TokenProvider;
import com.zalsabex.sdk.helper.BBLogger;
import com.zalsabex.sdk.helper.Helper;
import com.zalsabex.sdk.helper.StringUtils;
import com.zalsabex.sdk.plugin.GGPluginCallback;
import com.zalsabex.sdk.plugin.GGPluginManager;
import com.zalsabex.sdk.plugin.PluginResult;
import com.zalsabex.sdk.plugin.impl.RegisterGuestAccountPlugin;
import com.zalsabex.sdk.request.GuestGrantTokenRequest;
import com.ixtefen.network.AsyncHttpClient;
import com.ixtefen.network.AsyncHttpResponse;
import com.ixtefen.network.AsyncNetworkRequest.RequestBuilder;
import com.ixtefen.pay.android.GGErrorCode;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

/** A login to the platform: opened from the cached token (inspected on the server) or through the web login. */
public class GGLoginSession implements AuthClient.OnCompletedListener {

    public interface SessionCallback {
        void onSessionProcessed(GGLoginSession session, Exception exception);
    }

    public interface OnTokenResultListener {
        void onTokenResult(AuthToken token, GGErrorCode errorCode);
    }

    /**
     * Process-wide; open overwrites it, so the session opened last is the one returned.
     */
    private static GGLoginSession currentSession;
    /**
     * Package-wide settings; open sends applicationId as the login request's id and as the guest's
     * app_id.
     */
    static String applicationId;
    static String applicationKey;

    private final Activity activity;
    private final TokenProvider provider;
    private SessionCallback callback;
    private SessionStatus status = SessionStatus.CREATED;
    /**
     * Starts as success, each error path overwrites it, and setToken resets it to success.
     */
    private int errorCode = GGErrorCode.SUCCESS.getCode();
    private AuthToken token;
    private boolean isBindSuccess;
    /**
     * Created only when the web login is needed; while it is null, onActivityResult returns false.
     */
    private AuthClient authClient;

    GGLoginSession(Activity activity, TokenProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }

    public static GGLoginSession getCurrentSession() {
        return currentSession;
    }

    static void setCurrentSession(GGLoginSession session) {
        currentSession = session;
    }

    /** Becomes the current session; checks the cached token on the server, else shows the web login. */
    void open(SessionCallback callback) {
        this.callback = callback;
        currentSession = this;
        // Guest sessions never look at the cached platform token; both branches report OPENING
        // before any network work starts.
        if (provider == TokenProvider.GUEST) {
            status = SessionStatus.OPENING;
            callback.onSessionProcessed(this, null);
            openGuest();
            return;
        }
        final AuthToken cached = getCache().getPlatformToken();
        status = SessionStatus.OPENING;
        callback.onSessionProcessed(this, null);
        // With no cached token the web login starts; a cached one must be confirmed by the server
        // before the session uses it.
        if (cached == null) {
            authClient = new AuthClient(activity, this);
            authClient.authorize(new AuthClient.AuthClientRequest(applicationId, SDKConstants.PLUGIN_REQUEST_CODES.GARENA_LOGIN));
            return;
        }
        inspectToken(cached, new OnTokenResultListener() {
            @Override
            public void onTokenResult(AuthToken inspected, GGErrorCode result) {
                // On success the cached token becomes the session token; only ACCESS_TOKEN_INVALID
                // deletes it from the cache, so after a network failure it stays cached and the
                // status is INSPECTION_WITH_ERROR.
                if (result == GGErrorCode.SUCCESS) {
                    setToken(cached);
                }
                else {
                    if (result == GGErrorCode.ACCESS_TOKEN_INVALID) {
                        getCache().deletePlatformToken();
                    }
                    errorCode = result.getCode();
                    status = SessionStatus.INSPECTION_WITH_ERROR;
                    GGLoginSession.this.callback.onSessionProcessed(GGLoginSession.this, null);
                }
            }
        });
    }

    /** A guest session: registers a guest account when none is cached, then gets the guest's token. */
    private void openGuest() {
        // A stored guest uid means an account exists; after a new registration succeeds,
        // grantGuestToken reads the uid and password from the cache, so they must be there by
        // then.
        if (!StringUtils.isEmpty(getCache().getGuestUID())) {
            grantGuestToken();
            return;
        }
        GuestAccountRegInfo info = new GuestAccountRegInfo();
        // A random hex nonce becomes the new guest account's password.
        info.password = Helper.generateNonce();
        info.app_id = applicationId;
        info.source = TokenProvider.GUEST.getValue();
        GGPluginManager.getInstance().executePlugin(activity, new RegisterGuestAccountPlugin(), info,
                new GGPluginCallback<PluginResult>() {
                    @Override
                    public void onPluginResult(PluginResult result) {
                        // Any flag other than success becomes the session's error code unchanged.
                        if (result.flag == GGErrorCode.SUCCESS.getCode()) {
                            grantGuestToken();
                        }
                        else {
                            closeWithError(result.flag);
                        }
                    }
                });
    }

    private void grantGuestToken() {
        new GuestGrantTokenRequest(getCache().getGuestUID(), getCache().getGuestPassword())
                .send(new AsyncHttpClient.JSONObjectCallback() {
                    @Override
                    public void onCompleted(Exception e, AsyncHttpResponse source, JSONObject result) {
                        // Success needs no exception and an access_token field; a missing
                        // refresh_token or open_id falls back to optString's empty string, and a
                        // missing expiry_time to 0.
                        if (e == null && result != null && result.has("access_token")) {
                            AuthToken guest = new AuthToken(result.optString("access_token"), TokenProvider.GUEST);
                            guest.setRefreshToken(result.optString("refresh_token"));
                            guest.setExpiryTimestamp(result.optInt("expiry_time"));
                            guest.setOpenId(result.optString("open_id"));
                            getCache().putGuestToken(guest);
                            setToken(guest);
                        }
                        else if (result != null && "auth_error".equals(result.optString("error"))) {
                            getCache().deleteGuestInfo();
                            closeWithError(GGErrorCode.GUEST_ACCOUNT_INVALID.getCode());
                        }
                        else {
                            closeWithError(GGErrorCode.NETWORK_EXCEPTION.getCode());
                        }
                    }
                });
    }

    /**
     * The callback's exception argument is null on every path in this class, so callers must read
     * getErrorCode.
     */
    private void closeWithError(int code) {
        errorCode = code;
        status = SessionStatus.CLOSED_WITH_ERROR;
        callback.onSessionProcessed(this, null);
    }

    @Override
    public void onCompleted(AuthClient.Result result) {
        // A token means the web login succeeded; it is saved as the platform token, so the next
        // open inspects it instead of showing the login page.
        if (result.token != null) {
            getCache().putPlatformToken(result.token);
            setToken(result.token);
        }
        else {
            // A cancel and a handler error both land here; only a cancel carries a message.
            BBLogger.e("login failed: %d %s", result.errorCode, result.errorMessage);
            errorCode = result.errorCode;
            status = SessionStatus.CLOSED_WITH_ERROR;
            callback.onSessionProcessed(this, null);
        }
    }

    boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return authClient != null && authClient.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The single success exit; it clears any earlier error code before notifying.
     */
    private void setToken(AuthToken token) {
        this.token = token;
        errorCode = GGErrorCode.SUCCESS.getCode();
        status = SessionStatus.TOKEN_AVAILABLE;
        callback.onSessionProcessed(this, null);
    }

    void setSessionStatus(SessionStatus status) {
        this.status = status;
    }

    public void inspectGuestToken(AuthToken guestToken, OnTokenResultListener listener) {
        inspectToken(guestToken, listener);
    }

    /** Asks the account server whether the token is still good. */
    void inspectToken(final AuthToken token, final OnTokenResultListener listener) {
        // A GET request carrying the raw access token as the token parameter.
        RequestBuilder request = new RequestBuilder();
        try {
            request.setRequestMethod("GET")
                    .setUri(new URL(SDKConstants.getInspectTokenUrl()))
                    .addHttpParam("token", token.getAuthToken());
        }
        catch (MalformedURLException e) {
            // A malformed server URL is reported synchronously, before any request is sent.
            BBLogger.e(e);
            listener.onTokenResult(token, GGErrorCode.UNKNOWN_ERROR);
            return;
        }
        AsyncHttpClient.getInstance().getJSONObject(request.build(), new AsyncHttpClient.JSONObjectCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse source, JSONObject result) {
                // A transport exception or a null or empty body counts as a network problem, a
                // body with an error field means the token was rejected, and anything else passes;
                // for example {"error": "x"} gives ACCESS_TOKEN_INVALID.
                if (e != null || StringUtils.responseHasError(result)) {
                    BBLogger.e(e);
                    listener.onTokenResult(token, GGErrorCode.NETWORK_EXCEPTION);
                }
                else if (result.has("error")) {
                    BBLogger.e("token inspection: " + result);
                    listener.onTokenResult(token, GGErrorCode.ACCESS_TOKEN_INVALID);
                }
                else {
                    listener.onTokenResult(token, GGErrorCode.SUCCESS);
                }
            }
        });
    }

    Activity getActivity() {
        return activity;
    }

    public SessionStatus getSessionStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The provider's number: 1 for a web-login token, 4 for a guest.
     */
    public int getPlatform() {
        return provider.getValue();
    }

    public AuthToken getTokenValue() {
        return token;
    }

    /**
     * Null unless PersistantCache.init has run first.
     */
    public PersistantCache getCache() {
        return PersistantCache.getInstance();
    }

    public boolean isBindSuccess() {
        return isBindSuccess;
    }

    public void setIsBindSuccess(boolean isBindSuccess) {
        this.isBindSuccess = isBindSuccess;
    }

    public String getApplicationKey() {
        return applicationKey;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getOpenId() {
        // Null until a token has been set.
        return token == null ? null : token.getOpenId();
    }
}
