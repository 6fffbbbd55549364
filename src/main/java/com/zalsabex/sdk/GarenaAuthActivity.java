/*
 * Shows the login page in a WebView, built from the request taken from the Intent, and watches
 * every navigation for the redirect URI. When the redirect appears, its query string becomes the
 * Activity result. access_denied gives a cancel, any other error or a missing token gives an error
 * code, and a good token gives RESULT_OK with a serialized Result. The Activity then finishes.
 */
package com.zalsabex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalsabex.sdk.data.AuthToken;
import com.zalsabex.sdk.data.TokenProvider;
import com.zalsabex.sdk.request.ResponseType;
import com.ixtefen.game.montw.R$string;
import com.ixtefen.pay.android.GGErrorCode;

/** The platform's web login page; answers with "garena_auth_result" when the page redirects back. */
public class GarenaAuthActivity extends Activity {

    private AuthClient.AuthClientRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R$string.zalsabex_sdk_label_garena_login);
        // The request must arrive under garena_request_info; without it, request is null and
        // building the page URL throws.
        request = (AuthClient.AuthClientRequest) getIntent().getSerializableExtra("garena_request_info");

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for the redirect stops the WebView from loading it.
                return handleRedirect(url);
            }
        });
        setContentView(webView);
        webView.loadUrl(Uri.parse(SDKConstants.getLoginPageUrl()).buildUpon()
                .appendQueryParameter("client_id", request.getApplicationId())
                .appendQueryParameter("redirect_uri", SDKConstants.REDIRECT_URI)
                .appendQueryParameter("response_type", ResponseType.TOKEN.getStringValue())
                .build().toString());
    }

    boolean handleRedirect(String url) {
        if (!url.startsWith(SDKConstants.REDIRECT_URI)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String error = uri.getQueryParameter("error");
        String accessToken = uri.getQueryParameter("access_token");
        if ("access_denied".equals(error)) {
            setResult(RESULT_CANCELED);
        }
        else if (error != null || accessToken == null) {
            // The error code itself is used as the result code.
            setResult(GGErrorCode.UNKNOWN_ERROR.getCode());
        }
        else {
            AuthToken token = new AuthToken(accessToken, TokenProvider.GARENA);
            token.setRefreshToken(uri.getQueryParameter("refresh_token"));
            // expiry_time must be present and numeric; a missing or non-numeric value makes
            // parseInt throw.
            token.setExpiryTimestamp(Integer.parseInt(uri.getQueryParameter("expiry_time")));
            token.setOpenId(uri.getQueryParameter("open_id"));
            setResult(RESULT_OK, new Intent().putExtra("garena_auth_result", AuthClient.Result.createTokenResult(request, token)));
        }
        finish();
        return true;
    }
}
