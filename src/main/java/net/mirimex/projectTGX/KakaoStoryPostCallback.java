/*
 * Reports a KakaoStory post's outcome to KakaoManager under the request id fixed when the post
 * began. Success also finishes the post screen, while an error leaves it open. Neither path stores
 * the JSON body.
 */
package net.mirimex.projectTGX;

import org.json.JSONObject;

final class KakaoStoryPostCallback extends com.prinono.auth.ApiCallback {
    final KakaoStoryActivity activity;
    final int requestId;

    KakaoStoryPostCallback(KakaoStoryActivity activity, int requestId) {
        super(activity.getApplicationContext());
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    protected void onSuccess(int httpStatus, int errCode, JSONObject jsonObject) {
        KakaoManager.dispatchCallback(requestId, true, errCode);
        activity.finish();
    }

    @Override
    protected void onError(int httpStatus, int errCode, JSONObject jsonObject) {
        KakaoManager.dispatchCallback(requestId, false, errCode);
    }
}
