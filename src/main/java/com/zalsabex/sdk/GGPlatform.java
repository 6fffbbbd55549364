package com.zalsabex.sdk;

import android.app.Activity;
import android.content.Intent;

import com.zalsabex.sdk.cache.PersistantCache;
import com.zalsabex.sdk.data.AuthToken;
import com.zalsabex.sdk.data.DataModel;
import com.zalsabex.sdk.data.TokenProvider;
import com.zalsabex.sdk.helper.BBLogger;
import com.zalsabex.sdk.helper.StringUtils;
import com.zalsabex.sdk.ndk.ShareRet;
import com.zalsabex.sdk.ndk.WakeupRet;
import com.zalsabex.sdk.plugin.GGPluginCallback;
import com.zalsabex.sdk.request.GuestGrantTokenRequest;

/**
 * The game platform SDK's front: login sessions, guest bind and the wake-up data.
 * (No anonymous classes here: GGPlatform$3..$9 are taken by the callback files.)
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
    public static final GGLoginSession.SessionCallback __ndkGetSessionCallback = new GGPlatform$3();

    public static void initialize(Activity activity, String appId, String appKey) {
        GGLoginSession.applicationId = appId;
        GGLoginSession.applicationKey = appKey;
        PersistantCache.init(activity);
    }

    // ---- login side ----

    /** Logs in to the platform; a fatal error (a stale cached token) is retried once with a fresh login. */
    public static void login(Activity activity, GGLoginSession.SessionCallback callback) {
        new GGLoginSession(activity, TokenProvider.GARENA).open(new GGPlatformClosure13(callback, true));
    }

    /** Logs in to the platform, then binds the cached guest account to it. */
    public static void loginWithBind(Activity activity, GGLoginSession.SessionCallback callback) {
        login(activity, new GGPlatform$9(activity, callback));
    }

    /** Binds a guest to the platform: a guest session logs in to the platform first, else the cached guest is bound. */
    public static void bind(Activity activity, GGLoginSession.SessionCallback callback) {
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
        if (current != null && current.getSessionStatus() == SessionStatus.TOKEN_AVAILABLE) {
            callback.onSessionProcessed(current, null);
        }
        else if (PersistantCache.getInstance().getPlatformToken() != null) {
            new GGLoginSession(activity, TokenProvider.GARENA).open(callback);
        }
        else {
            callback.onSessionProcessed(null, null);
        }
    }

    /** The game's Activity hands its results on here (the web login answers through it). */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        GGLoginSession current = GGLoginSession.getCurrentSession();
        return current != null && current.onActivityResult(requestCode, resultCode, data);
    }

    /** Reads the platform's wake-up data from the launch Intent. */
    public static void handleWakeupIntent(Intent intent, WakeupNotifyCallback callback) {
        callback.OnWakeupNotify(new GGPlatformClosure14(intent == null ? null : intent.getExtras()));
    }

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
        if (current == null || current.getSessionStatus() != SessionStatus.TOKEN_AVAILABLE) {
            processSessionBindFail();
            callback.onSessionProcessed(current, null);
            return;
        }
        current.inspectGuestToken(guestToken, new GGPlatformClosure11(platformToken, guestToken, callback, current));
    }

    /** The bind failed: the previous session stays the current one, with the bind failure. */
    static void reLoginSession(Activity activity, GGLoginSession session, GGLoginSession.SessionCallback callback) {
        GGLoginSession.setCurrentSession(session);
        processSessionBindFail();
        callback.onSessionProcessed(session, null);
    }

    static void secondRoundLogin(GGLoginSession session, GGLoginSession.SessionCallback callback) {
        BBLogger.i("second round login after error %d", session.getErrorCode());
        new GGLoginSession(session.getActivity(), TokenProvider.GARENA).open(new GGPlatformClosure13(callback, false));
    }

    // ---- social side (plugins, friends, share, user info, push registration) ----
}
