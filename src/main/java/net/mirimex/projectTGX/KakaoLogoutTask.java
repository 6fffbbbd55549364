/*
 * Starts a session logout using an app-context callback. The requestId lets KakaoLogoutCallback
 * report a failure back to the caller.
 */
package net.mirimex.projectTGX;

final class KakaoLogoutTask implements Runnable {
    final int requestId;

    KakaoLogoutTask(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public void run() {
        KakaoManager.kakaoSession.logout(new KakaoLogoutCallback(this, KakaoManager.getAppContext()));
    }
}
