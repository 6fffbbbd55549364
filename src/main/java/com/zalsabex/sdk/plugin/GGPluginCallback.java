/*
 * Generic callback that receives one plugin result of type T.
 */
package com.zalsabex.sdk.plugin;

public interface GGPluginCallback<T> {
    void onPluginResult(T result);
}
