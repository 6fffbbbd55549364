/*
 * Shows a full-screen dialog holding a WebView that loads a login page URL built by chained
 * setBaseUrl and addParam calls. The URL must be complete before show(), because onCreate runs on
 * first show and loads it. onCreate also optionally decorates the title bar and attaches web and
 * chrome clients that get this dialog. The back key walks the WebView's history first; when there
 * is none, it reports an error to the ApiCallback handler before the default dialog handling runs.
 */
package com.prinono.auth;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.InputStream;
import java.util.List;

class AuthWebDialog extends Dialog {
    ApiCallback handler;
    String title;
    ProgressDialog progressDialog;
    WebView webView;

	public AuthWebDialog(Context context, ApiCallback handler, String title) {
		super(context, android.R.style.Theme_Black);
		this.handler = handler;
		this.title = title;
	}
		
	/**
	 * Scans every installed application; String.matches treats pkgName as a regular expression
	 * that must match the whole package name.
	 */
	final boolean isPackageInstalled(String pkgName) {
        final PackageManager pm = getContext().getPackageManager();
        List<ApplicationInfo> infoList = pm.getInstalledApplications(0);
        for (ApplicationInfo info : infoList) {
            if (info.packageName.matches(pkgName)) return true;
        }
        return false;
	}

    private String url;
    public AuthWebDialog setBaseUrl(String url) {
    	// Appends the query separator so each addParam can add key=value& directly; it must be
    	// called before addParam, or the string starts from null.
    	this.url = url  + "?";
    	return this;
    }
    
    public AuthWebDialog addParam(String key, String value) {
    	// Key and value go in verbatim, and each pair ends in &; e.g. base h followed by
    	// addParam(a, 1) gives h?a=1&.
    	this.url += (key+"="+value+"&");
    	return this;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        if (title != null && !TextUtils.isEmpty(title)) {
            // Any failure in finding the title view or loading the image is only logged, and the
            // finally block still sets the title text.
            try {
                ViewParent parent = getWindow().findViewById(android.R.id.title).getParent();
                InputStream in = getClass().getResourceAsStream("/bg_tab_indicator.png");
                final Drawable icon = Drawable.createFromStream(in, title);
                if (in != null) {
                    in.close();
                }
                ((View) parent).setBackgroundDrawable(icon);
            } catch (Exception ie) {
                Logger.getInstance().error(ie);
            } finally {
                setTitle(title);
            }
        }

		webView = new WebView(getContext());
		webView.setWebViewClient(new AuthWebViewClient(this));
        webView.setWebChromeClient(new AuthChromeClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        webView.loadUrl(this.url);

        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        addContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the WebView's pages. With no history, it posts what 2 with
        // arg1 200 and arg2 -500, as the callbacks here do for errors, and still falls through to
        // the default dialog handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else if (handler != null) {
                handler.sendMessage(
                        Message.obtain(handler, 2, 200, -500, ErrorMessages.getFallbackError()));
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
