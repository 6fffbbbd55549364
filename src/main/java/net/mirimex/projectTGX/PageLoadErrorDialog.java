/*
 * Shows an alert on currentActivity saying the terms page failed to load, with a single confirm
 * button. ProjectWebViewClient posts it to mainHandler when a load error occurs.
 */
package net.mirimex.projectTGX;

import android.app.AlertDialog;

class PageLoadErrorDialog implements Runnable {
    final ProjectWebViewClient client;
    PageLoadErrorDialog(ProjectWebViewClient client){
        this.client = client;
    }
    public void run() {
        new AlertDialog.Builder(ProjectTGX.currentActivity)
                .setTitle("페이지 로드 실패")
                .setMessage("약관을 읽어오는데 실패 했습니다.")
                .setPositiveButton("확인", new PageLoadErrorOkListener(this))
                .show();
    }
}
