/*
 * A plain holder for a login or bind result, passed to GGPlatformSupport's native notify methods.
 */
package com.zalsabex.sdk.ndk;

public class LoginRet {
    public int flag;
    public int platform;
    public String openId;
    public String token;
    public int expiryTime;
    public boolean bindSuccess;
}
