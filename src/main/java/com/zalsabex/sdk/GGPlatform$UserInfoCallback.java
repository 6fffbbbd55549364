package com.zalsabex.sdk;

import com.zalsabex.sdk.data.DataModel$UserInfoRet;
import com.zalsabex.sdk.plugin.GGPluginCallback;

public interface GGPlatform$UserInfoCallback extends GGPluginCallback<DataModel$UserInfoRet> {
}
