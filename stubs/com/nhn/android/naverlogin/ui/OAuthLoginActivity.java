// Naver login SDK stand-in: the SDK's sign-in screen; it asks the person in the Naver app (an Activity result) and tells OAuthLogin the answer.
package com.nhn.android.naverlogin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nhn.android.naverlogin.OAuthLogin;

public class OAuthLoginActivity extends Activity {
	static final int REQUEST_NAVER_LOGIN = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			// Opens the Naver app only, without the SDK's web sign-in fallback.
			startActivityForResult(new Intent("com.nhn.android.search.action.OAUTH2_LOGIN").setPackage("com.nhn.android.search")
					.putExtras(getIntent()), REQUEST_NAVER_LOGIN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		OAuthLogin.getInstance().onLoginResult(this, resultCode, data);
		finish();
	}
}
