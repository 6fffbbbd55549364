/*
 * Builds the GetSvcInfo request, which sends no parameters of its own and passes the body through
 * the base class's encCommon and decCommon. A reply is parsed into NPServiceInfoResult, and a
 * failure becomes the same type built from an error code and text. onPostExec only passes the
 * result on, and only when a listener was given.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPServiceInfoResult;

public class NPGetSvcInfoRequest extends NPRequest {

	public NPGetSvcInfoRequest(NPListener listener) {
		super(NPRequestType.GetSvcInfo, listener);
	}

	@Override
	public byte[] encrypt(byte[] in) {
		return encCommon(in);
	}

	@Override
	public byte[] decrypt(byte[] in) {
		return decCommon(in);
	}

	@Override
	public NPResult makeResult(String s) {
		// Gson fills fields by name, and empty or null input gives null instead of a result.
		return new Gson().fromJson(s, NPServiceInfoResult.class);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errTxt) {
		return new NPServiceInfoResult(errCod, errTxt);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errMsg, String errTxt) {
		return new NPServiceInfoResult(errCod, errMsg, errTxt);
	}

	@Override
	public boolean onPreExec() {
		return true;
	}

	@Override
	public void onPostExec(NPResult result) {
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
