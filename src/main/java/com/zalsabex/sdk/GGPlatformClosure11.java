/*
 * Continues a guest-to-platform bind once a token check finishes. On success it posts a
 * GuestBindAccountRequest that pairs the captured platform and guest access tokens. A reply whose
 * result field is 0 marks the platform session as bound and deletes the cached guest info. Every
 * other outcome calls GGPlatform.processSessionBindFail first: a failed token check, a transport
 * error, a flagged or non-zero reply, or a JSON parse error. In all cases the callback then gets
 * the current session with a null exception, so the outcome must be read from the session, not the
 * exception.
 */
package com.zalsabex.sdk;

import com.zalsabex.sdk.cache.PersistantCache;
import com.zalsabex.sdk.data.AuthToken;
import com.zalsabex.sdk.helper.BBLogger;
import com.zalsabex.sdk.helper.StringUtils;
import com.zalsabex.sdk.request.GuestBindAccountRequest;
import com.ixtefen.network.AsyncHttpClient;
import com.ixtefen.network.AsyncHttpResponse;
import com.ixtefen.pay.android.GGErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

final class GGPlatformClosure11 implements GGLoginSession.OnTokenResultListener
{
    final GGLoginSession.SessionCallback callback;
    final AuthToken guestToken;
    /**
     * Marked as bound on success, while reports are sent with GGLoginSession.getCurrentSession().
     */
    final GGLoginSession platformSession;
    final AuthToken platformToken;

    GGPlatformClosure11(final AuthToken platformToken,
        final AuthToken guestToken,
        final GGLoginSession.SessionCallback callback,
        final GGLoginSession currentSession)
    {
        this.platformToken = platformToken;
        this.guestToken = guestToken;
        this.callback = callback;
        this.platformSession = currentSession;
    }

    @Override
    public void onTokenResult(final AuthToken token, final GGErrorCode errorCode)
    {
        // Any error code other than SUCCESS skips the network call entirely and fails the bind at
        // once.
        if (errorCode == GGErrorCode.SUCCESS) {
            new GuestBindAccountRequest(
                this.platformToken.getAuthToken(),
                guestToken.getAuthToken()).send(new AsyncHttpClient.JSONObjectCallback()
            {
                @Override
                public void onCompleted(Exception e, final AsyncHttpResponse source, final JSONObject jsonObject)
                {
                    if (e == null && !StringUtils.responseHasError(jsonObject)) {
                        try {
                            BBLogger.i("bind result: " + jsonObject.toString());
                            // A result of 0 is the only success value; getInt throws JSONException
                            // if the field is missing or not numeric, which the catch treats as a
                            // failure.
                            if (jsonObject.getInt("result") == 0) {
                                platformSession.setIsBindSuccess(true);
                                // The guest info is deleted only after the server confirms the
                                // bind, so a failed attempt leaves it cached.
                                PersistantCache.getInstance().deleteGuestInfo();
                                callback.onSessionProcessed(GGLoginSession.getCurrentSession(), null);
                            }
                            else {
                                BBLogger.e("bind result: " + jsonObject.toString());
                                GGPlatform.processSessionBindFail();
                                callback.onSessionProcessed(GGLoginSession.getCurrentSession(), null);
                            }
                        }
                        catch (JSONException ex) {
                            BBLogger.e("bind exception: " + ex.getLocalizedMessage());
                            ex.printStackTrace();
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
            });
        }
        else {
            GGPlatform.processSessionBindFail();
            callback.onSessionProcessed(GGLoginSession.getCurrentSession(), null);
        }

    }
}
