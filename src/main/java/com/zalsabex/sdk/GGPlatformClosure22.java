/*
 * Adapts a plugin result into a ShareRet for the app's share callback, carrying over flag and
 * message and setting platform to 3.
 */
package com.zalsabex.sdk;

import com.zalsabex.sdk.ndk.ShareRet;
import com.zalsabex.sdk.plugin.GGPluginCallback;
import com.zalsabex.sdk.plugin.PluginResult;

final class GGPlatformClosure22 implements GGPluginCallback 
{

    final GGPlatform.ShareCallback callback;

    GGPlatformClosure22(final GGPlatform.ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPluginResult(final Object object)
    {
        // The argument must be a PluginResult; otherwise the cast throws ClassCastException before
        // the callback runs.
        final PluginResult msdkResult = (PluginResult) object;
        final ShareRet shareResult = new ShareRet();
        shareResult.platform = 3;
        shareResult.flag = msdkResult.flag;
        shareResult.desc = msdkResult.message;
        callback.onPluginResult(shareResult);
    }
}
