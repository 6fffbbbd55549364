/*
 * Queued on the GL thread by KakaoLoginCallback.onSuccess; it reports a successful login to
 * KakaoManager.loginCallback as true with the error code.
 */
package net.mirimex.projectTGX;

class LoginSuccessTask implements Runnable {
    final KakaoLoginCallback parent;
    final int resultCode;
    LoginSuccessTask(KakaoLoginCallback parent, int resultCode) {
        this.parent = parent;
        this.resultCode = resultCode;
    }

    public void run() {
        KakaoManager.loginCallback(true, resultCode);
    }
}
