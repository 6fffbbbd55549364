/*
 * Lists the terms fetched from the server and lets the user agree to all of them or back out.
 * onCreate shows a non-cancelable progress dialog and sends an NPGetTermsRequest whose callback is
 * an NPTermsActivityGetTermsListener. Agree later shows the same dialog again and passes the terms
 * list to npAccount.agree with an NPTermsActivityClosure2 callback. Close and Disagree both finish
 * with RESULT_CANCELED, so the caller cannot tell them apart.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import com.callalin.npaccount.NPStringResource.NPSTRINGRES;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.request.NPGetTermsRequest;
import kr.co.callalin.npaccount.resultset.NPTerm;
import kr.co.callalin.util.DebugLog;

public class NPTermsActivity extends Activity{
	
	private NPListener getTermsListener;
	List<NPTerm> terms;
	ProgressDialog progressDialog;
	private NPAccount npAccount;
	
	LinearLayout termsLayout;
	
	private void makeGetTermsListener(){
		this.getTermsListener = new NPTermsActivityGetTermsListener(this);
	}
	
	/**
	 * The server is called only when every term has isAgree equal to 1. The first term with any
	 * other value shows a toast and returns, so nothing is sent; for flags 1, 0, 1 it stops at the
	 * second term.
	 */
	public void Agree(View v){
		DebugLog.logDebug(terms.toString());
		for(NPTerm npTerm : terms){
			if(npTerm.isAgree != 1){
				Toast.makeText(NPTermsActivity.this, R.string.need_terms_agree, Toast.LENGTH_LONG).show();
				return;
			}
		}
		progressDialog.show();
		NPTermsActivityClosure2 agreeListener = new NPTermsActivityClosure2(this);
		npAccount.agree(this, terms, agreeListener);
	}
	
	public void Close(View v){
		setResult(RESULT_CANCELED);
		finish();
	}
	
	public void Disagree(View v){
		setResult(RESULT_CANCELED);
		finish();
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
		setContentView(R.layout.npterms);
		
		npAccount = NPAccount.getInstance(this);
		textViewSetting();
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setOwnerActivity(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.progress_loading));
		// The dialog is shown before the request goes out and cannot be cancelled, so the screen
		// stays blocked until something dismisses it.
		progressDialog.show();
		makeGetTermsListener();
		
		termsLayout = (LinearLayout) findViewById(R.id.npterms_terms);
		//로그인, 로그인선택, 약관 페이징에서는 배경 처리
		String activityName = this.getCallingActivity().getClassName();
		// The match is a substring test on the caller's class name, so any caller whose name
		// contains one of these three strings also gets the transparent background.
		if(activityName.contains("NPLoginActivity") || activityName.contains("NPLoginSelectActivity") || activityName.contains("NPTermsActivity")){
			LinearLayout back = (LinearLayout) findViewById(R.id.terms_layout);
			back.setBackgroundColor(Color.TRANSPARENT);
		}
		NPGetTermsRequest request = new NPGetTermsRequest(getTermsListener);
		npAccount.sendRequest(request);
	}

	@Override
	protected void onResume() {
		super.onResume();
		textViewSetting();
	}
	
	public void textViewSetting(){
		if(npAccount.getLanguage() != null){
			TextView titleTerms = (TextView) findViewById(R.id.npterms_title);
			titleTerms.setText(NPSTRINGRES.npterms_terms_header.getText(this));
			
			Button agreeBtn = (Button) findViewById(R.id.npterms_agree);
			agreeBtn.setText(NPSTRINGRES.npterms_agree_btn.getText(this));
			
			Button disagreeBtn = (Button) findViewById(R.id.npterms_disagree);
			disagreeBtn.setText(NPSTRINGRES.npterms_disagree_btn.getText(this));
		}
	}
	
	/**
	 * Sets the label of a per-term view button passed in from elsewhere, and only when a language
	 * is set, as textViewSetting does.
	 */
	public void textViewSetting_TermViewBtn(Button termViewBtn){
		if(npAccount.getLanguage() != null){
			termViewBtn.setText(NPSTRINGRES.npterms_term_view_btn.getText(this));
		}
	}
}
