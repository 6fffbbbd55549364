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
        if (exception == null) {
            if (session != null) {
                switch (session.getSessionStatus()) {
                    case TOKEN_AVAILABLE: {
                        GGPlatformSupport.OnLoginNotify(GGMobileGamePlatform.tokenToLoginRect(session));
                        break;
                    }
                    case CLOSED_WITH_ERROR:
                    case INSPECTION_WITH_ERROR:
                    case CLOSED: {

                        LoginRet l = new LoginRet();
                        l.flag = session.getErrorCode();
                        BBLogger.e("ndk_login_auth_callback error %d flag %d", session.getPlatform(), l.flag);
                        GGPlatformSupport.OnLoginNotify(l);
                        break;
                    }

                    case CLOSED_WITH_BIND_FAIL: {

                        LoginRet l = new LoginRet();
                        if (StringUtils.isEmpty(PersistantCache.getInstance().getGuestUID())) {
                            l.flag = GGErrorCode.GUEST_ACCOUNT_INVALID.getCode();
                        }
                        else {
                            l.flag = GGErrorCode.BIND_FAILED.getCode();
                        }

                        BBLogger.e("ndk_bind_fail_error %d flag %d", session.getPlatform(), l.flag);
                        GGPlatformSupport.OnLoginNotify(l);
                        break;
                    }

                    default:
                        break;
                }
            }
            else {
                GGPlatformSupport.OnLoginNotify(GGMobileGamePlatform.tokenToLoginRect(null));
            }
        }
        else {
            LoginRet l = new LoginRet();
            l.flag = GGErrorCode.UNKNOWN_ERROR.getCode();
            GGPlatformSupport.OnLoginNotify(l);
        }
    }


}
