package com.zalsabex.sdk.plugin;

/** What a plugin hands back: the plugin's id, the server's message and status, and the SDK's flag. */
public class PluginResult {
    public String source;
    public String message;
    /**
     * status is -1 when no usable server answer was read. Otherwise it holds the server's "result"
     * value.
     */
    public int status;
    public int flag;
}
