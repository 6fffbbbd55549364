package net.mirimex.projectTGX;

final class KakaoRequestTask implements Runnable {
    final int requestId;
    final String param;
    final String extraParam;

    KakaoRequestTask(int requestId, String param, String extraParam) {
        this.requestId = requestId;
        this.param = param;
        this.extraParam = extraParam;
    }

    @Override
    public void run() {
        KakaoManager.kakaoSession.sendMessage(KakaoManager.getAppContext(), new KakaoRequestCallback(this, KakaoManager.getAppContext()), param, false, extraParam, KakaoManager.getMeataInfo());
    }
}
