/*
 * Drives the activity's shared loading dialog from WebView page events. Each page start shows the
 * dialog, building a new one first if the field is null. Each page finish dismisses the dialog and
 * clears the field, so consecutive loads get fresh dialogs. Load errors are only logged, and URL
 * loading keeps the default handling.
 */
package com.callalin.npaccount;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.callalin.util.DebugLog;

class NPHelpCenterWebViewClient extends WebViewClient {

	final NPHelpCenterActivity activity;

	NPHelpCenterWebViewClient(NPHelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.e("HELPCENTER", "errorCode " + errorCode + " description " + description + " url " + failingUrl);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Only a dialog that is showing is dismissed. The field is cleared even if dismiss throws,
		// so the next page start builds a new dialog instead of reusing the failed one.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			try {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			} catch (Exception e) {
				activity.progressDialog = null;
				DebugLog.logDebug("NPBannerActivity DialogError : " + e.getMessage());
			}
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A null field means the previous load finished, so a new non-cancelable dialog with the
		// same loading message as the activity's is built before showing.
		if(activity.progressDialog==null) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setOwnerActivity(activity);
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.setMessage(activity.getString(R.string.progress_loading));
		}
		activity.progressDialog.show();
	}

}
