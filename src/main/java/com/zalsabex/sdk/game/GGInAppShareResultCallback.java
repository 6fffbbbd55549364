package com.zalsabex.sdk.game;

/** Hears how an in-app share ended: the SDK's flag (0 is success). */
public interface GGInAppShareResultCallback {
    /**
     * GGPlatformClosure4 copies result verbatim into ShareRet.flag.
     */
    void onResult(int result);
}
