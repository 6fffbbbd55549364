/*
 * A static bridge for the engine. initialize stores the Activity, and each later call forwards to
 * GGPlatform with that Activity and one of GGPlatform's shared engine callbacks, so initialize
 * must come first. Friend arrays are wrapped as fixed-size lists before forwarding.
 * tokenToLoginRect and tokenToBindRet flatten a session into the LoginRet the engine reads.
 */
package com.zalsabex.sdk.ndk;

import android.app.Activity;

import com.zalsabex.sdk.GGLoginSession;
import com.zalsabex.sdk.GGPlatform;
import com.zalsabex.sdk.data.AuthToken;
import com.ixtefen.pay.android.GGErrorCode;

import java.util.Arrays;

/** The engine's entry points to the game platform; answers go back through GGPlatformSupport. */
public class GGMobileGamePlatform {
    /**
     * Null until initialize runs; each forwarding call uses it, and getWakeupInfo reads its
     * Intent.
     */
    private static Activity mContext;

    /**
     * Passes wakeup data straight to GGPlatformSupport; the single static instance serves every
     * call.
     */
    private static final GGPlatform.WakeupNotifyCallback _ndkWakeupCallback = new GGPlatform.WakeupNotifyCallback() {
        @Override
        public void OnWakeupNotify(WakeupRet ret) {
            GGPlatformSupport.OnWakeupNotify(ret);
        }
    };

    public static void initialize(final Activity context, final String appId, final String appKey) {
        mContext = context;
        GGPlatform.initialize(context, appId, appKey);
    }

    public static void login() {
        GGPlatform.login(mContext, GGPlatform.__ndkLoginCallback);
    }

    public static void loginWithBind() {
        GGPlatform.loginWithBind(mContext, GGPlatform.__ndkLoginCallback);
    }

    public static void bind() {
        GGPlatform.bind(mContext, GGPlatform.__ndkBindCallback);
    }

    public static void getPlatformSession() {
        GGPlatform.getPlatformSession(mContext, GGPlatform.__ndkGetSessionCallback);
    }

    public static void getWakeupInfo() {
        // Uses the Intent the stored Activity holds at the time of the call.
        GGPlatform.handleWakeupIntent(mContext.getIntent(), _ndkWakeupCallback);
    }

    public static void guestLogin() {
        GGPlatform.guestLogin(mContext, GGPlatform.__ndkLoginCallback);
    }

    public static void sendRequestToGameFriends(String title, String message, String imageURL, String data,
            String objectId, String[] buddies) {
        // A null buddies array makes Arrays.asList throw before anything is forwarded; the same
        // holds for the other share calls that take buddies.
        GGPlatform.sendRequestToGameFriends(mContext, title, message, imageURL, data, objectId,
                Arrays.asList(buddies), GGPlatform.__ndkShareCallback);
    }

    public static void shareToFacebook(String title, String message, String imageURL, String data,
            String objectId, String[] buddies) {
        GGPlatform.shareToFacebook(mContext, title, message, imageURL, data, objectId, Arrays.asList(buddies),
                GGPlatform.__ndkShareCallback);
    }

    public static void shareLink(String title, String message, String link) {
        // Unlike the other share calls, this one passes no callback.
        GGPlatform.shareLink(mContext, title, message, link);
    }

    public static void inviteFacebookFriends(String message, String title) {
        GGPlatform.inviteFacebookFriends(mContext, message, title, GGPlatform.__ndkShareCallback);
    }

    public static void inAppShare(String title, String message, String imageURL, String data, String objectId,
            String[] buddies) {
        GGPlatform.inAppShare(mContext, title, message, imageURL, data, objectId, Arrays.asList(buddies),
                GGPlatform.__ndkInAppShareCallback);
    }

    public static void getFriendIDs() {
        GGPlatform.getFriendIDs(mContext, GGPlatform.__ndkFriendIDsCallback);
    }

    public static void getAppFriendIDs() {
        GGPlatform.getAppFriendIDs(mContext, GGPlatform.__ndkAppFriendIDsCallback);
    }

    public static void getFriendsInfo() {
        GGPlatform.getFriendsInfo(mContext, GGPlatform.__ndkFriendsInfoCallback);
    }

    public static void registerPushNotification(String registrationId) {
        GGPlatform.registerPushNotification(mContext, registrationId);
    }

    /** The session's token for the engine; no session or no token gives an error flag. */
    public static LoginRet tokenToLoginRect(final GGLoginSession session) {
        LoginRet ret = new LoginRet();
        // A missing session and a session without a token both give UNKNOWN_ERROR, with the other
        // fields left unset.
        AuthToken token = session == null ? null : session.getTokenValue();
        if (token == null) {
            ret.flag = GGErrorCode.UNKNOWN_ERROR.getCode();
            return ret;
        }
        ret.flag = GGErrorCode.SUCCESS.getCode();
        // platform is the provider number, 1 or 4; expiryTime is the stored int as is.
        ret.platform = session.getPlatform();
        ret.openId = token.getOpenId();
        ret.token = token.getAuthToken();
        ret.expiryTime = token.getExpiryTimestamp();
        return ret;
    }

    /** As tokenToLoginRect, with whether the guest account was bound to it. */
    public static LoginRet tokenToBindRet(final GGLoginSession session) {
        LoginRet ret = tokenToLoginRect(session);
        // Set after the token check, so bindSuccess is filled in even when the flag is an error;
        // with no session it is false.
        ret.bindSuccess = session != null && session.isBindSuccess();
        return ret;
    }
}
