package com.zalsabex.sdk.ndk;

import android.app.Activity;

import com.zalsabex.sdk.GGLoginSession;
import com.zalsabex.sdk.GGPlatform;
import com.zalsabex.sdk.data.AuthToken;
import com.ixtefen.pay.android.GGErrorCode;

/** The engine's entry points to the game platform; answers go back through GGPlatformSupport. */
public class GGMobileGamePlatform {
    private static Activity mContext;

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
        GGPlatform.handleWakeupIntent(mContext.getIntent(), _ndkWakeupCallback);
    }

    /** The session's token for the engine; no session or no token gives an error flag. */
    public static LoginRet tokenToLoginRect(final GGLoginSession session) {
        LoginRet ret = new LoginRet();
        AuthToken token = session == null ? null : session.getTokenValue();
        if (token == null) {
            ret.flag = GGErrorCode.UNKNOWN_ERROR.getCode();
            return ret;
        }
        ret.flag = GGErrorCode.SUCCESS.getCode();
        ret.platform = session.getPlatform();
        ret.openId = token.getOpenId();
        ret.token = token.getAuthToken();
        ret.expiryTime = token.getExpiryTimestamp();
        return ret;
    }

    /** As tokenToLoginRect, with whether the guest account was bound to it. */
    public static LoginRet tokenToBindRet(final GGLoginSession session) {
        LoginRet ret = tokenToLoginRect(session);
        ret.bindSuccess = session != null && session.isBindSuccess();
        return ret;
    }
}
