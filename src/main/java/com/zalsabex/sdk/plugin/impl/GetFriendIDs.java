/*
 * Sends a GET with the current session's auth token and app id, asking for either all of the
 * user's friend open ids or only those of friends who use the app; the constructor flag chooses
 * which. The response's open_ids array becomes a FriendIDsRet, which goes to
 * GGPluginManager.publishResult under this plugin's id. The plugin has no request code, so the
 * manager never records it as waiting for an Activity result.
 */
package com.zalsabex.sdk.plugin.impl;

import android.app.Activity;
import android.content.Intent;

import com.zalsabex.sdk.GGLoginSession;
import com.zalsabex.sdk.SDKConstants;
import com.zalsabex.sdk.data.DataModel.FriendIDsRet;
import com.zalsabex.sdk.helper.BBLogger;
import com.zalsabex.sdk.plugin.GGPlugin;
import com.zalsabex.sdk.plugin.GGPluginManager;
import com.ixtefen.network.AsyncHttpClient;
import com.ixtefen.network.AsyncHttpResponse;
import com.ixtefen.network.AsyncNetworkRequest.RequestBuilder;
import com.ixtefen.pay.android.GGErrorCode;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** The open ids of the user's friends, or of those friends who play this game. */
public class GetFriendIDs extends GGPlugin<Void, FriendIDsRet> {

    /**
     * This flag chooses both the URL and the id, so the two variants keep separate callback slots
     * in the manager.
     */
    private final boolean appFriendsOnly;

    public GetFriendIDs(boolean appFriendsOnly) {
        this.appFriendsOnly = appFriendsOnly;
    }

    @Override
    public boolean embedInActivity() {
        return false;
    }

    @Override
    protected void executeAction(final Activity activity, Void params) {
        final RequestBuilder request = new RequestBuilder();
        try {
            request.setRequestMethod("GET")
                    .setUri(new URL(appFriendsOnly ? SDKConstants.getAppFriendIDsUrl() : SDKConstants.getFriendIDsUrl()))
                    .addHttpParam("access_token", GGLoginSession.getCurrentSession().getTokenValue().getAuthToken())
                    .addHttpParam("app_id", GGLoginSession.getCurrentSession().getApplicationId());
        }
        catch (MalformedURLException e) {
            BBLogger.e(e);
            // On a malformed URL nothing is published, so the caller's callback never fires.
            return;
        }
        AsyncHttpClient.getInstance().getJSONObject(request.build(), new AsyncHttpClient.JSONObjectCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse source, JSONObject result) {
                FriendIDsRet ret = new FriendIDsRet();
                ret.friendIDs = new ArrayList<String>();
                // A transport error, a null body or a missing open_ids array all give the network
                // error flag with an empty list. For example, {"open_ids":[]} succeeds with zero
                // ids.
                JSONArray ids = e != null || result == null ? null : result.optJSONArray("open_ids");
                if (ids == null) {
                    BBLogger.e("friend ids: %s", String.valueOf(result));
                    ret.flag = GGErrorCode.NETWORK_EXCEPTION.getCode();
                }
                else {
                    ret.flag = GGErrorCode.SUCCESS.getCode();
                    for (int i = 0; i < ids.length(); i++) {
                        // optString turns a numeric id into its text form instead of throwing.
                        ret.friendIDs.add(ids.optString(i));
                    }
                }
                GGPluginManager.getInstance().publishResult(ret, activity, getId());
            }
        });
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, Intent data) {
        return false;
    }

    @Override
    public Integer getRequestCode() {
        // Returning null makes executePlugin skip the waiting and activity maps for this plugin.
        return null;
    }

    @Override
    public String getId() {
        return appFriendsOnly ? "msdk.app.friend.ids.get" : "msdk.friend.ids.get";
    }
}
