/*
 * Watches navigation in the login dialog's WebView and ends the dialog once the page redirects to
 * the configured redirect URI or fails to load. The outcome goes to the dialog's handler: what 1
 * with the tokens on success, what 2 with the default error otherwise. A progress dialog, created
 * on first use, shows while pages load.
 */
package com.prinono.auth;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

// Follows the login page; its redirect to the redirect URI carries the tokens
class AuthWebViewClient extends WebViewClient {
	final AuthWebDialog dialog;

	AuthWebViewClient(AuthWebDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String redirectUri = AppConfig.getInstance().getRedirectUri();
		// A prefix match; any other URL returns false so the WebView keeps loading it itself.
		if (url == null || !url.startsWith(redirectUri)) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String accessToken = uri.getQueryParameter("access_token");
		String refreshToken = uri.getQueryParameter("refresh_token");
		// A missing or empty access_token is reported as a failure with HTTP status 200 and local
		// status -500, even though the redirect arrived.
		if (TextUtils.isEmpty(accessToken)) {
			Logger.getInstance().warn("login failed: " + uri.getQueryParameter("error"));
			finish(Message.obtain(dialog.handler, 2, 200, -500, ErrorMessages.getDefaultError()));
			return true;
		}
		// The tokens are stored, and the listener told, before the success message is sent.
		AppConfig.getInstance().setTokens(accessToken, refreshToken);
		JSONObject result = new JSONObject();
		try {
			result.put("status", 0);
			result.put("access_token", accessToken);
			result.put("refresh_token", refreshToken);
		} catch (JSONException e) {
			Logger.getInstance().error(e);
		}
		finish(Message.obtain(dialog.handler, 1, 200, 0, result));
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Created on the first page load and reused after that, so each later page shows the same
		// dialog again.
		if (dialog.progressDialog == null) {
			dialog.progressDialog = new ProgressDialog(dialog.getContext());
			dialog.progressDialog.setMessage("Loading...");
		}
		dialog.progressDialog.show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (dialog.progressDialog != null) {
			dialog.progressDialog.dismiss();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Logger.getInstance().warn("login page error: " + description);
		// A load error has no HTTP status, so arg1 is 0; the local status is -500 as for other
		// failures.
		finish(Message.obtain(dialog.handler, 2, 0, -500, ErrorMessages.getDefaultError()));
	}

	private void finish(Message message) {
		dialog.handler.sendMessage(message);
		if (dialog.progressDialog != null) {
			dialog.progressDialog.dismiss();
		}
		// The result message is queued before the dialog closes, so the handler gets it even
		// though the dialog goes away.
		dialog.dismiss();
	}
}
