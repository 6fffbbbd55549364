/*
 * Starts unregistering the session, passing a KakaoUnlinkCallback built from this task and the app
 * context.
 */
package net.mirimex.projectTGX;

final class KakaoUnlinkTask implements Runnable {
    final int requestId;

    KakaoUnlinkTask(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public void run() {
        KakaoManager.kakaoSession.unregister(new KakaoUnlinkCallback(this, KakaoManager.getAppContext()));
    }
}
