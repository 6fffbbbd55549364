/*
 * Result listener for an account call made from the login-select screen: it does no work itself
 * but wraps the result in a runnable posted to that activity's UI thread.
 */
package com.callalin.npaccount;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPResult;

class NPLoginSelectActivityClosure implements NPAccount.NPListener {
	final NPLoginSelectActivity activity;

	NPLoginSelectActivityClosure(NPLoginSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(NPResult result) {
		activity.runOnUiThread(new NPLoginSelectActivityClosure1x1(this, result));
	}
}
