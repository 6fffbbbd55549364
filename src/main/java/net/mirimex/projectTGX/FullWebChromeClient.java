/*
 * Chrome client for FullWebViewActivity. It logs each JavaScript alert message, then defers to the
 * default WebChromeClient handling to show the alert.
 */
package net.mirimex.projectTGX;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FullWebChromeClient extends WebChromeClient {
    final FullWebViewActivity activity;

    FullWebChromeClient(FullWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Logged under the FullWebViewActivity tag so these lines group with that activity's
        // output.
        Log.d("FullWebViewActivity", "onJsAlert message=" + message);
        return super.onJsAlert(view, url, message, result);
    }
}
