/*
 * Wraps an app's session callback so that a fatal error can trigger a second login round before
 * the app hears of it. Each call to onSessionProcessed ends in one hand-off: either
 * GGPlatform.secondRoundLogin, which is given the wrapped callback, or the wrapped callback
 * itself, with the session and exception unchanged.
 */
package com.zalsabex.sdk;

import com.ixtefen.pay.android.GGErrorCode;

/**
 * The default in-house callback to wrap app's callback so that second round
 * login can be applied
 */
final class GGPlatformClosure13 implements GGLoginSession.SessionCallback {

    /**
     * Fixed at construction; when false, fatal errors go straight to the app's callback.
     */
    final boolean needSecondRoundLogin;

    final GGLoginSession.SessionCallback callback;

    GGPlatformClosure13(final GGLoginSession.SessionCallback callback,
        final boolean needSecondRoundLogin)
    {
        this.callback = callback;
        this.needSecondRoundLogin = needSecondRoundLogin;
    }

    @Override
    public void onSessionProcessed(GGLoginSession session, Exception exception) 
    {
        if (session != null) {
            switch (session.getSessionStatus()) {

                case CREATED:
                case OPENING:
                case TOKEN_AVAILABLE:
                case CLOSED:
                    callback.onSessionProcessed(session, exception);
                    break;

                case INSPECTION_WITH_ERROR:
                case CLOSED_WITH_ERROR: {

                    // Both conditions must hold: a non-fatal error code, or a wrapper built with
                    // the flag off, reaches the app as is.
                    if (GGErrorCode.isFatal(session.getErrorCode()) && needSecondRoundLogin) {
                        GGPlatform.secondRoundLogin(session, callback);
                    }
                    else {
                        callback.onSessionProcessed(session, exception);
                    }
                    break;
                }
                case CLOSED_WITH_BIND_FAIL:
                default:
                    callback.onSessionProcessed(session, exception);
                    break;
            }
        }
        else {
            callback.onSessionProcessed(session, exception);
        }
    }

}
