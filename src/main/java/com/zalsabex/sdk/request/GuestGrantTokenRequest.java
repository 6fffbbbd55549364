/*
 * POSTs the guest uid and password, the token response type and the current session's application
 * id as client_id to the guest grant-token URL. The JSON response goes to the caller's callback.
 * If the URL is malformed, send only logs the error and the callback is never called.
 */
package com.zalsabex.sdk.request;

import com.zalsabex.sdk.GGLoginSession;
import com.zalsabex.sdk.SDKConstants;
import com.zalsabex.sdk.helper.BBLogger;
import com.ixtefen.network.AsyncHttpClient;
import com.ixtefen.network.AsyncHttpClient.JSONObjectCallback;
import com.ixtefen.network.AsyncNetworkRequest.RequestBuilder;

import java.net.MalformedURLException;
import java.net.URL;

/** Asks the account server for a guest token with the cached guest account's uid and password. */
public class GuestGrantTokenRequest {

    private final String mUid;
    private final String mPassword;

    public GuestGrantTokenRequest(String uid, String password) {
        mUid = uid;
        mPassword = password;
    }

    public void send(JSONObjectCallback callback) {
        RequestBuilder requestBuilder = new RequestBuilder();
        try {
            requestBuilder
                    .setRequestMethod("POST")
                    .setUri(new URL(SDKConstants.getGuestGrantTokenUrl()))
                    .addHttpParam("uid", mUid)
                    .addHttpParam("password", mPassword)
                    .addHttpParam("response_type", ResponseType.TOKEN.getStringValue())
                    .addHttpParam("client_id", GGLoginSession.getCurrentSession().getApplicationId());

            // The request is asynchronous: send returns before the callback runs.
            AsyncHttpClient
                    .getInstance()
                    .getJSONObject(requestBuilder.build(), callback);
        }
        catch (MalformedURLException e) {
            BBLogger.e(e);
        }
    }
}
