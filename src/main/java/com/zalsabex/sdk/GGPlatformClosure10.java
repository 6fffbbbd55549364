/*
 * Handles the JSON reply to a guest token request made during an account bind. A reply with an
 * open_id becomes a guest AuthToken, which is stored in the session's cache and passed with the
 * platform token to GGPlatform for inspection and binding. Every other outcome marks the bind as
 * failed through GGPlatform.processSessionBindFail. It then reports the current session, with a
 * null exception, to the stored callback.
 */
package com.zalsabex.sdk;

import com.zalsabex.sdk.cache.PersistantCache;
import com.zalsabex.sdk.data.AuthToken;
import com.zalsabex.sdk.data.TokenProvider;
import com.zalsabex.sdk.helper.BBLogger;
import com.zalsabex.sdk.helper.StringUtils;
import com.ixtefen.network.AsyncHttpClient;
import com.ixtefen.network.AsyncHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class GGPlatformClosure10 implements AsyncHttpClient.JSONObjectCallback
{

    /**
     * Receives the final report on failure paths here, and is passed on unchanged to the next bind
     * step on success.
     */
    final GGLoginSession.SessionCallback callback;
    final AuthToken platformToken;
    /**
     * Only its cache is used, to store the new guest token; reports go out with
     * GGLoginSession.getCurrentSession() instead.
     */
    final GGLoginSession currentSession;

    GGPlatformClosure10(final GGLoginSession.SessionCallback callback,
        final GGLoginSession currentSession,
        final AuthToken platformToken)
    {
        this.callback = callback;
        this.currentSession = currentSession;
        this.platformToken = platformToken;
    }

    @Override
    public void onCompleted(Exception e, AsyncHttpResponse source, JSONObject result)
    {
        if (e == null && !StringUtils.responseHasError(result)) {

            try {
                if (result == null) {
                    GGPlatform.processSessionBindFail();
                    callback.onSessionProcessed(GGLoginSession.getCurrentSession(), null);
                }
                else {
                    // The open_id value itself is not read, but access_token, refresh_token and
                    // expiry_time must all be present. A missing key throws JSONException and
                    // lands in the catch as a bind failure.
                    if (result.has("open_id")) {
                        String guestToken = result.getString("access_token");
                        String guestRefreshToken = result.getString("refresh_token");
                        int guestTokenExpireTime = result.getInt("expiry_time");
                        AuthToken newGuestToken = new AuthToken(guestToken, TokenProvider.GUEST);
                        newGuestToken.setRefreshToken(guestRefreshToken);
                        newGuestToken.setExpiryTimestamp(guestTokenExpireTime);
                        currentSession.getCache().putGuestToken(newGuestToken);
                        // The bind continues asynchronously from here, so on this path the
                        // callback is not called by this class.
                        GGPlatform.inspectGuestTokenAndBindWhenCurrentPlatformTokenAvailable(
                            this.platformToken, newGuestToken, this.callback);
                    }
                    else if (result.has("error") && result.getString("error").equals("invalid_grant")) {
                        BBLogger.e("grand token result: " + result.toString());
                        GGPlatform.processSessionBindFail();
                        callback.onSessionProcessed(GGLoginSession.getCurrentSession(), null);
                    }
                    else if (result.has("error") && result.getString("error").equalsIgnoreCase("auth_error")) {
                        BBLogger.e("grand token result: " + result.toString());
                        // clean up the guest info when the guest token gets auth_error
                        PersistantCache.getInstance().deleteGuestInfo();
                        GGPlatform.processSessionBindFail();
                        callback.onSessionProcessed(GGLoginSession.getCurrentSession(), null);
                    }
                    else {
                        BBLogger.e("grand token result: " + result.toString());
                        GGPlatform.processSessionBindFail();
                        callback.onSessionProcessed(GGLoginSession.getCurrentSession(), null);
                    }
                }
            }
            catch (JSONException exception) {
                BBLogger.e(exception);
                GGPlatform.processSessionBindFail();
                callback.onSessionProcessed(GGLoginSession.getCurrentSession(), null);
            }
        }
        else {
            BBLogger.e(e);
            GGPlatform.processSessionBindFail();
            callback.onSessionProcessed(GGLoginSession.getCurrentSession(), null);
        }
    }
}
