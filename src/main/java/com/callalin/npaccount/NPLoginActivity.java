/*
 * Collects an ID and password and, after checking that neither is empty, either submits them
 * through NPAccount.NXLogin or, in recovery mode, hands them back to the caller as result extras.
 * The intent's "mode" extra picks the mode. The single non-cancelable progressDialog is shown
 * before each asynchronous account call and dismissed in its callback, in onActivityResult and in
 * finish. A result saying the account's withdrawal is in progress returns RESULT_CANCELED with the
 * error code. A result needing extra authentication asks the user before starting that flow.
 * textViewSetting relabels the views and rebuilds the search menu items on create, resume and
 * configuration change.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPLoginActivity extends Activity {

	/**
	 * Bound in onCreate and read fresh on every Login or Recovery click.
	 */
	private EditText etID;
	private EditText etPW;

	public LinearLayout nploginBox;
	/**
	 * Created once in onCreate; any path that shows it must dismiss it, since it cannot be
	 * cancelled by the user.
	 */
	ProgressDialog progressDialog;

	public NPAccount npAccount;

	/**
	 * Click handler; returns RESULT_CANCELED with no data.
	 */
	public void Close(View v) {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	public void Join(View v) {

		final Intent intent = new Intent(this, NXJoinSelectActivity.class);
		startActivity(intent);

	}

	/**
	 * Click handler that onActivityResult also calls with a null view, so the view argument must
	 * stay unused. An empty ID is reported before an empty password, so with both empty only the
	 * ID toast appears.
	 */
	public void Login(View v) {

		String id = etID.getText().toString();
		String pw = etPW.getText().toString();

		if ("".equals(id)) {
			Toast toast = Toast.makeText(this, R.string.nplogin_need_id,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if ("".equals(pw)) {
			Toast toast = Toast.makeText(this, R.string.nplogin_need_pw,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			progressDialog.show();
			// The dialog is dismissed first, and the result handling is posted with runOnUiThread
			// because it touches dialogs, toasts and the activity result.
			npAccount.NXLogin(this, id, pw, new NPAccount.NPListener() {
				@Override
				public void onResult(final NPResult result) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// The No button does nothing and leaves the form open. Yes shows the
							// spinner again and starts the extra authentication, whose callback
							// only dismisses the spinner.
							if (result.errorCode == NPResult.CODE_NEED_AUTH) {
								new AlertDialog.Builder(NPLoginActivity.this)
										.setTitle(R.string.alert)
										.setMessage(R.string.nxauth2_text)
										.setNegativeButton(R.string.no,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
													}
												})
										.setNeutralButton(R.string.yes,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														progressDialog.show();
														npAccount.goNXAuth(
																NPLoginActivity.this,
																result,
																new NPAccount.NPListener() {
																	@Override
																	public void onResult(NPResult result) {
																		runOnUiThread(new Runnable() {
																			@Override
																			public void run() {
																				if (progressDialog != null && progressDialog.isShowing()) {
																					progressDialog.dismiss();
																				}
																			}
																		});
																	}
																});
													}
												}).create().show();
							} else if (result.errorCode == NPResult.CODE_WITHDRAWAL_PROCESSING_BY_THE_USER) {
								// The caller gets the error code as a cancel, so it can tell this
								// case apart from a plain close.
								final Intent resultIntent = new Intent();
								resultIntent.putExtra("errorCode",
										result.errorCode);
								NPLoginActivity.this.setResult(
										Activity.RESULT_CANCELED, resultIntent);
								NPLoginActivity.this.finish();
							} else {
								// Any other code, success included, reaches this branch and only
								// shows errorText as a long toast.
								Toast.makeText(NPLoginActivity.this, result.errorText, Toast.LENGTH_LONG).show();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Same validation as Login, but no account call is made. The caller gets id, pw and mode
	 * "recovery" as RESULT_OK extras.
	 */
	public void Recovery(View v) {

		String id = etID.getText().toString();
		String pw = etPW.getText().toString();

		if ("".equals(id)) {
			Toast toast = Toast.makeText(this, R.string.nplogin_need_id,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if ("".equals(pw)) {
			Toast toast = Toast.makeText(this, R.string.nplogin_need_pw,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			Intent intent = new Intent();
			intent.putExtra("id", id);
			intent.putExtra("pw", pw);
			intent.putExtra("mode", "recovery");
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

	}

	/**
	 * Lists the two entries of items, which textViewSetting fills. Item clicks and the close
	 * button are handled by the two closure classes, which are passed this activity.
	 */
	public void SearchIDPW(View v) {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.nplogin_searchidpw_desc))
				.setItems(items, new NPLoginActivityClosure2(this))
				.setNegativeButton(getResources().getString(R.string.nplogin_searchidpw_close_btn),
						new NPLoginActivityClosure(this)).create().show();
	}

	/**
	 * Always set by textViewSetting, which onCreate calls before any click can reach SearchIDPW.
	 */
	private CharSequence[] items;

	/**
	 * When the spinner is up, the real finish runs from its dismiss listener, so the dialog closes
	 * before the activity does. Otherwise the activity finishes at once.
	 */
	@Override
	public void finish() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					NPLoginActivity.super.finish();
				}
			});
			progressDialog.dismiss();
		} else {
			super.finish();
		}
	}

	/**
	 * Any returning activity clears the spinner first.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// For the terms screen, a cancel leaves the form open, and OK passes RESULT_OK up and
		// closes.
		if (requestCode == NPAccount.REQ_TERMS) {
			if (resultCode == Activity.RESULT_CANCELED) {
				return;
			} else if (resultCode == Activity.RESULT_OK) {
				setResult(resultCode);
				finish();
			}
		}

		// This request code runs Login again with whatever the fields hold at that moment.
		if (requestCode == 38934) {

			Login(null);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		textViewSetting();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nplogin);

		// Must be set before textViewSetting, which reads the account's language.
		npAccount = NPAccount.getInstance(this);

		textViewSetting();

		nploginBox = (LinearLayout) findViewById(R.id.nplogin_box);

		etID = (EditText) findViewById(R.id.nplogin_id);
		etPW = (EditText) findViewById(R.id.nplogin_pw);
		etID.setPrivateImeOptions("defaultInputmode=english;"); // 한글쓰기 방지
		// Prefills the ID with the last one used. The password is never prefilled and is cleared
		// on each resume.
		etID.setText(npAccount.getLastNexonComID());

		// Not cancelable, so the user cannot back out while a call is running. Dimming behind it
		// is turned off.
		progressDialog = new ProgressDialog(this);
		progressDialog.setOwnerActivity(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(this.getString(R.string.progress_loading));
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// turn off the window's layout-in-screen flag
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().setAttributes(attrs);

		// When started from the select screen, the background is made transparent so what lies
		// behind shows through.
		if (getCallingActivity().getClassName().contains("NPLoginSelectActivity")) {
			final LinearLayout layout = (LinearLayout) findViewById(R.id.nplogin_layout);
			layout.setBackgroundColor(Color.TRANSPARENT);
		}

		Intent intent = getIntent();
		if (intent != null) {
			// Recovery mode swaps the login button for the recovery button, so the Recovery
			// handler is used instead of Login.
			if ("recovery".equals(intent.getStringExtra("mode"))) {
				findViewById(R.id.nplogin_login_btn).setVisibility(View.GONE);
				findViewById(R.id.nplogin_recovery_btn).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The box is hidden while paused and shown again in onResume.
		nploginBox.setVisibility(LinearLayout.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		textViewSetting();
		nploginBox.setVisibility(LinearLayout.VISIBLE);
		// Clears the password on every resume, the first one included.
		etPW.setText("");

	}

	/**
	 * With a language set, all labels come from NPStringResource. Otherwise the layout's own texts
	 * stay, and only items is filled from the app's string resources.
	 */
	public void textViewSetting() {
		if (npAccount.getLanguage() != null) {
			final TextView tv = (TextView) findViewById(R.id.nplogin_title);
			tv.setText(NPStringResource.NPSTRINGRES.nplogin_login.getText(this));

			final EditText idEdit = (EditText) findViewById(R.id.nplogin_id);
			idEdit.setHint(NPStringResource.NPSTRINGRES.nplogin_id_hint.getText(this));

			final EditText pwEdit = (EditText) findViewById(R.id.nplogin_pw);
			pwEdit.setHint(NPStringResource.NPSTRINGRES.nplogin_pw_hint.getText(this));

			final Button login_btn = (Button) findViewById(R.id.nplogin_login_btn);
			login_btn.setText(NPStringResource.NPSTRINGRES.nplogin_login.getText(this));

			final Button recovery_btn = (Button) findViewById(R.id.nplogin_recovery_btn);
			recovery_btn.setText(NPStringResource.NPSTRINGRES.nxlogin_recover_btn.getText(this));

			final Button join_btn = (Button) findViewById(R.id.nplogin_join_btn);
			join_btn.setText(NPStringResource.NPSTRINGRES.nxjoin_description.getText(this));

			final Button searchidpw_btn = (Button) findViewById(R.id.nplogin_searchidpw_btn);
			searchidpw_btn.setText(NPStringResource.NPSTRINGRES.nplogin_searchidpw_btn.getText(this));

			items = new CharSequence[] { NPStringResource.NPSTRINGRES.nplogin_searchid_btn.getText(this),
					NPStringResource.NPSTRINGRES.nplogin_searchpw_btn.getText(this) };

		} else {
			items = new CharSequence[] { getResources().getString(R.string.nplogin_searchid_btn), getResources().getString(R.string.nplogin_searchpw_btn) };
		}
	}

}
