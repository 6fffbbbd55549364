/*
 * As a ServerActionPlugin, supplies the invite endpoint and its request parameters: the current
 * login session's auth token plus the caller's title and message. The plugin id is
 * facebook.invite.
 */
package com.zalsabex.sdk.plugin.impl;

import com.zalsabex.sdk.GGLoginSession;
import com.zalsabex.sdk.SDKConstants;
import com.ixtefen.network.AsyncNetworkRequest.RequestBuilder;

/** Invites the user's Facebook friends to the game, through the platform's server. */
public class FBInvitePlugin extends ServerActionPlugin<FBInvitePlugin.FBInviteData> {

    public static class FBInviteData {
        public String title;
        public String message;
    }

    @Override
    String getUrl() {
        return SDKConstants.getFacebookInviteUrl();
    }

    @Override
    void addParams(RequestBuilder request, FBInviteData data) {
        // The token is read when the parameters are built, so there must be a current session with
        // a token value by then.
        request.addHttpParam("access_token", GGLoginSession.getCurrentSession().getTokenValue().getAuthToken())
                .addHttpParam("title", data.title)
                .addHttpParam("message", data.message);
    }

    @Override
    public String getId() {
        return "facebook.invite";
    }
}
