/*
 * Serves whichever request type the caller passes in and adds no parameters. Unlike login, its
 * body goes through encPrivate and decPrivate, and the reply is parsed into a plain NPResult.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPResult;

// 로그아웃(Logout)과 서비스 탈퇴(Unregister): 성공하면 저장된 세션을 지운다.
public class NPLogoutRequest extends NPRequest {

	public NPLogoutRequest(NPRequestType requestType, NPListener listener) {
		super(requestType, listener);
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
		return true;
	}

	@Override
	public void onPostExec(NPResult result) {
		if (result.errorCode == 0) {
			// Any nonzero code leaves NPPrefCtl as it was; the listener is told in both cases.
			NPPrefCtl.getInstance().removeAll();
		}
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
