/*
 * Bridges a KakaoManager.kakaoSession login result back to the game: success and error each queue
 * a task on the Cocos GL thread that calls KakaoManager.loginCallback with the error code.
 */
package net.mirimex.projectTGX;

import android.content.Context;

import org.json.JSONObject;

class KakaoLoginCallback extends com.prinono.auth.ApiCallback {
    final KakaoLoginTask parent;

    KakaoLoginCallback(KakaoLoginTask parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void onSuccess(int httpStatus, int errCode, JSONObject jsonObject) {
        ProjectTGX.cocosActivity.runOnGLThread(new LoginSuccessTask(this, errCode));
        // Made on this thread right after the task is queued, using the id of the login request
        // that created this callback.
        KakaoManager.localUser(parent.requestId);
    }

    @Override
    protected void onError(int httpStatus, int errCode, JSONObject jsonObject) {
        ProjectTGX.cocosActivity.runOnGLThread(new LoginFailureTask(this, errCode));
    }
}
