/*
 * Runs account web pages (real-name auth, join, join auth, find ID, find password) inside a
 * WebView. A subclass calls one init method after onCreate, and that method sets up the WebView
 * and loads or posts a page. initNXJoin chains two requests through the shared account: the
 * service-info reply sets serviceATLLevel, then the encrypt reply builds the join URL on the UI
 * thread. The inner WebViewClient shows and hides the progress dialog and catches custom-scheme
 * URLs: these open a child auth activity, close this one, or return query data as RESULT_OK.
 * onActivityResult turns that returned query into an escaped JavaScript callback on the page.
 */
package kr.co.callalin.npaccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.callalin.npaccount.request.NPEncryptForJoinNXKWithGPlus;
import kr.co.callalin.npaccount.request.NPGetSvcInfoRequest;
import kr.co.callalin.npaccount.resultset.NPNXKEncryptResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPServiceInfoResult;
import kr.co.callalin.npaccount.resultset.NPServiceInfoResultSet;

public abstract class NPNXJoinWebActivity extends Activity {
	
	public WebView webview;
	public ProgressDialog progress;
	public NPAccount account;
	/**
	 * Set by the service-info reply before the encrypt request is sent. A value of 2 gives
	 * needverify=1 in the join URL and any other value gives 0; a failed lookup stores 1.
	 */
	int serviceATLLevel = 0;
	
	public static String EMAIL = "email";
	public static String NICKNAME = "nickname";
	/**
	 * Callers must put the birthday extra under this constant's exact value.
	 */
	public static String BIRTHDAY = "birtyday";
	
	
	/**
	 * Every init method calls this first. The client callbacks touch progress, which onCreate
	 * creates, so init methods must run after onCreate.
	 */
	private void initWebView() {
		this.webview.getSettings().setJavaScriptEnabled(true);
		this.webview.setWebViewClient(new NXJoinWebViewClient(this));
		this.webview.setWebChromeClient(new WebChromeClient());
		WebSettings ws = this.webview.getSettings();
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		
	}

	/**
	 * Keeps only the values, in order, and drops the keys; pieces that do not split into exactly
	 * two parts are skipped. For example "f=cb&x&a=1&b=c=d" gives ["cb","1"], and "" gives an
	 * empty list. Values stay URL-encoded.
	 */
	public static ArrayList<String> parseQueryString(String query) {
		ArrayList<String> ret = new ArrayList<String>();
		String[] keyValues = query.split("&");

		for (int i = 0; i < keyValues.length; ++i) {
			String[] keyvalue = keyValues[i].split("=");

			if (keyvalue.length != 2)
				continue;

			ret.add(keyvalue[1]);
		}
		return ret;
	}
	
	public void initNXAuth() {
		this.initWebView();
		// The appcrypt extra is appended as-is; a missing extra becomes the text "null".
		String url = "https://member.account.example/mobile/verify/realname.aspx?pagetype=2&appcrypt=" + this.getIntent().getStringExtra("appcrypt");
		this.webview.loadUrl(url);
	}
	
