/*
 * Requests terms, optionally for one term ID, and parses the reply into NPGetTermResult for the
 * listener.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPGetTermResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetTermsRequest extends NPRequest {
	private int termID = 0;
	
	public NPGetTermsRequest(NPListener listener) {
		super(NPRequestType.GetTerms, listener);
	}

	@Override
	public byte[] decrypt(byte[] in) {
		// Replies are used as received, while outgoing data still goes through encCommon.
		return in;
	}

	@Override
	public byte[] encrypt(byte[] in) {
		return this.encCommon(in);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errTxt) {
		return new NPGetTermResult(errCod, errTxt);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errMsg, String errTxt) {
		return new NPGetTermResult(errCod, errMsg, errTxt);
	}

	@Override
	public NPResult makeResult(String s) {
		return new Gson().fromJson(s, NPGetTermResult.class);
	}

	@Override
	public void onPostExec(NPResult result) {
		if (listener != null){
			listener.onResult(result);
		}
	}

	@Override
	public boolean onPreExec() {
		// A term ID of 0 means none, so the parameter is left out.
		if(termID != 0)
			addParam("termID", termID);
		return true;
	}
	
	public void setTermID(int termID){
		this.termID = termID;
	}
}
