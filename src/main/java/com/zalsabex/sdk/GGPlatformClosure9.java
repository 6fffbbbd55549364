/*
 * Wraps a session callback so that a platform login which yields a token goes on to bind that
 * platform with the guest account before the caller hears back.
 */
package com.zalsabex.sdk;

import android.app.Activity;

import com.zalsabex.sdk.helper.BBLogger;

final class GGPlatformClosure9 implements GGLoginSession.SessionCallback {
    final Activity context;
    final GGLoginSession.SessionCallback callback;
    
    GGPlatformClosure9(final Activity context, final GGLoginSession.SessionCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    
    public void onSessionProcessed(final GGLoginSession session, final Exception exception) {
        // On TOKEN_AVAILABLE the wrapped callback is not called here. It is handed to
        // bindCurrentPlatformWithGuest along with the activity kept at construction.
        if (session.getSessionStatus() == SessionStatus.TOKEN_AVAILABLE) {
            BBLogger.i("obtain valid platfor token, start to bind guest");
            GGPlatform.bindCurrentPlatformWithGuest(this.context, this.callback);
        }
        else if (session.getSessionStatus()== SessionStatus.OPENING){
            // DO NOTHING
        }
        else if (session.getSessionStatus() == SessionStatus.CLOSED_WITH_ERROR) {
            // CLOSED_WITH_ERROR and every other status except OPENING reach the caller unchanged
            // with the exception. OPENING calls nothing.
            callback.onSessionProcessed(session, exception);
        }
        else {
            callback.onSessionProcessed(session, exception);
        }
    }
}
