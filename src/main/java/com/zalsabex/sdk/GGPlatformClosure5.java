/*
 * Passes the plugin's app friend ID list unchanged to GGPlatformSupport.OnReceiveAppFriendIDs.
 */
package com.zalsabex.sdk;

import com.zalsabex.sdk.data.DataModel;
import com.zalsabex.sdk.ndk.GGPlatformSupport;

final class GGPlatformClosure5 implements GGPlatform.UserFriendIDListCallback {
    public void onPluginResult(final DataModel.FriendIDsRet ret) {
        GGPlatformSupport.OnReceiveAppFriendIDs(ret);
    }
}
