/*
 * Plain data holder with an int flag, an int platform number and a text description.
 */
package com.zalsabex.sdk.ndk;

public class ShareRet {
    public int flag;
    public int platform;
    public String desc;
}
