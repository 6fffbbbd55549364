package com.zalsabex.sdk;

import com.zalsabex.sdk.data.DataModel$FriendIDsRet;
import com.zalsabex.sdk.plugin.GGPluginCallback;

public interface GGPlatform$UserFriendIDListCallback extends GGPluginCallback<DataModel$FriendIDsRet> {

}
