package net.mirimex.projectTGX;

import android.content.Context;

import org.json.JSONObject;

class KakaoLogoutCallback extends com.b.a.aa {
    final KakaoLogoutTask parent;
    KakaoLogoutCallback(KakaoLogoutTask parent, Context context) {
        super(context);
        this.parent = parent;
    }
    @Override
    protected void a(int httpStatus, int errCode, JSONObject jsonObject) {
        ProjectTGX.restartApplication();
    }
    @Override
    protected void b(int httpStatus, int errCode, JSONObject jsonObject) {
        KakaoManager.dispatchCallback(parent.requestId, false, errCode);
    }
}
