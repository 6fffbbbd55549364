/*
 * Button listener for a login dialog: a click on any button only dismisses the dialog it came
 * from.
 */
package com.callalin.npaccount;

import android.content.DialogInterface;

class NPLoginActivityClosure implements DialogInterface.OnClickListener {
	final NPLoginActivity activity;

	NPLoginActivityClosure(NPLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
