/*
 * Push notification listener that only logs the two registration events at debug level and ignores
 * both unregistration events.
 */
package com.zalsabex.sdk;

import com.zalsabex.sdk.helper.BBLogger;
import com.ixtefen.android.PushNotificationStateListener;

final class GGPlatformClosure23 implements PushNotificationStateListener
{

    @Override
    public void onRegistered(String deviceToken)
    {
        BBLogger.d("[C++ NDK] Push onRegistered");
    }

    @Override
    public void onRegisteredWithPlatform(String platformToken)
    {
        BBLogger.d("[C++ NDK] Push onRegisteredWithPlatform");
    }

    /**
     * Unregistration events, here and below, produce no log and no action.
     */
    @Override
    public void onUnRegisteredWithPlatform()
    {
    }

    @Override
    public void onUnregistered()
    {
    }
}
