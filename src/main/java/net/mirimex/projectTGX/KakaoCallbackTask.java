/*
 * Holds one request's id, success flag and result code so they can be delivered later, on
 * whichever thread runs this task, to KakaoManager.runAndRemoveCallback.
 */
package net.mirimex.projectTGX;

final class KakaoCallbackTask implements Runnable {
    final int callbackId;
    final boolean success;
    final int resultCode;

    KakaoCallbackTask(int callbackId, boolean success, int resultCode) {
        this.callbackId = callbackId;
        this.success = success;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        KakaoManager.runAndRemoveCallback(callbackId, success, resultCode);
    }
}
