/*
 * Plain data holder for three text values: openId, mediaTag and fromOpenId.
 */
package com.zalsabex.sdk.ndk;

public class WakeupRet {
    public String openId;
    public String mediaTag;
    public String fromOpenId;
}
