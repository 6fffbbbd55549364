/*
 * Reports a request's result to KakaoManager.dispatchCallback under the requestId of the issuing
 * KakaoRequestTask. Both outcomes pass errCode; httpStatus and the JSON body are dropped.
 */
package net.mirimex.projectTGX;

import android.content.Context;

import org.json.JSONObject;

class KakaoRequestCallback extends com.prinono.auth.ApiCallback {
    final KakaoRequestTask parent;

    KakaoRequestCallback(KakaoRequestTask parent, Context context) {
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
