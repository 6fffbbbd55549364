/*
 * Shows a web page, taken from the launching intent's "url" extra, in a JavaScript-enabled
 * WebView, and back presses step through the page history before leaving. A loading dialog is
 * shared with the page client, which shows it and dismisses it around each load.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import kr.co.callalin.npaccount.NPAccount;

public class NPHelpCenterActivity extends Activity {

	private WebView wv;
	/**
	 * Package-visible so the WebView client can show, dismiss and replace it. It is null after a
	 * load finishes until the next page starts.
	 */
	ProgressDialog progressDialog;
	private NPAccount npAccount;

	public void helpCenterClose(View v) {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back steps through the pages visited in the WebView first, and the activity closes only
		// when there is no history.
		if(wv.canGoBack()) {
			wv.goBack();
		} else {
			super.onBackPressed();	
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpcenter);
		
		npAccount = NPAccount.getInstance(this);
		
		final Intent intent = getIntent();
		String url = intent.getStringExtra("url");

		wv = (WebView) findViewById(R.id.nphelpcenter_webview);
		wv.setWebViewClient(new NPHelpCenterWebViewClient(NPHelpCenterActivity.this));
		wv.setWebChromeClient(new WebChromeClient());
		wv.setVerticalScrollbarOverlay(true);
		WebSettings set = wv.getSettings();
		set.setJavaScriptEnabled(true);
		set.setUseWideViewPort(true);
		set.setLoadWithOverviewMode(true);

		// Built but not shown here; the client's onPageStarted shows it once loadUrl begins.
		progressDialog = new ProgressDialog(this);
		progressDialog.setOwnerActivity(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(this.getString(R.string.progress_loading));
		wv.loadUrl(url);
		
	}
	
}
