/*
 * Carries a login outcome and, when run, forwards it to KakaoManager.loginCallback. Unlike
 * KakaoCallbackTask, it needs no callback id.
 */
package net.mirimex.projectTGX;

final class KakaoLoginCallbackTask implements Runnable {
    final boolean success;
    final int resultCode;

    KakaoLoginCallbackTask(boolean success, int resultCode) {
        this.success = success;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        KakaoManager.loginCallback(success, resultCode);
    }
}
