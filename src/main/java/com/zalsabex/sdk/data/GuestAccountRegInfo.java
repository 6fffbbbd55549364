package com.zalsabex.sdk.data;

/** What a guest account is registered with: its password, the game's app id and where the guest came from. */
public class GuestAccountRegInfo {
    /**
     * These are plain public fields with no checks. Unset strings stay null and source stays 0.
     */
    public String password;
    public String app_id;
    public int source;
}
