package com.zalsabex.sdk;

import com.zalsabex.sdk.data.DataModel$FriendsInfoRet;
import com.zalsabex.sdk.plugin.GGPluginCallback;

public interface GGPlatform$FriendInfoCallback extends GGPluginCallback<DataModel$FriendsInfoRet> {
}
