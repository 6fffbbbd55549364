/*
 * Handles an unregister response: success clears stored tokens and sends a what-1 message, and
 * errors send a what-2 message with the same arguments.
 */
package com.prinono.auth;

import android.content.Context;
import android.os.Message;

import org.json.JSONObject;

class UnregisterCallback extends ApiCallback {
    final KakaoClient client;
    final ApiCallback handler;

    UnregisterCallback(KakaoClient client, Context context, ApiCallback handler) {
        super(context);
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onFinish() {
    	super.onFinish();
    	// The wrapped handler's onFinish runs after this callback's own finish handling.
    	handler.onFinish();
    }

    @Override
    protected void onSuccess(int statusCode, int localStatusCode, JSONObject responseObject) {
        // Tokens are cleared before the handler is notified, so it already sees them removed.
        AppConfig.getInstance().clearTokens();
        handler.sendMessage(Message.obtain(handler, 1, statusCode, localStatusCode, responseObject));
    }

    @Override 
    public void onError(int statusCode, int localStatusCode, JSONObject responseObject) {
        handler.sendMessage(Message.obtain(handler, 2, statusCode, localStatusCode, responseObject));
    }
}
