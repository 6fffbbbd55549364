package com.zalsabex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixtefen.android.push.PushClient;

import com.zalsabex.sdk.cache.PersistantCache;
import com.zalsabex.sdk.data.AuthToken;
import com.zalsabex.sdk.data.DataModel;
import com.zalsabex.sdk.data.TokenProvider;
import com.zalsabex.sdk.game.GGInAppShareResultCallback;
import com.zalsabex.sdk.helper.BBLogger;
import com.zalsabex.sdk.helper.StringUtils;
import com.zalsabex.sdk.ndk.ShareRet;
import com.zalsabex.sdk.ndk.WakeupRet;
import com.zalsabex.sdk.plugin.GGPluginCallback;
import com.zalsabex.sdk.plugin.GGPluginManager;
import com.zalsabex.sdk.plugin.PluginResult;
import com.zalsabex.sdk.plugin.impl.FBGraphItemSharePlugin;
import com.zalsabex.sdk.plugin.impl.FBInvitePlugin;
import com.zalsabex.sdk.plugin.impl.FeedbackPlugin;
import com.zalsabex.sdk.plugin.impl.GGSendBuddyRequestPlugin;
import com.zalsabex.sdk.plugin.impl.GetFriendIDs;
import com.zalsabex.sdk.plugin.impl.GetFriendsInfo;
import com.zalsabex.sdk.plugin.impl.GetUserInfo;
import com.zalsabex.sdk.request.GuestGrantTokenRequest;
import com.zalsabex.sdk.request.RequestConstants;

import java.util.List;

/**
 * The game platform SDK's front: login sessions, guest bind, the wake-up data, and the social side.
 */
public class GGPlatform {

    public interface ShareCallback extends GGPluginCallback<ShareRet> {
    }

    public interface UserFriendIDListCallback extends GGPluginCallback<DataModel.FriendIDsRet> {

    }

    public interface FriendInfoCallback extends GGPluginCallback<DataModel.FriendsInfoRet> {
    }

    public interface UserInfoCallback extends GGPluginCallback<DataModel.UserInfoRet> {
    }

    public interface WakeupNotifyCallback {
        void OnWakeupNotify(WakeupRet wakeupret);
    }

    // the engine's callbacks
    public static final GGLoginSession.SessionCallback __ndkLoginCallback = new GGPlatformClosure();
    public static final GGLoginSession.SessionCallback __ndkBindCallback = new GGPlatformClosure2();
    public static final GGLoginSession.SessionCallback __ndkGetSessionCallback = new GGPlatformClosure3();
    public static final ShareCallback __ndkShareCallback = new GGPlatformClosure6();
    public static final ShareCallback __ndkShareLinkCallback = new GGPlatformClosure6();
    public static final GGInAppShareResultCallback __ndkInAppShareCallback = new GGPlatformClosure4();
    public static final UserFriendIDListCallback __ndkAppFriendIDsCallback = new GGPlatformClosure5();
    public static final UserFriendIDListCallback __ndkFriendIDsCallback = new GGPlatformClosure7();
    public static final FriendInfoCallback __ndkFriendsInfoCallback = new GGPlatformClosure8();

    /**
     * Must run before any login or push registration: it sets the static app id and key used there
     * and initializes PersistantCache.
     */
    public static void initialize(Activity activity, String appId, String appKey) {
        GGLoginSession.applicationId = appId;
        GGLoginSession.applicationKey = appKey;
        PersistantCache.init(activity);
    }

    // ---- login side ----

    /** Logs in to the platform; a fatal error (a stale cached token) is retried once with a fresh login. */
    public static void login(Activity activity, GGLoginSession.SessionCallback callback) {
        // Only this entry passes true. guestLogin and secondRoundLogin pass false, so a fresh
        // login is retried at most once.
        new GGLoginSession(activity, TokenProvider.GARENA).open(new GGPlatformClosure13(callback, true));
    }

