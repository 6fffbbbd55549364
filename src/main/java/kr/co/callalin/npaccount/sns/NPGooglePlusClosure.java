package kr.co.callalin.npaccount.sns;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Status callback that clears plus.mGoogleApiClient, so later calls need a new client built first.
 */
class NPGooglePlusClosure implements ResultCallback<Status> {

    final NPGooglePlus plus;

    NPGooglePlusClosure(NPGooglePlus plus) {
        this.plus = plus;
    }

    // Drops the API client once the pending call has answered.
    @Override
    public void onResult(Status status) {
        plus.mGoogleApiClient = null;
    }
}
