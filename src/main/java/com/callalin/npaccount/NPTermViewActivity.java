/*
 * Shows one term's title and body, read from the launching Intent's extras under TERM_TITLE and
 * TERM_CONTENT, and fills the description label with localized text. That label is refreshed on
 * create, resume and configuration change, but only when the account reports a language; otherwise
 * the layout's own text stays.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.callalin.npaccount.NPStringResource.NPSTRINGRES;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.util.DebugLog;

public class NPTermViewActivity extends Activity {

	/**
	 * Extra keys; NPTermsActivityClosure1x1x2 puts the same literal strings, so renaming one side
	 * breaks the hand-off.
	 */
	public static final String TERM_CONTENT = "termContent";
	public static final String TERM_TITLE = "termTitle";
	private NPAccount npAccount;

	public void Close(View v) {
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		textViewSetting();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.npterms_view);
		
		// npAccount must be set before textViewSetting runs, since it reads the language from it.
		npAccount = NPAccount.getInstance(this);
		textViewSetting();

		Intent intent = getIntent();
		String title = intent.getStringExtra(TERM_TITLE);
		String content = intent.getStringExtra(TERM_CONTENT);
		DebugLog.logDebug(title);
		DebugLog.logDebug(content);

		TextView titleView = (TextView) findViewById(R.id.nptermview_title);
		TextView contentView = (TextView) findViewById(R.id.nptermview_content);
		titleView.setText(title);
		contentView.setText(content);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		textViewSetting();
	}

	public void textViewSetting(){
		if(npAccount.getLanguage() != null){
			TextView desc = (TextView) findViewById(R.id.npterm_description);
			desc.setText(NPSTRINGRES.nptermsview_description.getText(this));
		}
	}
}
