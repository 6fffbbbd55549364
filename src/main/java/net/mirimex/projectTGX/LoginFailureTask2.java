package net.mirimex.projectTGX;

class LoginFailureTask2 implements Runnable {
    final KakaoLoginCallback parent;
    final int resultCode;

    LoginFailureTask2(KakaoLoginCallback parent, int resultCode) {
        this.parent = parent;
        this.resultCode = resultCode;
    }

    public void run() {
        KakaoManager.loginCallback(false, resultCode);
    }
}
