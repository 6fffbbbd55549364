/*
 * Rebuilds the terms screen once the terms have been fetched. It dismisses any progress dialog
 * still showing, then either closes the screen when there are no terms or adds one row per term,
 * each with its title, a checkbox and a view button. Each checkbox writes its state straight back
 * into its NPTerm, so activity.terms holds the user's choices. Because it changes views, it has to
 * run on the main thread.
 */
package com.callalin.npaccount;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import kr.co.callalin.npaccount.resultset.NPTerm;

class NPTermsActivityClosure1x1 implements Runnable {

	final NPTermsActivityGetTermsListener listener;

	NPTermsActivityClosure1x1(NPTermsActivityGetTermsListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		NPTermsActivity activity = listener.activity;
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (activity.terms == null) {		// the terms could not be had: the screen closes as a Close would
			activity.Close(null);
			return;
		}
		// Cleared first so a repeated run does not leave rows from the earlier list.
		activity.termsLayout.removeAllViews();
		for (final NPTerm npTerm : activity.terms) {
			View item = activity.getLayoutInflater().inflate(R.layout.npterms_item, activity.termsLayout, false);
			((TextView) item.findViewById(R.id.npterms_item_title)).setText(npTerm.title);

			CheckBox checkBox = (CheckBox) item.findViewById(R.id.npterms_item_checkbox);
			// Only isAgree 1 shows as checked. The listener is attached afterwards, so setting
			// this starting state writes nothing back.
			checkBox.setChecked(npTerm.isAgree == 1);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					npTerm.isAgree = isChecked ? 1 : 0;
				}
			});

			Button viewBtn = (Button) item.findViewById(R.id.npterms_item_view);
			activity.textViewSetting_TermViewBtn(viewBtn);
			// The term rides on the button as its tag, for whatever handles the click.
			viewBtn.setTag(npTerm);
			viewBtn.setOnClickListener(new NPTermsActivityClosure1x1x2(this));
			activity.termsLayout.addView(item);
		}
	}
}
