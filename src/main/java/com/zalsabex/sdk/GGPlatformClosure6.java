/*
 * Forwards the plugin's share result unchanged to GGPlatformSupport.OnShareNotify.
 */
package com.zalsabex.sdk;

import com.zalsabex.sdk.ndk.GGPlatformSupport;
import com.zalsabex.sdk.ndk.ShareRet;

final class GGPlatformClosure6 implements GGPlatform.ShareCallback {
    public void onPluginResult(final ShareRet ret) {
        GGPlatformSupport.OnShareNotify(ret);
    }
}
