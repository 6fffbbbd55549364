/*
 * Shows one web page full screen. It builds a WebView with JavaScript on, attaches its own web and
 * chrome clients, and loads the address from the EXTRA_URL extra.
 */
package net.mirimex.projectTGX;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class FullWebViewActivity extends Activity {
    /**
     * ProjectTGX.openFullWebView stores the address under this key.
     */
    static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new FullWebViewClient(this));
        webView.setWebChromeClient(new FullWebChromeClient(this));
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
