package com.zalsabex.sdk.plugin.impl;

import com.zalsabex.sdk.SDKConstants;
import com.ixtefen.network.AsyncNetworkRequest.RequestBuilder;

import java.util.List;

/** Shares a game item to Facebook; the platform's server posts it (no Facebook SDK in the game). */
public class FBGraphItemSharePlugin extends ServerActionPlugin<FBGraphItemSharePlugin.FBGraphShareItem> {

    public static class FBGraphShareItem {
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
        return SDKConstants.getFacebookShareUrl();
    }

    @Override
    void addParams(RequestBuilder request, FBGraphShareItem item) {
        request.addHttpParam("access_token", item.mToken)
                .addHttpParam("title", item.mTitle)
                .addHttpParam("message", item.mMessageBody)
                .addHttpParam("image_url", item.mImageURL)
                .addHttpParam("data", item.mMetaData)
                .addHttpParam("object_id", item.mObjectId)
                .addHttpParam("friend_ids", join(item.mFriendIDs))
                .addHttpParam("app_key", item.mAppKey);
    }

    @Override
    public String getId() {
        return "facebook.graph.item.share";
    }
}
