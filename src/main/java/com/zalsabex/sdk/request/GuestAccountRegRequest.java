/*
 * Posts a guest-account registration to the configured registration URL. It sends the password,
 * client type, app id and source as parameters and hands the JSON reply to the caller's callback.
 */
package com.zalsabex.sdk.request;

import com.zalsabex.sdk.SDKConstants;
import com.zalsabex.sdk.data.GuestAccountRegInfo;
import com.zalsabex.sdk.helper.BBLogger;
import com.ixtefen.network.AsyncHttpClient;
import com.ixtefen.network.AsyncHttpClient.JSONObjectCallback;
import com.ixtefen.network.AsyncNetworkRequest.RequestBuilder;

import java.net.MalformedURLException;
import java.net.URL;

public class GuestAccountRegRequest {

    /**
     * Supplies the password, app id and source sent by send; it is read there each time send runs.
     */
    private GuestAccountRegInfo mGuestAccountRegInfo;

    public GuestAccountRegRequest(GuestAccountRegInfo guestAccountRegInfo) {
        mGuestAccountRegInfo = guestAccountRegInfo;
    }

    /**
     * Protected, so a subclass can supply another endpoint; a malformed URL string surfaces as
     * MalformedURLException inside send.
     */
    protected URL getUri() throws MalformedURLException {
        return new URL(SDKConstants.getRegisterGuestAccountURL());
    }

    public void send(JSONObjectCallback callback) {
        RequestBuilder requestBuilder = new RequestBuilder();
        try {
            requestBuilder
                    .setRequestMethod("POST")
                    .setUri(getUri())
                    .addHttpParam("password", mGuestAccountRegInfo.password)
                    .addHttpParam("client_type", String.valueOf(RequestConstants.CLIENT_TYPE))
                    .addHttpParam("app_id", String.valueOf(mGuestAccountRegInfo.app_id))
                    .addHttpParam("source", String.valueOf(mGuestAccountRegInfo.source));

            AsyncHttpClient
                    .getInstance()
                    .getJSONObject(requestBuilder.build(), callback);
        }
        catch (MalformedURLException e) {
            // On a malformed URL the error is only logged and the callback is never invoked.
            BBLogger.e(e);
        }
    }
}
