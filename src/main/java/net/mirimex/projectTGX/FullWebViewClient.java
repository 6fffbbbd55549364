/*
 * Navigation client for FullWebViewActivity. It keeps every link inside the same WebView and
 * clears the cache after each page finishes loading.
 */
package net.mirimex.projectTGX;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FullWebViewClient extends WebViewClient {

    final FullWebViewActivity activity;
    FullWebViewClient(FullWebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Passing true also deletes disk cache files, so later loads fetch from the network.
        view.clearCache(true);
    }
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl stops the system from handling the URL outside this view.
        view.loadUrl(url);
        return true;
    }
}
