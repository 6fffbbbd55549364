/*
 * As a ServerActionPlugin, supplies the feedback endpoint and three parameters (app id, open id
 * and feedback text) under the id msdk.feedback.
 */
package com.zalsabex.sdk.plugin.impl;

import com.zalsabex.sdk.SDKConstants;
import com.ixtefen.network.AsyncNetworkRequest.RequestBuilder;

/** Sends the player's feedback on the game to the platform. */
public class FeedbackPlugin extends ServerActionPlugin<FeedbackPlugin.FeedbackData> {

    public static class FeedbackData {
        public String appId;
        public String openId;
        public String feedback;
    }

    @Override
    String getUrl() {
        return SDKConstants.getFeedbackUrl();
    }

    @Override
    void addParams(RequestBuilder request, FeedbackData data) {
        // All three values come from the caller. None are filled in from the login session.
        request.addHttpParam("app_id", data.appId)
                .addHttpParam("open_id", data.openId)
                .addHttpParam("feedback", data.feedback);
    }

    @Override
    public String getId() {
        return "msdk.feedback";
    }
}
