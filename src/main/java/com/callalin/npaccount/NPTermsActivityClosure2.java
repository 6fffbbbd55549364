/*
 * Result listener for an account call made from the terms screen, which hands the result on by
 * posting a runnable to that activity's UI thread.
 */
package com.callalin.npaccount;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;

class NPTermsActivityClosure2 implements NPListener {

	final NPTermsActivity activity;

	NPTermsActivityClosure2(NPTermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(NPResult result) {
		activity.runOnUiThread(new NPTermsActivityClosure2x1(this, result));
	}
}
