/*
 * Registers a device's push token with a push server through a signed POST and passes the outcome
 * to a listener; it also cancels notifications that are showing. A PushRequest, made directly or
 * through PushRequestBuilder, carries the token, app key, ids and optional tags and account.
 * register turns these into HTTP params, signs the built request with the app key, sets the
 * signature as the Authorization header and sends it asynchronously. getResultString turns the
 * JSON reply into an empty string on success or an error text, and that string goes to
 * onRegisteredWithPlatform.
 */
package com.ixtefen.android.push;

import android.app.NotificationManager;
import android.content.Context;

import com.zalsabex.sdk.SDKConstants;
import com.zalsabex.sdk.helper.BBLogger;
import com.zalsabex.sdk.helper.Helper;
import com.zalsabex.sdk.helper.Security;
import com.zalsabex.sdk.helper.StringUtils;
import com.ixtefen.android.PushNotificationStateListener;
import com.ixtefen.android.gpns.utility.DeviceUtil;
import com.ixtefen.network.AsyncHttpClient;
import com.ixtefen.network.AsyncHttpResponse;
import com.ixtefen.network.AsyncNetworkRequest;
import com.ixtefen.network.HTTPRequestParam;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PushClient {
    /**
     * Both cancel methods go through the system NotificationManager: this one clears every
     * notification the app has posted, and cancelNotification clears only the one with the given
     * id.
     */
    public static void cancelAll(Context appContext) {
        ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void cancelNotification(Context appContext, int notificationId) {
        ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    /**
     * generate the result string to send to callback based on if there is a error
     *
     * @throws org.json.JSONException
     */
    static String getResultString(JSONObject object) throws JSONException {
        // Success means the reply has "result" equal to 0. A missing "result" counts as an error.
        // For example, {"result":0} gives "", {"result":3,"error":"bad"} gives "bad", and
        // {"result":3} gives the whole JSON text. getInt throws JSONException if "result" is not
        // numeric.
        if (object == null || !object.has("result") || object.getInt("result") != 0) {
            if (object == null)
                return "error getting object";
            return object.optString("error", object.toString());
        } else {
            return "";
        }
    }

    /**
     * Register for push notifications
     *
     * @param listener   optional callback listener
     */
    public static void register(final Context appContext, final PushRequest request, final PushNotificationStateListener listener) {
        final AsyncNetworkRequest.RequestBuilder builder = new AsyncNetworkRequest.RequestBuilder();
        try {
            // appId, deviceType and registrationId must be non-null, or this chain throws a
            // NullPointerException that nothing here catches. The timestamp is in whole seconds,
            // so 12345678 ms becomes "12345". The device id is sent as its absolute value. The
            // token is sent as the UTF-8 bytes of registrationId passed through
            // Security.toHexString, so "ab" contributes the bytes 0x61 and 0x62.
            builder.setRequestMethod("POST")
                    .setUri(new URL(SDKConstants.getPushRegisterUrl()))
                    .addHttpParam("app_id", request.appId.toString())
                    .addHttpParam("nonce", Helper.generateNonce())
                    .addHttpParam("timestamp", String.valueOf(System.currentTimeMillis() / 1000L))
                    .addHttpParam("device_type", request.deviceType.toString())
                    .addHttpParam("device_id", String.valueOf(Math.abs(DeviceUtil.getDeviceId(appContext))))
                    .addHttpParam("notify_token", Security.toHexString(request.registrationId.getBytes("UTF-8")));

            // tags and account are left out of the request when they are null or empty, rather
            // than sent blank.
            if (!StringUtils.isEmpty(request.tags))
                builder.addHttpParam("tags", request.tags);

            if (!StringUtils.isEmpty(request.account))
                builder.addHttpParam("account", request.account);

            final AsyncNetworkRequest httpRequest = builder.build();

            // The signature is computed from the built request, so every param has to be added
            // before this point. The app key is only used for signing and is not sent as a param.
            final String signature = Security.getHTTPRequestSignature(request.appKey, httpRequest);
            BBLogger.d("Signature generated");
            httpRequest.addHeader("Authorization", "Signature " + signature);
            AsyncHttpClient.getInstance().getJSONObject(httpRequest, new AsyncHttpClient.JSONObjectCallback() {
                @Override
                public void onCompleted(Exception e, AsyncHttpResponse response, JSONObject object) {
                    // A null object reports the same text that getResultString returns for null.
                    // The exception e is not passed on. If getResultString throws, the listener is
                    // not called at all.
                    if (object != null) {
                        try {
                            if (listener != null)
                                listener.onRegisteredWithPlatform(getResultString(object));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        BBLogger.d("Completed Request %s", object.toString());
                    } else {
                        BBLogger.e("Error reaching server");
                        if (listener != null)
                            listener.onRegisteredWithPlatform("error getting object");
                    }
                }
            });
        } catch (MalformedURLException e) {
            // If the URL or the UTF-8 encoding fails, no request is sent and the listener is never
            // called.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Values for one registration call, with each field tagged with its wire name. The
     * constructors chain together: the three-argument form leaves registrationId empty, and the
     * four-argument form sets tags and account to null.
     */
    public static final class PushRequest {
        @HTTPRequestParam(fieldName = "notify_token")
        public String registrationId = "";
        @HTTPRequestParam(fieldName = "app_key")
        public String appKey;
        @HTTPRequestParam(fieldName = "app_id")
        public Integer appId;
        @HTTPRequestParam(fieldName = "device_type")
        public Integer deviceType;
        @HTTPRequestParam(fieldName = "tags")
        public String tags;
        @HTTPRequestParam(fieldName = "account")
        public String account;

        public PushRequest(String registrationId, String appKey, Integer appId, Integer deviceType) {
            this(registrationId, appKey, appId, deviceType, null, null);
        }

        public PushRequest(String registrationId, String appKey, Integer appId, Integer deviceType, String tags, String account) {
            this.registrationId = registrationId;
            this.appKey = appKey;
            this.appId = appId;
            this.deviceType = deviceType;
            this.tags = tags;
            this.account = account;
        }

        public PushRequest(String appKey, Integer appId, Integer deviceType) {
            this("", appKey, appId, deviceType);
        }
    }

    /**
     * A mutable builder whose setters return this so calls can be chained. build passes the
     * current field values into a new PushRequest, and the builder can be changed and built again
     * afterwards. registrationId starts as "", matching the PushRequest default.
     */
    public static final class PushRequestBuilder {
        public String registrationId = "";
        public String appKey;
        public Integer appId;
        public Integer deviceType;
        public String tags;
        public String account;

        public PushRequest build() {
            return new PushRequest(registrationId, appKey, appId, deviceType, tags, account);
        }

        public PushRequestBuilder setAppId(Integer appId) {
            this.appId = appId;
            return this;
        }

        public PushRequestBuilder setAccount(String account) {
            this.account = account;
            return this;
        }

        public PushRequestBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public PushRequestBuilder setDeviceType(Integer deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public PushRequestBuilder setRegistrationId(String registrationId) {
            this.registrationId = registrationId;
            return this;
        }

        public PushRequestBuilder setTags(String tags) {
            this.tags = tags;
            return this;
        }
    }
}
