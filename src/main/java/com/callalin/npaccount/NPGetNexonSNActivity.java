/*
 * Collects an ID and password and passes them to NPAccount.getNexonSN. On success it returns the
 * result's nexonSN field to the caller as an extra with RESULT_OK; the close handler returns
 * RESULT_CANCELED. Login checks for empty fields first, then shows a non-cancelable progress
 * dialog. The listener dismisses that dialog and then either finishes or shows an error dialog on
 * the UI thread. textViewSetting localizes labels through NPSTRINGRES when NPAccount reports a
 * language and falls back to string resources otherwise. It also builds the two-item list that
 * SearchIDPW shows, so it has to run before that dialog opens; onCreate makes sure of this.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.npaccount.NPStringResource.NPSTRINGRES;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPGetNexonSNResult;
import kr.co.callalin.npaccount.resultset.NPGetNexonSNResultSet;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetNexonSNActivity extends Activity {

	private EditText etID;
	private EditText etPW;
	public LinearLayout nploginBox;
	public NPAccount npAccount;
	private CharSequence[] items;
	ProgressDialog progressDialog;

	public void Close(View v) {
		// No intent is attached, so the caller receives no nexonSN extra.
		setResult(RESULT_CANCELED);
		finish();
	}

	public void Login(View v) {
		String id = etID.getText().toString();
		String pw = etPW.getText().toString();

		// The ID is checked before the password, so when both are empty only the ID prompt
		// appears.
		if ("".equals(id)) {
			Toast toast = Toast.makeText(this, R.string.nplogin_need_id, Toast.LENGTH_SHORT);

			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if ("".equals(pw)) {
			Toast toast = Toast.makeText(this, R.string.nplogin_need_pw, Toast.LENGTH_SHORT);

			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// Shown before the request so the non-cancelable dialog blocks further input until
			// onResult dismisses it.
			progressDialog.show();

			npAccount.getNexonSN(id, pw, new NPListener() {
				@Override
				public void onResult(NPResult result) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					// Error code 0 is the only success case. Only then is the result cast to
					// NPGetNexonSNResult to read its result set.
					if (result.errorCode == 0) {
						NPGetNexonSNResultSet rs = ((NPGetNexonSNResult) result).result;

						Intent intent = new Intent();
						intent.putExtra("nexonSN", rs.nexonSN);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						// Posting through runOnUiThread shows the error dialog on the main thread,
						// whichever thread delivers onResult.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								AlertDialog.Builder dialog = npAccount.showNXErrorDialog(
										NPGetNexonSNActivity.this, result.errorCode,
										result.errorText, null);

								dialog.show();
							}
						});
					}
				}
			});
		}
	}

	public void SearchIDPW(View v) {
		// Both listeners are empty, so picking an item or pressing close only dismisses the
		// dialog.
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};
		
		DialogInterface.OnClickListener close = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};

		new AlertDialog.Builder(NPGetNexonSNActivity.this)
        .setTitle(getResources().getString(R.string.nplogin_searchidpw_desc))
        .setItems(items, click)
        .setNegativeButton(getResources().getString(R.string.nplogin_searchidpw_close_btn), close)
        .create().show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		textViewSetting();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.npgetnexonsn);

		npAccount = NPAccount.getInstance(this);
		textViewSetting();
		nploginBox = (LinearLayout) findViewById(R.id.nplogin_box);
		etID = (EditText) findViewById(R.id.nplogin_id);
		etPW = (EditText) findViewById(R.id.nplogin_pw);

		// Passes a private IME option asking for English input mode. The ID field is then
		// prefilled from NPAccount.
		etID.setPrivateImeOptions("defaultInputmode=english;");
		etID.setText(npAccount.getLastNexonComID());
		
		progressDialog = new ProgressDialog(NPGetNexonSNActivity.this);
		progressDialog.setOwnerActivity(NPGetNexonSNActivity.this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.progress_loading));
		
		WindowManager.LayoutParams attrs = getWindow().getAttributes();  

		// ANDing with the complement clears only FLAG_LAYOUT_IN_SCREEN and leaves every other
		// window flag as it was.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

		getWindow().setAttributes(attrs);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hidden while paused and shown again in onResume, which also empties the password field
		// each time the screen returns.
		nploginBox.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rerun on resume and on configuration change so labels and list items follow the current
		// NPAccount language.
		textViewSetting();
		nploginBox.setVisibility(View.VISIBLE);
		etPW.setText("");
	}

    public void textViewSetting() {
        // Titles, hints and button labels are overridden only when a language is set. Otherwise
        // the layout's own text stays, and only the list items come from string resources.
        if (npAccount.getLanguage() != null) {
            TextView tv;
            tv = (TextView) findViewById(R.id.getnexonsn_title);
            tv.setText(NPSTRINGRES.nplogin_login.getText(this));
            // tv is reused for EditText and Button views, since both are TextView subclasses and
            // expose setText and setHint.
            tv = (EditText) findViewById(R.id.nplogin_id);
            tv.setHint(NPSTRINGRES.nplogin_id_hint.getText(this));
            tv = (EditText) findViewById(R.id.nplogin_pw);
            tv.setHint(NPSTRINGRES.nplogin_pw_hint.getText(this));
            tv = (Button) findViewById(R.id.nplogin_login_btn);
            tv.setText(NPSTRINGRES.nplogin_login.getText(this));
            tv = (Button) findViewById(R.id.nplogin_searchidpw_btn);
            tv.setText(NPSTRINGRES.nplogin_searchidpw_btn.getText(this));
            
            // Item order matters: index 0 is the find-ID entry and index 1 the find-password
            // entry, matching the fallback branch.
            items = new CharSequence[2];
            items[0] = NPSTRINGRES.nplogin_searchid_btn.getText(this);
            items[1] = NPSTRINGRES.nplogin_searchpw_btn.getText(this);
            
        } else {
        	items = new CharSequence[2];
            items[0] = getResources().getString(R.string.nplogin_searchid_btn);
            items[1] = getResources().getString(R.string.nplogin_searchpw_btn);
        }
    }
}
