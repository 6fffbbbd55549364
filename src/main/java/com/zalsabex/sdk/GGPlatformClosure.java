/*
 * Turns the outcome of a login session into one LoginRet and passes it to
 * GGPlatformSupport.OnLoginNotify. A session with a token is converted by
 * GGMobileGamePlatform.tokenToLoginRect. Closed and error states carry the session's own error
 * code. A failed bind is split by whether a guest UID is cached, and an exception is reported as
 * an unknown error.
 */
package com.zalsabex.sdk;

import com.zalsabex.sdk.cache.PersistantCache;
import com.zalsabex.sdk.helper.BBLogger;
import com.zalsabex.sdk.helper.StringUtils;
import com.zalsabex.sdk.ndk.GGMobileGamePlatform;
import com.zalsabex.sdk.ndk.GGPlatformSupport;
import com.zalsabex.sdk.ndk.LoginRet;
import com.ixtefen.pay.android.GGErrorCode;

final class GGPlatformClosure implements GGLoginSession.SessionCallback {

    @Override
    public void onSessionProcessed(GGLoginSession session, Exception exception) 
    {
        // An exception takes precedence, so the session and its status are not looked at whenever
        // one is passed.
        if (exception == null) {
            if (session != null) {
                switch (session.getSessionStatus()) {
                    case TOKEN_AVAILABLE: {
                        GGPlatformSupport.OnLoginNotify(GGMobileGamePlatform.tokenToLoginRect(session));
                        break;
                    }
                    // These three states share one path: the flag is the session's own error code,
                    // logged with the platform before notifying.
                    case CLOSED_WITH_ERROR:
                    case INSPECTION_WITH_ERROR:
                    case CLOSED: {

                        LoginRet ret = new LoginRet();
                        ret.flag = session.getErrorCode();
                        BBLogger.e("ndk_login_auth_callback error %d flag %d", session.getPlatform(), ret.flag);
                        GGPlatformSupport.OnLoginNotify(ret);
                        break;
                    }

                    case CLOSED_WITH_BIND_FAIL: {

                        LoginRet ret = new LoginRet();
                        // An empty cached guest UID is reported as GUEST_ACCOUNT_INVALID; any
                        // other value gives BIND_FAILED.
                        if (StringUtils.isEmpty(PersistantCache.getInstance().getGuestUID())) {
                            ret.flag = GGErrorCode.GUEST_ACCOUNT_INVALID.getCode();
                        }
                        else {
                            ret.flag = GGErrorCode.BIND_FAILED.getCode();
                        }

                        BBLogger.e("ndk_bind_fail_error %d flag %d", session.getPlatform(), ret.flag);
                        GGPlatformSupport.OnLoginNotify(ret);
                        break;
                    }

                    // Other statuses send no notification, so the caller hears nothing for them.
                    default:
                        break;
                }
            }
            else {
                // A null session without an exception is handed to tokenToLoginRect as null rather
                // than treated as an error here.
                GGPlatformSupport.OnLoginNotify(GGMobileGamePlatform.tokenToLoginRect(null));
            }
        }
        else {
            LoginRet ret = new LoginRet();
            ret.flag = GGErrorCode.UNKNOWN_ERROR.getCode();
            GGPlatformSupport.OnLoginNotify(ret);
        }
    }


}
