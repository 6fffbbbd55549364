/*
 * Queued on the GL thread by KakaoLoginCallback.onError; it reports a failed login to
 * KakaoManager.loginCallback as false with the error code.
 */
package net.mirimex.projectTGX;

class LoginFailureTask implements Runnable {
    final KakaoLoginCallback parent;
    final int resultCode;

    LoginFailureTask(KakaoLoginCallback parent, int resultCode) {
        this.parent = parent;
        this.resultCode = resultCode;
    }

    public void run() {
        KakaoManager.loginCallback(false, resultCode);
    }
}
