/*
 * Navigation client for the game's web view. It opens every link in the same view, clears the
 * cache once each page finishes, and shows an error alert when a load fails.
 */
package net.mirimex.projectTGX;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProjectWebViewClient extends WebViewClient {
    final ProjectTGX game;

    ProjectWebViewClient(ProjectTGX game) {
        this.game = game;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.clearCache(true);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Posted rather than shown directly, so the dialog is built on mainHandler's thread.
        ProjectTGX.mainHandler.post(new PageLoadErrorDialog(this));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
