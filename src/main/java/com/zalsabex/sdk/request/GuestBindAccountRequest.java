/*
 * POSTs the platform token and the guest token to the guest-bind URL and hands the JSON response
 * to the caller's callback. Nothing is sent until send is called. If the URL is malformed, send
 * only logs the error and the callback is never called.
 */
package com.zalsabex.sdk.request;

import com.zalsabex.sdk.SDKConstants;
import com.zalsabex.sdk.helper.BBLogger;
import com.ixtefen.network.AsyncHttpClient;
import com.ixtefen.network.AsyncHttpClient.JSONObjectCallback;
import com.ixtefen.network.AsyncNetworkRequest.RequestBuilder;

import java.net.MalformedURLException;
import java.net.URL;

/** Binds the guest account behind the guest token to the platform account behind the platform token. */
public class GuestBindAccountRequest {

    /**
     * Both tokens are fixed at construction, so every call to send on one object posts the same
     * pair.
     */
    private final String mPlatformToken;
    private final String mGuestToken;

    public GuestBindAccountRequest(String platformToken, String guestToken) {
        mPlatformToken = platformToken;
        mGuestToken = guestToken;
    }

    public void send(JSONObjectCallback callback) {
        RequestBuilder requestBuilder = new RequestBuilder();
        try {
            requestBuilder
                    .setRequestMethod("POST")
                    .setUri(new URL(SDKConstants.getGuestBindUrl()))
                    .addHttpParam("platform_token", mPlatformToken)
                    .addHttpParam("guest_token", mGuestToken);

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
