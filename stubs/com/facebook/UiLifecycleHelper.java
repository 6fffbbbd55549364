// Facebook SDK stand-in: follows an Activity's life for the Facebook session and hands a dialog's answer to its callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	private static final String PENDING_CALL_KEY = "com.facebook.UiLifecycleHelper.pendingFacebookDialogCallKey";

	private final Activity activity;
	private final Session.StatusCallback callback;
	private FacebookDialog.PendingCall pendingCall;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(PENDING_CALL_KEY)) {
			pendingCall = new FacebookDialog.PendingCall(savedInstanceState.getString(PENDING_CALL_KEY));
		}
	}

	public void onResume() {
		Session session = Session.getActiveSession();
		if (session != null && callback != null) {
			session.addCallback(callback);
		}
	}

	public void onPause() {
		Session session = Session.getActiveSession();
		if (session != null && callback != null) {
			session.removeCallback(callback);
		}
	}

	public void onDestroy() {
		pendingCall = null;
	}

	public void onSaveInstanceState(Bundle outState) {
		if (pendingCall != null) {
			outState.putString(PENDING_CALL_KEY, pendingCall.getCallId());
		}
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
		pendingCall = call;
	}

	/** A result for the pending dialog call goes to the dialog callback (an "error" extra fails it); any other to the active session. */
	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
		// The SDK hands every result to the active session and then checks it against the pending
		// dialog call; this stub does only one of the two.
		FacebookDialog.PendingCall call = pendingCall;
		if (call == null || requestCode != call.getRequestCode()
				|| (data != null && !call.getCallId().equals(data.getStringExtra(FacebookDialog.CALL_ID)))) {
			Session session = Session.getActiveSession();
			if (session != null) {
				session.onActivityResult(activity, requestCode, resultCode, data);
			}
			return;
		}
		pendingCall = null;
		Bundle extras = data == null || data.getExtras() == null ? new Bundle() : data.getExtras();
		if (dialogCallback == null) {
			return;
		}
		if (extras.getString("error") != null) {
			dialogCallback.onError(call, new RuntimeException(extras.getString("error")), extras);
		} else {
			if (resultCode != Activity.RESULT_OK) {
				extras.putString("completionGesture", "cancel");
			}
			dialogCallback.onComplete(call, extras);
		}
	}
}
