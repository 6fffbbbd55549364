package com.zalsabex.sdk.plugin.impl;

import com.zalsabex.sdk.SDKConstants;
import com.ixtefen.network.AsyncNetworkRequest.RequestBuilder;

/** Shares a game item to Facebook; the platform's server posts it (no Facebook SDK in the game). */
public class FBGraphItemSharePlugin extends ServerActionPlugin<FBGraphItemSharePlugin.FBGraphShareItem> {

    /** The same message as a buddy request, posted to Facebook. */
    public static class FBGraphShareItem extends GGSendBuddyRequestPlugin.SendBuddyRequestData {
    }

    @Override
    String getUrl() {
        return SDKConstants.getFacebookShareUrl();
    }

    @Override
    void addParams(RequestBuilder request, FBGraphShareItem item) {
        GGSendBuddyRequestPlugin.addMessageParams(request, item);
    }

    @Override
    public String getId() {
        return "facebook.graph.item.share";
    }
}
