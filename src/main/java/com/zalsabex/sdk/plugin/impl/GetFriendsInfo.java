/*
 * Sends a GET with the current session's auth token to the friends-info URL and turns each entry
 * of the response's friends array into a UserInfo. The list, with a success or network-error flag,
 * goes to GGPluginManager.publishResult under msdk.friends.info.get. The plugin waits for no
 * Activity result and has no request code.
 */
package com.zalsabex.sdk.plugin.impl;

import android.app.Activity;
import android.content.Intent;

import com.zalsabex.sdk.GGLoginSession;
import com.zalsabex.sdk.SDKConstants;
import com.zalsabex.sdk.data.DataModel.FriendsInfoRet;
import com.zalsabex.sdk.data.DataModel.UserInfo;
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

/** The user info (open id, nickname, gender, icon) of each of the user's friends. */
public class GetFriendsInfo extends GGPlugin<Void, FriendsInfoRet> {

    @Override
    public boolean embedInActivity() {
        return false;
    }

    @Override
    protected void executeAction(final Activity activity, Void params) {
        final RequestBuilder request = new RequestBuilder();
        try {
            request.setRequestMethod("GET")
                    .setUri(new URL(SDKConstants.getFriendsInfoUrl()))
                    .addHttpParam("access_token", GGLoginSession.getCurrentSession().getTokenValue().getAuthToken());
        }
        catch (MalformedURLException e) {
            // On a malformed URL nothing is published, so the caller's callback never fires.
            BBLogger.e(e);
            return;
        }
        AsyncHttpClient.getInstance().getJSONObject(request.build(), new AsyncHttpClient.JSONObjectCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse source, JSONObject result) {
                FriendsInfoRet ret = new FriendsInfoRet();
                ret.friendsInfo = new ArrayList<UserInfo>();
                // A transport error, a null body or a missing friends array all give the network
                // error flag with an empty list.
                JSONArray friends = e != null || result == null ? null : result.optJSONArray("friends");
                if (friends == null) {
                    BBLogger.e("friends info: %s", String.valueOf(result));
                    ret.flag = GGErrorCode.NETWORK_EXCEPTION.getCode();
                }
                else {
                    ret.flag = GGErrorCode.SUCCESS.getCode();
                    for (int i = 0; i < friends.length(); i++) {
                        JSONObject friend = friends.optJSONObject(i);
                        UserInfo info = new UserInfo();
                        // The opt getters fill absent keys with an empty string, or 0 for gender.
                        // For example, {"open_id":"a","nickname":"b"} gives openID "a", nickName
                        // "b", gender 0 and iconURL "".
                        info.openID = friend.optString("open_id");
                        info.nickName = friend.optString("nickname");
                        info.gender = friend.optInt("gender");
                        info.iconURL = friend.optString("icon");
                        ret.friendsInfo.add(info);
                    }
                }
                // The result is published on both paths, success and failure, so the caller always
                // hears back once the request completes.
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
        return null;
    }

    @Override
    public String getId() {
        return "msdk.friends.info.get";
    }
}
