package com.zalsabex.sdk;

import com.zalsabex.sdk.ndk.WakeupRet;

public interface GGPlatform$WakeupNotifyCallback {
    void OnWakeupNotify(WakeupRet wakeupret);
}
