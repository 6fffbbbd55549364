/*
 * Clears noticeWebView by loading about:blank, then hides it with GONE so it takes no layout
 * space.
 */
package net.mirimex.projectTGX;

import android.view.View;

class BlankPageUpdater implements Runnable {
    final BlankPagePoster source;

    BlankPageUpdater(BlankPagePoster source) {
        this.source = source;
    }

    public void run() {
        ProjectTGX.noticeWebView.loadUrl("about:blank");
        ProjectTGX.noticeWebView.setVisibility(View.GONE);
    }
}
