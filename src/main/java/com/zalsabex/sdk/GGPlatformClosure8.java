/*
 * Forwards the plugin's friend info result unchanged to GGPlatformSupport.OnReceiveFriendsInfo.
 */
package com.zalsabex.sdk;

import com.zalsabex.sdk.data.DataModel;
import com.zalsabex.sdk.ndk.GGPlatformSupport;

final class GGPlatformClosure8 implements GGPlatform.FriendInfoCallback {
    public void onPluginResult(final DataModel.FriendsInfoRet ret) {
        GGPlatformSupport.OnReceiveFriendsInfo(ret);
    }
}
