/*
 * Logout result handler. On success it restarts the application; on error it reports failure with
 * errCode under the requestId of the KakaoLogoutTask that started the logout.
 */
package net.mirimex.projectTGX;

import android.content.Context;

import org.json.JSONObject;

class KakaoLogoutCallback extends com.prinono.auth.ApiCallback {
    final KakaoLogoutTask parent;
    KakaoLogoutCallback(KakaoLogoutTask parent, Context context) {
        super(context);
        this.parent = parent;
    }
    @Override
    protected void onSuccess(int httpStatus, int errCode, JSONObject jsonObject) {
        // Success sends no callback for requestId; only the error path does.
        ProjectTGX.restartApplication();
    }
    @Override
    protected void onError(int httpStatus, int errCode, JSONObject jsonObject) {
        KakaoManager.dispatchCallback(parent.requestId, false, errCode);
    }
}