    /** Logs in as the cached guest; the first guest login registers the guest account. */
    public static void guestLogin(Activity activity, GGLoginSession.SessionCallback callback) {
        new GGLoginSession(activity, TokenProvider.GUEST).open(new GGPlatformClosure13(callback, false));
    }

    /** Logs in to the platform, then binds the cached guest account to it. */
    public static void loginWithBind(Activity activity, GGLoginSession.SessionCallback callback) {
        login(activity, new GGPlatformClosure9(activity, callback));
    }

    /** Binds a guest to the platform: a guest session logs in to the platform first, else the cached guest is bound. */
    public static void bind(Activity activity, GGLoginSession.SessionCallback callback) {
        // A guest session with a token first logs in to the platform, keeping its guest token for
        // the bind.
        GGLoginSession current = GGLoginSession.getCurrentSession();
        if (current != null && current.getTokenValue() != null
                && current.getTokenValue().getTokenProvider() == TokenProvider.GUEST) {
            new GGLoginSession(activity, TokenProvider.GARENA).open(
                    new GGPlatformClosure12(activity, current, callback, current.getTokenValue()));
        }
        else {
            bindCurrentPlatformWithGuest(activity, callback);
        }
    }

    /** Hands on the current session, or reopens the cached one; null when there is none. */
    public static void getPlatformSession(Activity activity, GGLoginSession.SessionCallback callback) {
        GGLoginSession current = GGLoginSession.getCurrentSession();
        // Only a TOKEN_AVAILABLE session is reused. Any other status falls through to the cached
        // token.
        if (current != null && current.getSessionStatus() == SessionStatus.TOKEN_AVAILABLE) {
            callback.onSessionProcessed(current, null);
        }
        else if (PersistantCache.getInstance().getPlatformToken() != null) {
            new GGLoginSession(activity, TokenProvider.GARENA).open(callback);
        }
        else {
            // A null session and null exception mean there is no session at all.
            callback.onSessionProcessed(null, null);
        }
    }

    /** The game's Activity hands its results on here (the web login answers through it). */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        GGLoginSession current = GGLoginSession.getCurrentSession();
        // The session gets first claim. The plugin manager sees the result only if the session
        // does not take it.
        return current != null && current.onActivityResult(requestCode, resultCode, data)
                || GGPluginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /** Reads the platform's wake-up data from the launch Intent. */
    public static void handleWakeupIntent(Intent intent, WakeupNotifyCallback callback) {
        // A null intent gives null extras.
        callback.OnWakeupNotify(new GGPlatformClosure14(intent == null ? null : intent.getExtras()));
    }

    /**
     * Does nothing without a current session.
     */
    static void processSessionBindFail() {
        GGLoginSession current = GGLoginSession.getCurrentSession();
        if (current != null) {
            current.setIsBindSuccess(false);
            current.setSessionStatus(SessionStatus.CLOSED_WITH_BIND_FAIL);
        }
    }

    static void bindCurrentPlatformWithGuest(Activity activity, GGLoginSession.SessionCallback callback) {
        GGLoginSession current = GGLoginSession.getCurrentSession();
        PersistantCache cache = PersistantCache.getInstance();
        // Three preconditions: a current session, TOKEN_AVAILABLE, and a non-empty cached guest
        // uid. On failure the callback gets the session already marked failed.
        if (current == null || current.getSessionStatus() != SessionStatus.TOKEN_AVAILABLE
                || StringUtils.isEmpty(cache.getGuestUID())) {
            BBLogger.e("bind: no platform token or no cached guest account");
            processSessionBindFail();
            callback.onSessionProcessed(GGLoginSession.getCurrentSession(), null);
            return;
        }
        new GuestGrantTokenRequest(cache.getGuestUID(), cache.getGuestPassword())
                .send(new GGPlatformClosure10(callback, current, current.getTokenValue()));
    }

