/*
 * Keeps the stored tokens in step with the session. Both are saved only when both are non-empty;
 * otherwise both are removed, so a single missing token clears the pair.
 */
package net.mirimex.projectTGX;

import android.text.TextUtils;

final class KakaoTokenSaver implements com.prinono.auth.KeyValueListener {
    @Override
    public void onValueChanged(final String accessToken, final String refreshToken) {
        // TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken)) {
            KakaoManager.saveAccessToken(accessToken);
            KakaoManager.saveRefreshToken(refreshToken);
        } else {
            KakaoManager.removeAccessToken();
            KakaoManager.removeRefreshToken();
        }
    }
}
