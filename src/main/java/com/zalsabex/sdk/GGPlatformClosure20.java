/*
 * Forwards a plugin share result to GGPlatform.__ndkShareLinkCallback as a ShareRet that keeps the
 * plugin's flag and sets platform to 3.
 */
package com.zalsabex.sdk;

import com.zalsabex.sdk.ndk.ShareRet;
import com.zalsabex.sdk.plugin.GGPluginCallback;
import com.zalsabex.sdk.plugin.PluginResult;

final class GGPlatformClosure20 implements GGPluginCallback 
{

    @Override
    public void onPluginResult(final Object object)
    {
        final PluginResult msdkResult = (PluginResult) object;
        final ShareRet shareResult = new ShareRet();
        shareResult.flag = msdkResult.flag;
        shareResult.platform = 3;
        GGPlatform.__ndkShareLinkCallback.onPluginResult(shareResult);
    }
}
