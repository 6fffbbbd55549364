/*
 * Each box is a native AlertDialog that cannot be cancelled, so the page's JsResult is settled
 * only through its buttons. Returning true tells the WebView that the box is handled here.
 */
package com.prinono.auth;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Shows the login page's JavaScript alert and confirm boxes
class AuthChromeClient extends WebChromeClient {
	final AuthWebDialog dialog;

	AuthChromeClient(AuthWebDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		new AlertDialog.Builder(dialog.getContext())
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, result))
				.setCancelable(false)
				.show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		// Confirm boxes give the same JsResult to separate OK and Cancel listeners.
		new AlertDialog.Builder(dialog.getContext())
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result))
				.setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(this, result))
				.setCancelable(false)
				.show();
		return true;
	}
}
