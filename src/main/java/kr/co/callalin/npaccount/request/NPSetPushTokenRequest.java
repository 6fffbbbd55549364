/*
 * Adds both parameters in the constructor, so onPreExec has nothing left to add and returns true.
 * The body uses encCommon and decCommon, and the reply becomes a plain NPResult. onPostExec stores
 * nothing and only passes the result to the listener.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;

// GCM 등록 ID를 계정 서버에 알린다 (NPAccount.gcmInit).
public class NPSetPushTokenRequest extends NPRequest {

	public NPSetPushTokenRequest(String pushToken, NPListener listener) {
		super(NPRequestType.SetPushToken, listener);
		// Because the token is fixed at construction, sending a different token needs a new
		// request object.
		addParam("pushToken", pushToken);
		addParam("os", "android");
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
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
