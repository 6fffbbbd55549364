/*
 * Receives the get-terms result, logs it, and stores the terms on the activity. It then always
 * posts NPTermsActivityClosure1x1 to the UI thread, whether or not the request failed.
 */
package com.callalin.npaccount;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPGetTermResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.DebugLog;

class NPTermsActivityGetTermsListener implements NPListener {

	final NPTermsActivity activity;

	NPTermsActivityGetTermsListener(NPTermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(NPResult result) {
		// This cast throws ClassCastException for any result that is not an NPGetTermResult.
		NPGetTermResult npResult = (NPGetTermResult) result;
		DebugLog.logDebug(npResult.toString());
		// On failure the activity's previous terms value is left unchanged.
		if (result.errorCode == 0) {
			activity.terms = npResult.result.terms;
		}
		activity.runOnUiThread(new NPTermsActivityClosure1x1(this));
	}
}
