/*
 * Sends message to receiverId through KakaoManager.kakaoSession.sendMessage, with the app context,
 * a KakaoRequestCallback built from this task, a false flag and KakaoManager.getMeataInfo();
 * requestId stays on the task the callback receives.
 */
package net.mirimex.projectTGX;

final class KakaoRequestTask implements Runnable {
    final int requestId;
    final String receiverId;
    final String message;

    KakaoRequestTask(int requestId, String receiverId, String message) {
        this.requestId = requestId;
        this.receiverId = receiverId;
        this.message = message;
    }

    @Override
    public void run() {
        KakaoManager.kakaoSession.sendMessage(KakaoManager.getAppContext(), new KakaoRequestCallback(this, KakaoManager.getAppContext()), receiverId, false, message, KakaoManager.getMeataInfo());
    }
}
