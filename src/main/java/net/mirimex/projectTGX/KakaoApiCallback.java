/*
 * Adapts the ApiCallback's two outcomes into a single KakaoResult for a KakaoResultHandler. The
 * first constructor argument marks success; the status, error code and JSON are passed through
 * unchanged.
 */
package net.mirimex.projectTGX;

import android.content.Context;

import org.json.JSONObject;

final class KakaoApiCallback extends com.prinono.auth.ApiCallback {
    final KakaoResultHandler callback;

    KakaoApiCallback(Context context, KakaoResultHandler callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onSuccess(int httpStatus, int errCode, JSONObject jsonObject) {
        // A null handler is allowed; in that case the result is simply dropped.
        if (callback != null)
            callback.onResult(new KakaoResult(true, httpStatus, errCode, jsonObject));
    }

    @Override
    protected void onError(int httpStatus, int errCode, JSONObject jsonObject) {
        if (callback != null)
            callback.onResult(new KakaoResult(false, httpStatus, errCode, jsonObject));
    }
}
