/*
 * Base for plugins that act by one HTTP POST to the platform's server instead of opening a screen.
 * executeAction builds the request from the subclass's getUrl and addParams and sends it through
 * the shared AsyncHttpClient. Its callback turns the JSON answer into a PluginResult and publishes
 * it through GGPluginManager under the plugin's id. Every path, including a malformed address,
 * publishes exactly one result.
 */
package com.zalsabex.sdk.plugin.impl;

import android.app.Activity;
import android.content.Intent;

import com.zalsabex.sdk.helper.BBLogger;
import com.zalsabex.sdk.plugin.GGPlugin;
import com.zalsabex.sdk.plugin.GGPluginManager;
import com.zalsabex.sdk.plugin.PluginResult;
import com.ixtefen.network.AsyncHttpClient;
import com.ixtefen.network.AsyncHttpResponse;
import com.ixtefen.network.AsyncNetworkRequest.RequestBuilder;
import com.ixtefen.pay.android.GGErrorCode;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

/** A plugin that posts its data to the platform's server and publishes the server's {result, error} as a PluginResult. */
abstract class ServerActionPlugin<P> extends GGPlugin<P, PluginResult> {

    abstract String getUrl();

    abstract void addParams(RequestBuilder request, P params);

    /**
     * Joins friend ids with commas for one form field, e.g. ["11","22"] gives "11,22"; a null
     * list, like an empty one, gives "".
     */
    static String join(List<String> ids) {
        return ids == null ? "" : android.text.TextUtils.join(",", ids);
    }

    /**
     * The work is a plain HTTP call, so no activity is embedded, no request code is claimed and
     * activity results are never consumed.
     */
    @Override
    public boolean embedInActivity() {
        return false;
    }

    @Override
    protected void executeAction(final Activity activity, P params) {
        RequestBuilder request = new RequestBuilder();
        // A malformed address publishes a failure at once, with status -1 and flag UNKNOWN_ERROR,
        // and no request is sent.
        try {
            request.setRequestMethod("POST").setUri(new URL(getUrl()));
        }
        catch (MalformedURLException e) {
            BBLogger.e(e);
            PluginResult result = new PluginResult();
            result.source = getId();
            result.status = -1;
            result.message = String.valueOf(e);
            result.flag = GGErrorCode.UNKNOWN_ERROR.getCode();
            GGPluginManager.getInstance().publishResult(result, activity, getId());
            return;
        }
        // Subclass parameters go on only after the method and address are set, on the same
        // builder.
        addParams(request, params);
        AsyncHttpClient.getInstance().getJSONObject(request.build(), new AsyncHttpClient.JSONObjectCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse source, JSONObject answer) {
                PluginResult result = new PluginResult();
                result.source = getId();
                // A thrown exception, no answer, or an answer without a "result" key all count as
                // network failures with status -1.
                if (e != null || answer == null || !answer.has("result")) {
                    result.status = -1;
                    result.message = e != null ? String.valueOf(e) : "no answer";
                    result.flag = GGErrorCode.NETWORK_EXCEPTION.getCode();
                }
                else {
                    result.status = answer.optInt("result");
                    result.message = answer.optString("error", "");
                    // The flag follows the server's result: 0 gives SUCCESS; otherwise an "error"
                    // of "invalid_token" gives ACCESS_TOKEN_INVALID and anything else
                    // UNKNOWN_ERROR. For example, {"result":3,"error":"invalid_token"} yields
                    // status 3 and ACCESS_TOKEN_INVALID.
                    result.flag = result.status == 0 ? GGErrorCode.SUCCESS.getCode()
                            : "invalid_token".equals(result.message) ? GGErrorCode.ACCESS_TOKEN_INVALID.getCode()
                            : GGErrorCode.UNKNOWN_ERROR.getCode();
                }
                BBLogger.i("%s: flag %d %s", getId(), result.flag, result.message);
                GGPluginManager.getInstance().publishResult(result, activity, getId());
            }
        });
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, Intent data) {
        return false;
    }

    @Override
    public Integer getRequestCode() {
        return null;
    }
}
