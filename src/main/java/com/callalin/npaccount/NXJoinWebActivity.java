/*
 * Join screen backed by a WebView and built on NPNXJoinWebActivity. It supplies the layout, the
 * inherited webview field and the loading-message text, then calls initNXJoin. The localized title
 * is reapplied on create, resume and configuration change when a language is set.
 */
package com.callalin.npaccount;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.callalin.npaccount.NPStringResource.NPSTRINGRES;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPNXJoinWebActivity;

public class NXJoinWebActivity extends NPNXJoinWebActivity {
	
	private NPAccount npAccount;

	public void Close(View v) {
		finish();
	}
	
	@Override
	public String loadingMessage() {
		return getString(R.string.progress_loading);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		textViewSetting();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nxjoin);
		
		npAccount = NPAccount.getInstance(this);
		textViewSetting();
		// setContentView has to come first, since findViewById searches only the inflated layout;
		// webview is assigned before initNXJoin is called.
		webview = (WebView) findViewById(R.id.webview);
		initNXJoin();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		textViewSetting();
	}
	
	public void textViewSetting(){
		if(npAccount.getLanguage() != null){
			TextView title = (TextView) findViewById(R.id.nxjoin_web_title);
			title.setText(NPSTRINGRES.nxjoin_title.getText(this));
		}
	}
}