    static void inspectGuestTokenAndBindWhenCurrentPlatformTokenAvailable(AuthToken platformToken,
            AuthToken guestToken, GGLoginSession.SessionCallback callback) {
        GGLoginSession current = GGLoginSession.getCurrentSession();
        // The current session is checked again here. Without a token the bind fails at once.
        if (current == null || current.getSessionStatus() != SessionStatus.TOKEN_AVAILABLE) {
            processSessionBindFail();
            callback.onSessionProcessed(current, null);
            return;
        }
        current.inspectGuestToken(guestToken, new GGPlatformClosure11(platformToken, guestToken, callback, current));
    }

    /** The bind failed: the previous session logs in again, then the callback hears the bind failure. */
    static void reLoginSession(Activity activity, GGLoginSession session, final GGLoginSession.SessionCallback callback) {
        session.open(new GGLoginSession.SessionCallback() {
            @Override
            public void onSessionProcessed(GGLoginSession again, Exception exception) {
                // OPENING reports are skipped, so only the final one is passed on.
                if (again.getSessionStatus() != SessionStatus.OPENING) {
                    // processSessionBindFail overwrites the status with CLOSED_WITH_BIND_FAIL. The
                    // callback sees that, then the saved status is restored.
                    SessionStatus status = again.getSessionStatus();
                    processSessionBindFail();
                    callback.onSessionProcessed(again, null);
                    again.setSessionStatus(status);
                }
            }
        });
    }

    static void secondRoundLogin(GGLoginSession session, GGLoginSession.SessionCallback callback) {
        BBLogger.i("second round login after error %d", session.getErrorCode());
        // Always with retry off, so a failure here never loops.
        new GGLoginSession(session.getActivity(), TokenProvider.GARENA).open(new GGPlatformClosure13(callback, false));
    }

    // ---- social side (plugins, friends, share, user info, push registration) ----

    /** The plugins need a session with a token; without one the callers get flag -1. */
    static boolean isLoggedIn() {
        GGLoginSession current = GGLoginSession.getCurrentSession();
        return current != null && current.getSessionStatus() == SessionStatus.TOKEN_AVAILABLE;
    }

    /** Sends an app request to the user's game friends; the result comes back as a platform-2 share. */
    public static void sendRequestToGameFriends(Activity activity, String title, String message, String imageURL,
            String data, String objectId, List<String> buddies, ShareCallback callback) {
        // The wrapper is built first, so the not-logged-in path reports through the same callback.
        GGPlatformClosure21 result = new GGPlatformClosure21(callback);
        if (!isLoggedIn()) {
            result.onPluginResult(new GGPlatformClosure15());
            return;
        }
        GGPluginManager.getInstance().executePlugin(activity, new GGSendBuddyRequestPlugin(),
                new GGPlatformClosure16(title, message, imageURL, data, objectId, buddies), result);
    }

    /** Shares an item to Facebook; the result comes back as a platform-3 share. */
    public static void shareToFacebook(Activity activity, String title, String message, String imageURL,
            String data, String objectId, List<String> buddies, ShareCallback callback) {
        shareToFacebook(activity, title, message, imageURL, data, objectId, buddies, new GGPlatformClosure22(callback));
    }

    /** Shares a link to Facebook for the engine: the result goes to __ndkShareLinkCallback. */
    public static void shareLink(Activity activity, String title, String message, String link) {
        // The link goes in the data slot. imageURL, objectId and buddies are null.
        shareToFacebook(activity, title, message, null, link, null, null, new GGPlatformClosure20());
    }

    /**
     * Raw callback type: both wrapper kinds come through here, hence the unchecked warning.
     */
    @SuppressWarnings("unchecked")
    private static void shareToFacebook(Activity activity, String title, String message, String imageURL,
            String data, String objectId, List<String> buddies, GGPluginCallback result) {
        if (!isLoggedIn()) {
            result.onPluginResult(new GGPlatformClosure15());
            return;
        }
        GGPluginManager.getInstance().executePlugin(activity, new FBGraphItemSharePlugin(),
                new GGPlatformClosure17(title, message, imageURL, data, objectId, buddies), result);
    }

