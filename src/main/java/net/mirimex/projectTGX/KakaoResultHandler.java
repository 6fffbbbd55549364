package net.mirimex.projectTGX;

// Keeps a request's answer for the engine and tells it the request is done.
final class KakaoResultHandler {
    final int requestId;

    KakaoResultHandler(int requestId) {
        this.requestId = requestId;
    }

    void onResult(KakaoResult result) {
        KakaoManager.setLastResult(result.json == null ? null : result.json.toString());
        KakaoManager.dispatchCallback(requestId, result.success, result.errCode);
    }
}
