package com.zalsabex.sdk;

import com.zalsabex.sdk.ndk.ShareRet;
import com.zalsabex.sdk.plugin.GGPluginCallback;

public interface GGPlatform$ShareCallback extends GGPluginCallback<ShareRet> {
}
