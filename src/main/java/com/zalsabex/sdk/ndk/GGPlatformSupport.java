/*
 * Static native entry points that carry login, bind, platform-session, wakeup, share and friend
 * results from Java into native (JNI) code. Each takes one result object and returns nothing.
 */
package com.zalsabex.sdk.ndk;

import com.zalsabex.sdk.data.DataModel;

public class GGPlatformSupport {
    public native static void OnLoginNotify(LoginRet ret);

    public native static void OnBindNotify(LoginRet ret);

    public native static void OnGetPlatformSessionNotify(LoginRet ret);

    public native static void OnWakeupNotify(WakeupRet ret);

    public native static void OnShareNotify(ShareRet ret);

    public native static void OnReceiveAppFriendIDs(DataModel.FriendIDsRet ret);

    public native static void OnReceiveFriendIDs(DataModel.FriendIDsRet ret);

    public native static void OnReceiveFriendsInfo(DataModel.FriendsInfoRet ret);
}