    /** Invites the user's Facebook friends to the game; the result comes back as a platform-3 share. */
    public static void inviteFacebookFriends(Activity activity, String message, String title, ShareCallback callback) {
        GGPlatformClosure22 result = new GGPlatformClosure22(callback);
        if (!isLoggedIn()) {
            result.onPluginResult(new GGPlatformClosure15());
            return;
        }
        GGPluginManager.getInstance().executePlugin(activity, new FBInvitePlugin(),
                new GGPlatformClosure18(message, title), result);
    }

    /** Shares to the user's game friends inside the game; the callback hears the flag. */
    public static void inAppShare(Activity activity, String title, String message, String imageURL, String data,
            String objectId, List<String> buddies, final GGInAppShareResultCallback callback) {
        if (!isLoggedIn()) {
            // Only the flag of the failure result reaches this callback.
            callback.onResult(new GGPlatformClosure15().flag);
            return;
        }
        GGPluginManager.getInstance().executePlugin(activity, new GGSendBuddyRequestPlugin(),
                new GGPlatformClosure16(title, message, imageURL, data, objectId, buddies),
                new GGPluginCallback<PluginResult>() {
                    @Override
                    public void onPluginResult(PluginResult result) {
                        callback.onResult(result.flag);
                    }
                });
    }

    /** Sends the player's feedback to the platform. */
    public static void sendFeedback(Activity activity, String text, GGPluginCallback<PluginResult> callback) {
        if (!isLoggedIn()) {
            callback.onPluginResult(new GGPlatformClosure15());
            return;
        }
        GGPluginManager.getInstance().executePlugin(activity, new FeedbackPlugin(), new GGPlatformClosure19(text),
                callback);
    }

    public static void getUserInfo(Activity activity, UserInfoCallback callback) {
        if (!isLoggedIn()) {
            // These callbacks take their own result types, so each gets a fresh one with flag -1.
            DataModel.UserInfoRet ret = new DataModel.UserInfoRet();
            ret.flag = -1;
            callback.onPluginResult(ret);
            return;
        }
        GGPluginManager.getInstance().executePlugin(activity, new GetUserInfo(), null, callback);
    }

    public static void getFriendIDs(Activity activity, UserFriendIDListCallback callback) {
        getFriendIDs(activity, false, callback);
    }

    /** The ids of the user's friends who play this game. */
    public static void getAppFriendIDs(Activity activity, UserFriendIDListCallback callback) {
        getFriendIDs(activity, true, callback);
    }

    private static void getFriendIDs(Activity activity, boolean appFriendsOnly, UserFriendIDListCallback callback) {
        if (!isLoggedIn()) {
            DataModel.FriendIDsRet ret = new DataModel.FriendIDsRet();
            ret.flag = -1;
            callback.onPluginResult(ret);
            return;
        }
        GGPluginManager.getInstance().executePlugin(activity, new GetFriendIDs(appFriendsOnly), null, callback);
    }

    public static void getFriendsInfo(Activity activity, FriendInfoCallback callback) {
        if (!isLoggedIn()) {
            DataModel.FriendsInfoRet ret = new DataModel.FriendsInfoRet();
            ret.flag = -1;
            callback.onPluginResult(ret);
            return;
        }
        GGPluginManager.getInstance().executePlugin(activity, new GetFriendsInfo(), null, callback);
    }

    /** Registers the device's push registration id with the platform's push server, for this game. */
    public static void registerPushNotification(Context context, String registrationId) {
        // applicationId must hold a number, or Integer.valueOf throws NumberFormatException. Both
        // values come from initialize.
        PushClient.register(context, new PushClient.PushRequest(registrationId, GGLoginSession.applicationKey,
                Integer.valueOf(GGLoginSession.applicationId), RequestConstants.CLIENT_TYPE), new GGPlatformClosure23());
    }
}
