/*
 * Runs after a platform login started while a guest is signed in, and tries to bind the captured
 * guest token to the new platform token. It clears the platform session's bind flag first and
 * ignores calls made while the status is OPENING. Only a TOKEN_AVAILABLE status with no exception
 * leads to a GuestBindAccountRequest. A reply with result 0 sets the bind flag, deletes the cached
 * guest info and reports the current session to the callback. A failed login, or a failed,
 * flagged, non-zero or unparsable bind reply, instead hands the stored activity, session and
 * callback to GGPlatform.reLoginSession.
 */
package com.zalsabex.sdk;

import android.app.Activity;

import com.zalsabex.sdk.cache.PersistantCache;
import com.zalsabex.sdk.data.AuthToken;
import com.zalsabex.sdk.helper.BBLogger;
import com.zalsabex.sdk.helper.StringUtils;
import com.zalsabex.sdk.request.GuestBindAccountRequest;
import com.ixtefen.network.AsyncHttpClient;
import com.ixtefen.network.AsyncHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class GGPlatformClosure12 implements GGLoginSession.SessionCallback {
    /**
     * The activity and session kept here are passed unchanged to reLoginSession on every failure
     * path.
     */
    final Activity context;
    final GGLoginSession currentSession;
    final GGLoginSession.SessionCallback callback;
    final AuthToken guestToken;

    GGPlatformClosure12(final Activity context, final GGLoginSession currentSession, final GGLoginSession.SessionCallback callback, final AuthToken guestToken)
    {
        super();
        this.context = context;
        this.currentSession = currentSession;
        this.callback = callback;
        this.guestToken = guestToken;
    }

    @Override
    public void onSessionProcessed(GGLoginSession platformSession, Exception exception)
    {
        // Cleared before the status check, so even an OPENING callback resets the flag; only a
        // confirmed bind sets it back to true.
        platformSession.setIsBindSuccess(false);
        // An OPENING status does nothing beyond the flag reset, so neither the bind nor a re-login
        // starts.
        if (platformSession.getSessionStatus() != SessionStatus.OPENING) {
            /*
             * token available: do the bind.
             * otherwise log the platform in again.
             */
            boolean isLoginPlatformOK = false;
            // A status other than TOKEN_AVAILABLE without an exception also fails the login, but
            // is not logged.
            if (exception == null) {
                if (platformSession.getSessionStatus() == SessionStatus.TOKEN_AVAILABLE) {
                    isLoginPlatformOK = true;
                }
            }
            else {
                BBLogger.e("bindPlatformWhenGuestLogin: login platform fail with exception");
            }
            if (isLoginPlatformOK) {
                BBLogger.i("bindPlatformWhenGuestLogin: login platform success");
                // The bind uses the token of GGLoginSession.getCurrentSession(), not of the
                // platformSession argument.
                AuthToken platformToken = GGLoginSession.getCurrentSession().getTokenValue();
                new GuestBindAccountRequest(platformToken.getAuthToken(), guestToken.getAuthToken()).send(new AsyncHttpClient.JSONObjectCallback()
                {
                    @Override
                    public void onCompleted(Exception exception, final AsyncHttpResponse source, final JSONObject jsonObject)
                    {
                        if (exception == null && !StringUtils.responseHasError(jsonObject)) {
                            try {

                                // Logged before result is checked, so this line also appears for
                                // rejected binds.
                                BBLogger.i("bind successful");
                                if (jsonObject.getInt("result") == 0) {
                                    GGLoginSession.getCurrentSession().setIsBindSuccess(true);
                                    PersistantCache.getInstance().deleteGuestInfo();
                                    callback.onSessionProcessed(GGLoginSession.getCurrentSession(), null);
                                }
                                else {
                                    BBLogger.i("bind failed");
                                    // A rejected bind does not call processSessionBindFail here;
                                    // it goes to reLoginSession instead.
                                    GGPlatform.reLoginSession(context, currentSession, callback);
                                }

                            }
                            catch (JSONException e1) {
                                e1.printStackTrace();
                                GGPlatform.reLoginSession(context, currentSession, callback);
                            }
                        }
                        else {
                            BBLogger.e(exception);
                            GGPlatform.reLoginSession(context, currentSession, callback);
                        }
                    }
                });
            }
            else {
                // login platform again
                GGPlatform.reLoginSession(context, currentSession, callback);
            }
        }
    }
}
