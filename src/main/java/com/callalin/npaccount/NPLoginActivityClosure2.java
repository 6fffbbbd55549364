/*
 * Choice listener for a login dialog: picking an entry opens the ID/password search screen and
 * passes the search type as the "SearchType" extra.
 */
package com.callalin.npaccount;

import android.content.DialogInterface;
import android.content.Intent;

class NPLoginActivityClosure2 implements DialogInterface.OnClickListener {
	final NPLoginActivity activity;

	NPLoginActivityClosure2(NPLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, NXSearchIDPWActivity.class);
		// Index 0 sends "ID"; every other index, such as 1, sends "PW".
		intent.putExtra("SearchType", which == 0 ? "ID" : "PW");
		activity.startActivity(intent);
	}
}
