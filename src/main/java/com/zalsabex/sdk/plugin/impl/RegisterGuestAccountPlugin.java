/*
 * Runs guest registration as a plugin. executeAction sends a GuestAccountRegRequest built from the
 * caller's info. The callback then turns the server reply into a PluginResult whose source and
 * published id are both getId(). Success needs a reply holding a uid; anything else is published
 * as NETWORK_EXCEPTION with status -1.
 */
package com.zalsabex.sdk.plugin.impl;

import android.app.Activity;
import android.content.Intent;

import com.zalsabex.sdk.cache.PersistantCache;
import com.zalsabex.sdk.data.GuestAccountRegInfo;
import com.zalsabex.sdk.helper.BBLogger;
import com.zalsabex.sdk.plugin.GGPlugin;
import com.zalsabex.sdk.plugin.GGPluginManager;
import com.zalsabex.sdk.plugin.PluginResult;
import com.zalsabex.sdk.request.GuestAccountRegRequest;
import com.ixtefen.network.AsyncHttpClient;
import com.ixtefen.network.AsyncHttpResponse;
import com.ixtefen.pay.android.GGErrorCode;

import org.json.JSONObject;

/** Registers a guest account on the platform and caches its uid and password for the guest logins. */
public class RegisterGuestAccountPlugin extends GGPlugin<GuestAccountRegInfo, PluginResult> {

    @Override
    public boolean embedInActivity() {
        return false;
    }

    @Override
    protected void executeAction(final Activity activity, final GuestAccountRegInfo info) {
        new GuestAccountRegRequest(info).send(new AsyncHttpClient.JSONObjectCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse source, JSONObject result) {
                PluginResult ret = new PluginResult();
                ret.source = getId();
                // A reply without a uid is a failure even when it has no error key.
                if (e == null && result != null && result.has("uid")) {
                    // The password is taken from the request info, since the reply is only read
                    // for the uid.
                    PersistantCache.getInstance().putGuestInfo(result.optString("uid"), info.password);
                    ret.flag = GGErrorCode.SUCCESS.getCode();
                }
                else {
                    BBLogger.e("guest register: %s", String.valueOf(result));
                    ret.status = -1;
                    // With no reply the exception text is used, so a null result with no exception
                    // gives "null"; otherwise the reply's error string, or "" when it has no error
                    // key.
                    ret.message = result == null ? String.valueOf(e) : result.optString("error");
                    ret.flag = GGErrorCode.NETWORK_EXCEPTION.getCode();
                }
                GGPluginManager.getInstance().publishResult(ret, activity, getId());
            }
        });
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, Intent data) {
        return false;
    }

    @Override
    public Integer getRequestCode() {
        // Returns null as the request code.
        return null;
    }

    @Override
    public String getId() {
        return "msdk.guest.register";
    }
}
