/*
 * Builds a failed friend-request result with status and flag set to -1; its message depends on
 * whether a current session exists.
 */
package com.zalsabex.sdk;

import com.zalsabex.sdk.plugin.PluginResult;

final class GGPlatformClosure15 extends PluginResult {


    GGPlatformClosure15()
    {
        super();
        source = "app.request.friend";
        message = GGLoginSession.getCurrentSession() == null ? "Please Login" : "Token not available";
        status = -1;
        flag = -1;
    }

}
