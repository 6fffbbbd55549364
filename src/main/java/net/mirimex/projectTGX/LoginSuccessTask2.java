package net.mirimex.projectTGX;

class LoginSuccessTask2 implements Runnable {
    final KakaoLoginCallback parent;
    final int resultCode;
    LoginSuccessTask2(KakaoLoginCallback parent, int resultCode) {
        this.parent = parent;
        this.resultCode = resultCode;
    }

    public void run() {
        KakaoManager.loginCallback(true, resultCode);
    }
}
