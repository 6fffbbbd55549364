/*
 * Applies a NoticeWebViewPoster's margins, width and height to ProjectTGX.noticeWebView, loads its
 * url and makes the view visible.
 */
package net.mirimex.projectTGX;

import android.view.View;
import android.view.ViewGroup;

class NoticeWebViewUpdater implements Runnable {
    final NoticeWebViewPoster source;

    NoticeWebViewUpdater(NoticeWebViewPoster source) {
        this.source = source;
    }

    public void run() {
        // The cast assumes the view's layout params are MarginLayoutParams; the same object is
        // changed and set back so the new margins and size take effect.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ProjectTGX.noticeWebView.getLayoutParams();
        params.leftMargin = source.leftMargin;
        params.topMargin = source.topMargin;
        params.width = source.width;
        params.height = source.height;
        ProjectTGX.noticeWebView.setLayoutParams(params);
        ProjectTGX.noticeWebView.loadUrl(source.url);
        ProjectTGX.noticeWebView.setVisibility(View.VISIBLE);
    }
}
