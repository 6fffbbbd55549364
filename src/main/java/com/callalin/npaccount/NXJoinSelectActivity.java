/*
 * Lets the user choose how to sign up: by email through NPAccount or through Google+. The Google+
 * path first checks Google Play services; when it is missing it shows the recoverable-error dialog
 * if one exists and otherwise only logs. Every activity result is forwarded to the NPGooglePlus
 * singleton so its sign-in flow can finish. Localized labels are reapplied on create, resume and
 * configuration change when a language is set.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.callalin.npaccount.NPStringResource.NPSTRINGRES;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.sns.NPGooglePlus;

public class NXJoinSelectActivity extends Activity {
	
	private NPAccount npAccount;
	private ProgressDialog progressDialog;
	
	/**
	 * Request code for the Play services error dialog; its result also arrives in onActivityResult
	 * and is forwarded like any other.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9001;
	
	public LinearLayout nploginBox;
	
	public void Close(View v){
		setResult(RESULT_CANCELED);
		finish();
	}

	public void Email(View v){
		// The dialog built in onCreate is handed over unshown; this activity never shows it
		// itself.
		npAccount.goNXEmailJoin(this, progressDialog);
	}

	public void GPlus(View v){
		
		int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(NXJoinSelectActivity.this);
		
		if (statusCode == ConnectionResult.SUCCESS) {
			NPGooglePlus.getInstance().loginForNXSignup(this);
        } else if (GooglePlayServicesUtil.isUserRecoverableError(statusCode)) {
            GooglePlayServicesUtil.getErrorDialog(statusCode, NXJoinSelectActivity.this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
        } else {
            Log.i("GooglePlusLogin", "This device is not supported.");
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// NPGooglePlus receives every request code unfiltered, including
		// PLAY_SERVICES_RESOLUTION_REQUEST.
		NPGooglePlus.getInstance().onActivityResult(NXJoinSelectActivity.this, requestCode, resultCode, data);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		textViewSetting();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nxjoin_select);
				
		npAccount = NPAccount.getInstance(this);
		textViewSetting();
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setOwnerActivity(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.progress_loading));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		textViewSetting();
	}
	
	public void textViewSetting(){
		if(npAccount.getLanguage() != null){
			TextView nxjoinTitle = (TextView) findViewById(R.id.nxjoin_title);
			// The title reuses the login screen's join-button string, not a key of its own.
			nxjoinTitle.setText(NPSTRINGRES.nplogin_join_btn.getText(this));
			
			TextView gplusDescription = (TextView) findViewById(R.id.nxjoin_gplus_description);
			gplusDescription.setText(NPSTRINGRES.nxjoin_gplus_description.getText(this));
			
			Button emailBtn = (Button) findViewById(R.id.nxjoin_select_email_btn);
			emailBtn.setText(NPSTRINGRES.nxjoin_email_btn.getText(this));
			
			Button gplusBtn = (Button) findViewById(R.id.nxjoin_select_gplus_btn);
			gplusBtn.setText(NPSTRINGRES.nxjoin_gplus_btn.getText(this));
		}
	}
}