	public void initNXJoin() {
		this.initWebView();
		
		// Shown before the requests start; onPageFinished or the failure branch dismisses it.
		progress.show();
		Intent intent = this.getIntent();
		final String email = intent.getStringExtra(NPNXJoinWebActivity.EMAIL);
		final String nickname = intent.getStringExtra(NPNXJoinWebActivity.NICKNAME);
		final String birthday = intent.getStringExtra(NPNXJoinWebActivity.BIRTHDAY);
		
		final NPEncryptForJoinNXKWithGPlus encryptRequest = new NPEncryptForJoinNXKWithGPlus(new NPAccount.NPListener() {
			@Override
			public void onResult(final NPResult npResult) {

				// WebView calls, finish and the toast are posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						NPNXKEncryptResult joinNXKWithGPlusResult = (NPNXKEncryptResult) npResult;
						if (joinNXKWithGPlusResult.errorCode == 0) {

							String joinURL = "https://member.account.example/mobile/join/mobilejoin.aspx?accesscode=218&pagetype=2&needverify="
									+ (serviceATLLevel == 2 ? "1" : "0")
									+ "&appcrypt="
									+ joinNXKWithGPlusResult.result.encrypt;
							webview.loadUrl(joinURL);
						} else {
							// The toast uses the application context so it still shows after
							// finish.
							progress.dismiss();
							finish();
							Toast.makeText(getApplicationContext(), joinNXKWithGPlusResult.errorText, Toast.LENGTH_SHORT).show();
						}
					}
				});

			}
		});
		// Sent first; its listener sends the encrypt request, so serviceATLLevel is set before the
		// join URL reads it.
		NPGetSvcInfoRequest request = new NPGetSvcInfoRequest(new NPAccount.NPListener() {
			public void onResult(NPResult npResult) {
				NPServiceInfoResult result = (NPServiceInfoResult) npResult;
				NPServiceInfoResultSet data = result.result;
				
				// data is read only when errorCode is 0.
				if (npResult.errorCode == 0) {
					serviceATLLevel = data.nxkATL;
				} else {
					serviceATLLevel = 1;
				}
				encryptRequest.set(email, nickname, birthday);
				
				account.sendRequest(encryptRequest);
			}
		});
		this.account.sendRequest(request);
	}
	
	/**
	 * Expects the url and postdata extras that the authpopup branch puts; the body is posted as
	 * default-charset bytes.
	 */
	public void initNXJoinAuth() {
		this.initWebView();
		Intent intent = this.getIntent();
		String url = intent.getStringExtra("url");
		String postdata = intent.getStringExtra("postdata");
		this.webview.postUrl(url, postdata.getBytes());
	}
	
	public void initSearchID() {
		this.initWebView();
		this.webview.loadUrl("https://member.account.example/mobile/find/findid.aspx?pagetype=2");
	}
	
	public void initSearchPW() {
		this.initWebView();
		this.webview.loadUrl("https://member.account.example/mobile/find/findpwd.aspx?pagetype=2");
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 로딩 다이얼로그
		this.progress = new ProgressDialog(this);
		this.progress.setMessage(this.loadingMessage());
		this.progress.setCancelable(true);
		this.progress.setOwnerActivity(this);

		this.account = NPAccount.getInstance();
	}
	
	public abstract String loadingMessage();

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult", "result");
		if (resultCode == RESULT_OK) {
			String query = data.getStringExtra("retData");
			Log.e("PAPA", query);
			ArrayList<String> result = NPNXJoinWebActivity.parseQueryString(query);
			String funcName = Uri.decode(result.get(0));
			// Stops unless the decoded name has only letters, digits, '_', '$' or '.', so the
			// built script cannot carry other syntax.
			if (!isCallbackName(funcName))
				return;
			String call = "javascript:" + funcName;
			call += "(";
			for (int i = 1; i < result.size(); ++i) {
				call += toJsString(result.get(i));
				if (i + 1 < result.size())
					call += ",";
			}
			call += ");";

			webview.loadUrl(call);
		}
	}
	
	/**
	 * Accepts ASCII only; null or empty names are rejected.
	 */
	private static boolean isCallbackName(String name) {
		if (name == null || name.length() == 0)
			return false;
		for (int i = 0; i < name.length(); ++i) {
			char c = name.charAt(i);
			boolean ok = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9') || c == '_' || c == '$' || c == '.';
			if (!ok)
				return false;
		}
		return true;
	}

	private static String toJsString(String value) {
		String decoded = Uri.decode(value);
		StringBuilder sb = new StringBuilder(decoded.length() + 2);
		sb.append('\'');
		for (int i = 0; i < decoded.length(); ++i) {
			char c = decoded.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
				sb.append(c);
			else
				sb.append(String.format("\\u%04x", (int) c));
		}
		sb.append('\'');
		return sb.toString();
	}

	@Override
	public void onBackPressed() {
		// Back is passed to the page script; the activity does not finish here, and the page
		// leaves through the webviewclose URL.
		webview.loadUrl("javascript:MFW.Back();");
	}

	/**
	 * Calls reach the outer activity both through activity and through NPNXJoinWebActivity.this;
	 * initWebView passes the same object.
	 */
	public class NXJoinWebViewClient extends WebViewClient {
		private NPNXJoinWebActivity activity;
		private String authpopupPrefix = "nxp://authpopup/?openurl=";
		private String webviewClosePrefix = "nxp://webviewclose";
		private String authSuccessPrefix = "nxp://authsuccess/?callbackfunc=";
		private String userverifySuccessPrefix = "nxp://realnamesuccess";

		public NXJoinWebViewClient(NPNXJoinWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (this.activity.progress.isShowing())
				this.activity.progress.dismiss();
			Log.e("EEE", url);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (this.activity.progress.isShowing() == false)
				this.activity.progress.show();

			Log.e("SSS", url);

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			if (this.activity.progress.isShowing())
				this.activity.progress.dismiss();
			Log.e("ERROR", errorCode + " " + description + " " + failingUrl);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@SuppressLint("NewApi")
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			Log.e("ERROR2", error.toString());
			// Any certificate error cancels the load.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("TTT", url);
			// Splits at the first '?' after the prefix. For example "x/p?protocol=webkit&a=1"
			// gives pageUrl "x/p" and postdata "&a=1". replace removes every match of the text,
			// not just the leading one.
			if (url.startsWith(this.authpopupPrefix)) {
				String openUrl = url.replace(this.authpopupPrefix, "");
				int queryStart = openUrl.indexOf("?");
				String pageUrl = openUrl.substring(0, queryStart);
				String query = openUrl.substring(queryStart + 1);
				String postdata = query.replace("protocol=webkit", "");
				Log.e("TTT2", pageUrl);
				Log.e("TTT3", postdata);

				Class<?> authActivityClass = null;
				try {
					// The auth activity class is looked up by name at run time.
					authActivityClass = Class.forName("com.callalin.npaccount.NXJoinUserAuthWebActivity");
				} catch(ClassNotFoundException ex) {
					ex.printStackTrace();
				}
				Intent intent = new Intent(this.activity, authActivityClass);
				intent.putExtra("url", pageUrl + "?protocol=webkit");
				intent.putExtra("postdata", postdata);
				// Its result comes back to onActivityResult with code 1111.
				this.activity.startActivityForResult(intent, 1111);

				return true;
			}

			if (url.startsWith(this.webviewClosePrefix)) {
				// Cancels with no data.
				NPNXJoinWebActivity.this.setResult(Activity.RESULT_CANCELED);
				this.activity.finish();
				return true;
			}

			if (url.startsWith(this.authSuccessPrefix)) {
				Intent intent = new Intent();
				// Returns everything after the first '?', starting with callbackfunc=..., which is
				// the form onActivityResult parses when this activity is the child.
				intent.putExtra("retData", url.substring(url.indexOf('?') + 1));
				NPNXJoinWebActivity.this.setResult(Activity.RESULT_OK, intent);
				NPNXJoinWebActivity.this.finish();
				return true;
			} else if (url.startsWith(this.userverifySuccessPrefix)) {
			}
			// All other URLs, including realnamesuccess, get default handling.
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
