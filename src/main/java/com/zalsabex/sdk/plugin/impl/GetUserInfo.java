/*
 * Fetches the current session's user profile from the server and publishes it as a UserInfoRet
 * through the plugin manager. executeAction builds a GET request carrying the session's auth
 * token. The request's callback then turns the JSON reply into a flag, a platform and user fields,
 * and publishes them under this plugin's id. A transport exception or an error reply both end as
 * NETWORK_EXCEPTION, and onActivityResult always returns false.
 */
package com.zalsabex.sdk.plugin.impl;

import android.app.Activity;
import android.content.Intent;

import com.zalsabex.sdk.GGLoginSession;
import com.zalsabex.sdk.SDKConstants;
import com.zalsabex.sdk.SDKConstants.PLUGIN_REQUEST_CODES;
import com.zalsabex.sdk.data.DataModel.UserInfo;
import com.zalsabex.sdk.data.DataModel.UserInfoRet;
import com.zalsabex.sdk.helper.BBLogger;
import com.zalsabex.sdk.plugin.GGPlugin;
import com.zalsabex.sdk.plugin.GGPluginManager;
import com.ixtefen.network.AsyncHttpClient;
import com.ixtefen.network.AsyncHttpResponse;
import com.ixtefen.network.AsyncNetworkRequest.RequestBuilder;
import com.ixtefen.pay.android.GGErrorCode;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfo extends GGPlugin<Void, UserInfoRet> {

    /**
     * Presence of the key is enough, whatever its value, so {"error":null} still counts as an
     * error reply, as does a null reply.
     */
    final boolean responseHasError(JSONObject response) {
        return (response == null) || (response.has("error"));
    }

    @Override
    public boolean embedInActivity() {
        return false;
    }

    @Override
    protected void executeAction(final Activity activity, Void params) {
        final RequestBuilder request = new RequestBuilder();
        try {
            // The token is read from the current session when the action runs, so a session must
            // exist by then; it is sent as the access_token parameter.
            request
                    .setRequestMethod("GET")
                    .setUri(new URL(SDKConstants.getUserInfoUrl()))
                    .addHttpParam("access_token", GGLoginSession.getCurrentSession().getTokenValue().getAuthToken());

            AsyncHttpClient
                    .getInstance()
                    .getJSONObject(request.build(), new AsyncHttpClient.JSONObjectCallback() {
                        @Override
                        public void onCompleted(Exception e, AsyncHttpResponse source, JSONObject result) {
                            // The platform starts as the session's, so failure results still
                            // report one; only a successful parse replaces it with the server's
                            // value.
                            UserInfoRet userInfoRet = new UserInfoRet();
                            userInfoRet.flag = GGErrorCode.UNKNOWN_ERROR.getCode();
                            userInfoRet.platform = GGLoginSession.getCurrentSession().getPlatform();

                            BBLogger.i("UserInfoPlugin: Received response from server %s", String.valueOf(result));

                            if(e != null || responseHasError(result)) {
                                userInfoRet.flag = GGErrorCode.NETWORK_EXCEPTION.getCode();
                            }
                            else {
                                try {
                                    userInfoRet.flag = GGErrorCode.SUCCESS.getCode();
                                    // platform is required: getInt throws JSONException when it is
                                    // absent or not numeric, and the catch below turns that into
                                    // NETWORK_EXCEPTION.
                                    userInfoRet.platform = result.getInt("platform");

                                    //extract user info
                                    userInfoRet.userInfo = new UserInfo();
                                    // Missing optional fields default to an empty string, or 0 for
                                    // gender, so a reply of {"platform":2} yields platform 2,
                                    // gender 0 and empty icon, nickname and open id.
                                    userInfoRet.userInfo.iconURL = result.has("icon") ? result.getString("icon") : "";
                                    userInfoRet.userInfo.gender = result.has("gender") ? result.getInt("gender") : 0;
                                    userInfoRet.userInfo.nickName = result.has("nickname") ? result.getString("nickname") : "";
                                    userInfoRet.userInfo.openID = result.has("open_id") ? result.getString("open_id"): "";
                                }
                                catch (JSONException exc) {
                                    // By the time a parse error is caught, platform and some user
                                    // fields may already be set from the reply; only the flag is
                                    // reset.
                                    BBLogger.e(exc);
                                    userInfoRet.flag = GGErrorCode.NETWORK_EXCEPTION.getCode();
                                }
                            }

                            // Each path through the callback reaches this one publish, tagged with
                            // this plugin's id.
                            GGPluginManager.getInstance().publishResult(userInfoRet, activity, getId());
                        }
                    });
        }
        catch (MalformedURLException e) {
            // On a malformed user-info URL the trace is only printed, no request is sent and no
            // result is published.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, Intent data) {
        return false;
    }

    @Override
    public Integer getRequestCode() {
        return PLUGIN_REQUEST_CODES.GET_USER_INFO;
    }

    @Override
    public String getId() {
        // Identifier passed with every result this plugin publishes.
        return "msdk.user.info.get";
    }
}
