/*
 * Hosts a web login page in a WebView and turns the page's final redirect into a result for the
 * shared NPAccount singleton. onCreate reads the start URL, client id and request type from the
 * intent and loads the page. The nested client then watches each navigation. For refresh-token
 * requests, a jump to the login host reports code -2. Otherwise a redirect whose URL starts with
 * "daum-" plus the client id is parsed and reported as 1 or -1, and the activity then finishes
 * with RESULT_OK. The client also shows a blocking progress dialog during loads and hides the view
 * on errors, reading and writing the activity's progressDialog and webViewErrorFlag fields
 * directly.
 */
package com.callalin.npaccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import kr.co.callalin.util.DebugLog;
import kr.co.callalin.npaccount.NPAccount;

public class NPDaumLoginWebActivity extends Activity {

    private String url;
    private TextView tvTitle;
    private String title;
    private WebView wv;
    ProgressDialog progressDialog;
    NPAccount npAccount;
    boolean webViewErrorFlag;
    String clientId;
    int requestType;

    @Override
    public void onBackPressed() {

        // Back first walks the WebView's own history and only closes the activity once no earlier
        // page is left.
        if(wv.canGoBack()) {
            wv.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("authURL");
        clientId = getIntent().getStringExtra("clientId");
        // A missing requestType extra falls back to the plain login type, so only an explicit
        // refresh-token type enables the login-host check in shouldOverrideUrlLoading.
        requestType = getIntent().getIntExtra("requestType",NPAccount.REQ_DAUM_CHANNEL_LOGIN_TYPE);
        title = "Daum Login";

        npAccount = NPAccount.getInstance();

        setContentView(R.layout.web);

        tvTitle = (TextView) findViewById(R.id.webtitle);

        if(title != null || !"".equals(title)) {
            tvTitle.setText(title);
        }

        // WebView Setting.
        wv = (WebView) findViewById(R.id.npweb_webview);
        // The client is a static nested class holding this activity, so it can reach the
        // package-private fields below without an implicit outer reference.
        wv.setWebViewClient(new NPWebViewClient(NPDaumLoginWebActivity.this));
        wv.setWebChromeClient(new WebChromeClient());
        wv.setVerticalScrollbarOverlay(true);

        WebSettings ws = wv.getSettings();

        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);

        // The dialog is only built here; it is first shown by onPageStarted, and
        // setCancelable(false) keeps the user from dismissing it while a page loads.
        progressDialog = new ProgressDialog(NPDaumLoginWebActivity.this);
        progressDialog.setOwnerActivity(NPDaumLoginWebActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_loading));

        Log.i("devuser","URL:"+url);

        wv.loadUrl(url);
    }

    public void webClose(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its owner activity is destroyed leaks its window, so it is
        // dismissed first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    static class NPWebViewClient extends WebViewClient {
        final NPDaumLoginWebActivity activity;

        NPWebViewClient(NPDaumLoginWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                try {
                    activity.progressDialog.dismiss();
                    // Nulling the field after dismissal, on both the normal and the exception
                    // path, makes the next onPageStarted build a fresh dialog.
                    activity.progressDialog = null;
                } catch (Exception ex) {
                    activity.progressDialog = null;
                    DebugLog.logDebug("NPWebActivity DialogError : " + ex.getMessage());
                }
            }

            // onReceivedError sets the flag and hides the view, so a failed load stays hidden here
            // instead of being shown half-loaded.
            if (!activity.webViewErrorFlag) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The error flag is cleared at the start of every load, so an error on an earlier page
            // does not keep a later, successful page hidden.
            activity.webViewErrorFlag = false;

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
            Log.e("HELPCENTER", "errorCode " + errorCode + " description " + description + " url " + failingUrl);
            activity.webViewErrorFlag = true;
            view.setVisibility(View.GONE);

            // Unsupported-scheme errors skip the alert but still leave the view hidden; other
            // errors show an alert titled with the error description.
            if (errorCode != WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                new android.app.AlertDialog.Builder(activity)
                        .setTitle(description)
                        .setPositiveButton("확 인", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create()
                        .show();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = false;

            // For refresh-token requests, any navigation to the login host reports code -2 with no
            // URI, and returning true stops the WebView from loading that page.
            if (activity.requestType == NPAccount.REQ_DAUM_CHANNEL_REFRESH_TOKEN_TYPE && url.startsWith("https://logins.daum.net")) {

                activity.npAccount.sendDaumChannelInfo(null,-2);

                activity.setResult(Activity.RESULT_OK);

                activity.finish();

                ret = true;

            }else if (url.startsWith("daum-"+activity.clientId)) {

                url = url.replace("#","?");

                Uri uri = Uri.parse(url);

                String access_token = uri.getQueryParameter("access_token");

                String expires_in = uri.getQueryParameter("expires_in");

                String error = uri.getQueryParameter("error");

                // Only the presence of the token is logged, never its value.
                Log.i("devuser","access_token received:"+(access_token != null));

                Log.i("devuser","expires_in:"+expires_in);

                // The code stays 1 unless an "error" parameter is present, which makes it -1; the
                // whole URI is passed on so the receiver can read the fields itself.
                int rtnCode = 1;

                if(error != null){
                    rtnCode = -1;
                }

                activity.npAccount.sendDaumChannelInfo(uri,rtnCode);

                activity.setResult(Activity.RESULT_OK);

                activity.finish();

                ret = true;

            } else {
                // Any other URL gets the default WebViewClient answer and loads inside this
                // WebView.
                ret = super.shouldOverrideUrlLoading(view, url);
            }

            return ret;
        }
    }

}
