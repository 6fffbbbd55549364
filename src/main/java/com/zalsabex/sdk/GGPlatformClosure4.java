/*
 * Wraps an in-app share result code in a ShareRet tagged "in_app_share" and forwards it to
 * GGPlatformSupport.OnShareNotify.
 */
package com.zalsabex.sdk;

import com.zalsabex.sdk.game.GGInAppShareResultCallback;
import com.zalsabex.sdk.ndk.GGPlatformSupport;
import com.zalsabex.sdk.ndk.ShareRet;

final class GGPlatformClosure4 implements GGInAppShareResultCallback {
    public void onResult(int result) {
        final ShareRet ret = new ShareRet();
        ret.desc = "in_app_share";
        ret.flag = result;
        GGPlatformSupport.OnShareNotify(ret);
    }
}
