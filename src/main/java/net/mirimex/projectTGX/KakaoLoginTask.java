/*
 * Starts a KakaoManager.kakaoSession login on ProjectTGX.currentActivity, with a
 * KakaoLoginCallback that keeps requestId for its follow-up call.
 */
package net.mirimex.projectTGX;

final class KakaoLoginTask implements Runnable {
    final int requestId;

    KakaoLoginTask(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public void run() {
        KakaoManager.kakaoSession.login(ProjectTGX.currentActivity, new KakaoLoginCallback(this, KakaoManager.getAppContext()));
    }
}
