/*
 * Builds the friends-list request. set stores the member token, sub id, login type and filter, and
 * onPreExec turns them into request parameters. The response parses as NPGetFriendsResult, which
 * also holds the default error results. Bodies use the private encryption pair, and onPostExec
 * hands the result to the listener if there is one.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPGetFriendsResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetFriendsRequest extends NPRequest {

	private String memToken;
	private String subId;
	private int loginType;
	private int filter;

	public NPGetFriendsRequest(NPListener listener) {
		super(NPRequestType.GetFriends, listener);
	}

	public void set(String memToken, String subId, int loginType, int filter) {
		this.memToken = memToken;
		this.subId = subId;
		this.loginType = loginType;
		this.filter = filter;
	}

	@Override
	public byte[] encrypt(byte[] in) {
		return encPrivate(in);
	}

	@Override
	public byte[] decrypt(byte[] in) {
		return decPrivate(in);
	}

	@Override
	public NPResult makeResult(String s) {
		return new Gson().fromJson(s, NPGetFriendsResult.class);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errTxt) {
		return new NPGetFriendsResult(errCod, errTxt);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errMsg, String errTxt) {
		return new NPGetFriendsResult(errCod, errMsg, errTxt);
	}

	@Override
	public boolean onPreExec() {
		// A null token or sub id is left out of the request. loginType and filter are always sent,
		// as 0 if set was never called.
		if (memToken != null) {
			addParam("memToken", memToken);
		}
		if (subId != null) {
			addParam("subID", subId);
		}
		addParam("loginType", loginType);
		addParam("filter", filter);
		return true;
	}

	@Override
	public void onPostExec(NPResult result) {
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
