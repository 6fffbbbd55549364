/*
 * Forwards an unlink answer to KakaoManager.dispatchCallback under the parent task's requestId,
 * read when the answer arrives. httpStatus and the JSON body are dropped, and unlike
 * KakaoResultHandler it stores no last result.
 */
package net.mirimex.projectTGX;

import android.content.Context;

import org.json.JSONObject;

class KakaoUnlinkCallback extends com.prinono.auth.ApiCallback {
    final KakaoUnlinkTask parent;

    KakaoUnlinkCallback(KakaoUnlinkTask parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void onSuccess(int httpStatus, int errCode, JSONObject jsonObject) {
        KakaoManager.dispatchCallback(parent.requestId, true, errCode);
    }

    @Override
    protected void onError(int httpStatus, int errCode, JSONObject jsonObject) {
        KakaoManager.dispatchCallback(parent.requestId, false, errCode);
    }
}
