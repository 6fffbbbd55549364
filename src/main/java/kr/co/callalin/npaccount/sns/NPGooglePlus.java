/*
 * Connects one shared Google+ client and routes its outcome by the connectionType stored at
 * connect time. login, getUserInfo, getFriends and loginForNXSignup all go through connect, which
 * overwrites activity, preferences, type, filter and listener, so a second call before the first
 * connects replaces the first call's state. A connection failure with a resolution starts the
 * account picker, whose result must be forwarded to onActivityResult. That method either connects
 * again with the stored state or revokes access and reports a cancel. Errors become a result
 * object matching the stored type and go to the listener.
 */
package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ConnectionCallbacks;
import com.google.android.gms.common.api.OnConnectionFailedListener;
import com.google.android.gms.plus.Plus;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.NPResource.NPRES;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPGetFriendsResult;
import kr.co.callalin.npaccount.resultset.NPLoginResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPUserInfoResult;
import kr.co.callalin.util.DebugLog;

// 구글플러스 연결. 연결되면 connectionType 에 따라 로그인(0), 유저정보(1), 친구목록(2)을 NPGooglePlusClosure4 가 처리하고, 넥슨 회원가입(3)은 가입 화면을 연다.
public class NPGooglePlus implements ConnectionCallbacks, OnConnectionFailedListener {

	/**
	 * The request code for the account picker started from onConnectionFailed; onActivityResult
	 * ignores every other code.
	 */
	public static final int REQ_GPLUS_SIGN_IN = 38935;

	private static NPGooglePlus instance = null;

	public static NPGooglePlus getInstance() {
		if (instance == null) {
			synchronized (NPGooglePlus.class) {
				if (instance == null) {
					instance = new NPGooglePlus();
				}
			}
		}
		return instance;
	}

	/**
	 * Created once with the first activity passed in; later calls only update the activity field
	 * used for the picker and the join screen.
	 */
	GoogleApiClient mGoogleApiClient;
	Activity activity;
	NPPrefCtl prefCtl;
	NPListener npListener;
	int connectionType;
	int friendFilterType;

	public void login(Activity activity, NPPrefCtl prefCtl, NPListener listener) {
		connect(activity, prefCtl, 0, 0, listener);
	}

	public void getUserInfo(NPPrefCtl prefCtl, NPListener listener) {
		// The activity is not passed here; the one stored by the last connect call is reused.
		connect(activity, prefCtl, 1, 0, listener);
	}

	public void getFriends(NPPrefCtl prefCtl, int filterType, NPListener listener) {
		connect(activity, prefCtl, 2, filterType, listener);
	}

	public void loginForNXSignup(Activity activity) {
		connect(activity, NPPrefCtl.getInstance(), 3, 0, null);
	}

	private void connect(Activity activity, NPPrefCtl prefCtl, int type, int filterType, NPListener listener) {
		this.activity = activity;
		this.prefCtl = prefCtl;
		connectionType = type;
		friendFilterType = filterType;
		npListener = listener;
		if (mGoogleApiClient == null) {
			// This object is both the connection callback and the failure listener.
			mGoogleApiClient = new GoogleApiClient(activity, this, this, Plus.API);
		}
		mGoogleApiClient.connect();
	}

	public void logout(Activity activity) {
		if (mGoogleApiClient != null) {
			// The default account is cleared before revoking, so the next connect does not
			// silently reuse it.
			Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
			Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient).setResultCallback(new NPGooglePlusClosure(this));
		}
	}

	// 계정 선택 화면(REQ_GPLUS_SIGN_IN)의 결과
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != REQ_GPLUS_SIGN_IN) {
			return;
		}
		// After the user picks an account, connecting again reruns onConnected with the type,
		// filter and listener stored earlier.
		if (resultCode == Activity.RESULT_OK && mGoogleApiClient != null) {
			this.activity = activity;
			mGoogleApiClient.connect();
		} else {
			if (mGoogleApiClient != null) {
				Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient).setResultCallback(new NPGooglePlusClosure3(this));
			}
			// Cancelling or any other non-OK result reports CODE_USER_CANCEL_LINK_GOOGLE_ACCOUNT,
			// with the result code in the detail.
			fail(NPResult.CODE_USER_CANCEL_LINK_GOOGLE_ACCOUNT, NPRES.npres_logincancel.getText(), "resultCode " + resultCode);
		}
	}

	// onConnected
	@Override
	public void onConnected(Bundle connectionHint) {
		String accountName = Plus.AccountApi.getAccountName(mGoogleApiClient);
		com.google.android.gms.plus.a.b.Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
		DebugLog.logDebug("GooglePlus connected " + accountName + " type " + connectionType);

		// Type 3 only passes the account name and display name to the join web screen, then
		// revokes access so the Google account stays unlinked.
		if (connectionType == 3) {
			Intent intent = new Intent().setClassName(activity, "com.callalin.npaccount.NXJoinWebActivity");
			intent.putExtra("email", accountName);
			intent.putExtra("nickname", person != null ? person.getDisplayName() : "");
			intent.putExtra("birtyday", "");
			activity.startActivity(intent);
			Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient).setResultCallback(new NPGooglePlusClosure2(this));
			return;
		}
		// The Google+ id is saved only when a profile came back.
		if (person != null) {
			prefCtl.setGPlusID(person.getId());
		}
		// The result work runs on a new thread, off the callback thread.
		new Thread(new NPGooglePlusClosure4(this, accountName)).start();
	}

	// onConnectionFailed
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		DebugLog.logDebug("GooglePlus connection failed " + result);
		if (result.hasResolution()) {
			try {
				// The picker result comes back through the activity's onActivityResult with
				// REQ_GPLUS_SIGN_IN.
				result.startResolutionForResult(activity, REQ_GPLUS_SIGN_IN);
			} catch (IntentSender.SendIntentException ex) {
				fail(NPResult.CODE_FAILED_GET_GOOGLE_ACCOUNT, NPRES.npres_loginfailed.getText(), ex.toString());
			}
		} else {
			fail(NPResult.CODE_FAILED_GET_GOOGLE_ACCOUNT, NPRES.npres_loginfailed.getText(), result.toString());
		}
	}

	private void fail(int errorCode, String errorText, String errorDetail) {
		// Type 3 passes a null listener, so its failures are dropped here.
		if (npListener == null) {
			return;
		}
		NPResult result;
		// Types 0 and 3 both fall to a login result tagged LoginWithGPlus (4).
		if (connectionType == 1) {
			result = new NPUserInfoResult(errorCode, errorText, errorDetail);
			result.requestTag = NPRequestType.GetUserInfo.getCode();
		} else if (connectionType == 2) {
			result = new NPGetFriendsResult(errorCode, errorText, errorDetail);
			result.requestTag = NPRequestType.GetFriends.getCode();
		} else {
			result = new NPLoginResult(errorCode, errorText, errorDetail);
			result.requestTag = NPRequestType.LoginWithGPlus.getCode();
		}
		npListener.onResult(result);
	}
}
