/*
 * Builds the terms-agreement request. onPreExec collects the ids of terms marked as agreed into
 * the termIDs parameter, and onPostExec hands the result to the listener. Bodies use the private
 * encryption pair, the constructor sets useTempKeys, and responses parse into a plain NPResult.
 */
package kr.co.callalin.npaccount.request;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPTerm;

public class NPAgreeRequest extends NPRequest {

	private List<NPTerm> terms;

	public NPAgreeRequest(NPListener listener) {
		super(NPRequestType.Agree, listener);
		useTempKeys = true;		// 약관 동의는 로그인 확정 전에 한다.
	}

	public void set(List<NPTerm> terms) {
		this.terms = terms;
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
		return new Gson().fromJson(s, NPResult.class);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errTxt) {
		return new NPResult(errCod, errTxt);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errMsg, String errTxt) {
		return new NPResult(errCod, errMsg, errTxt);
	}

	@Override
	public boolean onPreExec() {
		List<Integer> ids = new ArrayList<Integer>();
		if (terms != null) {
			for (NPTerm term : terms) {
				// Only isAgree == 1 counts. For example, terms with ids 3, 4, 5 and isAgree 1, 0,
				// 1 send [3,5]. Null terms, or none agreed, still send an empty list.
				if (term.isAgree == 1) {
					ids.add(term.termID);
				}
			}
		}
		addParam("termIDs", ids);
		// Never returns false here.
		return true;
	}

	@Override
	public void onPostExec(NPResult result) {
		// The listener may be null, in which case the result is dropped.
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
