package com.callalin.npaccount;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.callalin.util.DebugLog;

class NPBannerWebViewClient extends WebViewClient {
	final NPFullBannerActivity	activity;

	NPBannerWebViewClient(NPFullBannerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			try {
				activity.progressDialog.dismiss();
				// Nulling after dismiss makes the next onPageStarted build a fresh dialog instead
				// of reusing this one.
				activity.progressDialog = null;
			} catch (Exception ex) {
				activity.progressDialog = null;
				DebugLog.logDebug("NPBannerActivity DialogError : " + ex.getMessage());
			}
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setOwnerActivity(activity);
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.setMessage(activity.getString(R.string.progress_loading));
		}

		activity.progressDialog.show();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.e("BANNERERROR", "errorCode " + errorCode + " description " + description + " url " + failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean ret = false;

		// Matched by prefix; returning true keeps the WebView from navigating to the custom
		// scheme. This path passes 0 to clickBanner, while the activity's go button passes 1.
		if (url.startsWith("npbanner://clickimg")) {
			if (activity.currentBannerIdx < activity.bannerList.size()) {
				activity.npAccount.clickBanner(activity, activity.bannerList.get(activity.currentBannerIdx), 0);
			}
			
			ret = true;
		}else {
			ret = super.shouldOverrideUrlLoading(view, url);
		}
		
		return ret;
	}
}
