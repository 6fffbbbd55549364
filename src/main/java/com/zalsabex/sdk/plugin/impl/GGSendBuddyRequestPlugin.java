package com.zalsabex.sdk.plugin.impl;

import com.zalsabex.sdk.SDKConstants;
import com.ixtefen.network.AsyncNetworkRequest.RequestBuilder;

import java.util.List;

/** Sends an app request (a message with data for the game) to the user's game friends. */
public class GGSendBuddyRequestPlugin extends ServerActionPlugin<GGSendBuddyRequestPlugin.SendBuddyRequestData> {

    public static class SendBuddyRequestData {
        public String mTitle;
        public String mMessageBody;
        public String mImageURL;
        public String mToken;
        public String mMetaData;
        public String mObjectId;
        public List<String> mFriendIDs;
        public String mAppKey;
    }

    @Override
    String getUrl() {
        return SDKConstants.getSendBuddyRequestUrl();
    }

    @Override
    void addParams(RequestBuilder request, SendBuddyRequestData data) {
        addMessageParams(request, data);
    }

    /** The message fields, as the buddy request and the Facebook item share both send them. */
    static void addMessageParams(RequestBuilder request, SendBuddyRequestData data) {
        request.addHttpParam("access_token", data.mToken)
                .addHttpParam("title", data.mTitle)
                .addHttpParam("message", data.mMessageBody)
                .addHttpParam("image_url", data.mImageURL)
                .addHttpParam("data", data.mMetaData)
                .addHttpParam("object_id", data.mObjectId)
                .addHttpParam("friend_ids", join(data.mFriendIDs))
                .addHttpParam("app_key", data.mAppKey);
    }

    @Override
    public String getId() {
        return "app.request.friend";
    }
}
