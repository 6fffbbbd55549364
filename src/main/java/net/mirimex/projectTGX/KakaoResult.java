/*
 * Final-field record of one Kakao API answer, which KakaoResultHandler turns into stored JSON text
 * and an engine callback.
 */
package net.mirimex.projectTGX;

import org.json.JSONObject;

final class KakaoResult {
    final boolean success;
    final int httpStatus;
    final int errCode;
    final JSONObject json;

    KakaoResult(boolean success, int httpStatus, int errCode, JSONObject json) {
        this.success = success;
        this.httpStatus = httpStatus;
        this.errCode = errCode;
        this.json = json;
    }
}
