/*
 * Requests user info through the private encrypt and decrypt routines, optionally with a
 * third-party token. The parsed result's npsn and npToken are filled from NPPrefCtl rather than
 * from the reply.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPUserInfoResult;

public class NPGetUserInfoRequest extends NPRequest {
	private String thirdPartyToken;

	public NPGetUserInfoRequest(NPListener listener) {
		super(NPRequestType.GetUserInfo, listener);
	}

	@Override
	public byte[] decrypt(byte[] in) {
		return decPrivate(in);
	}

	@Override
	public byte[] encrypt(byte[] in) {
		return encPrivate(in);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errTxt) {
		return new NPUserInfoResult(errCod, errTxt);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errMsg, String errTxt) {
		return new NPUserInfoResult(errCod, errMsg, errTxt);
	}

	@Override
	public NPResult makeResult(String s) {

		NPUserInfoResult result;
		Gson gson = new Gson();

		result = gson.fromJson(s, NPUserInfoResult.class);

		// Any npsn or npToken in the reply is replaced by the locally stored values.
		result.result.npsn = NPPrefCtl.getInstance().getNPSN();
		result.result.npToken = NPPrefCtl.getInstance().getNPToken();

		return result;

	}

	@Override
	public void onPostExec(NPResult result) {
		if (listener != null) {
			listener.onResult(result);
		}
	}

	@Override
	public boolean onPreExec() {

		if (thirdPartyToken != null) {
			// A token "abc" is sent as "Bearer abc". A null token leaves memToken out, but an
			// empty one is still sent.
			addParam("memToken", "Bearer " + thirdPartyToken);
		}
		return true;
	}

	public void setThirdPartyToken(String thirdPartyToken) {
		this.thirdPartyToken = thirdPartyToken;
	}
}
