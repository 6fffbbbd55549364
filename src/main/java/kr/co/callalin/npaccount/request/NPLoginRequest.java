/*
 * Logs a user in. set() stores the id, token and login type, and onPreExec reads them, so set()
 * must be called first. onPreExec sends them with the device GUID from NPAStorage, plus recover=1
 * when recover is true. The reply is parsed into NPLoginResult. On error code 0 with a result set,
 * onPostExec keeps the session values in NPPrefCtl through its temp setters. On the
 * withdrawal-processing code it keeps the withdrawal info instead.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPLoginResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.storage.NPAStorage;

public class NPLoginRequest extends NPRequest {

	private String id;
	private String token;
	private int loginType;
	public boolean recover = false;		// 탈퇴 진행중인 계정을 복구하며 로그인

	public NPLoginRequest(NPRequestType requestType, NPListener listener) {
		super(requestType, listener);
	}

	public void set(String id, String token, int loginType) {
		this.id = id;
		this.token = token;
		this.loginType = loginType;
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
		return new Gson().fromJson(s, NPLoginResult.class);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errTxt) {
		return new NPLoginResult(errCod, errTxt);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errMsg, String errTxt) {
		return new NPLoginResult(errCod, errMsg, errTxt);
	}

	@Override
	public boolean onPreExec() {
		// Without a prior set() call, id and token are null and loginType is 0.
		addParam("id", id);
		addParam("token", token);
		addParam("loginType", loginType);
		addParam("uuid", NPAStorage.getInstance().getGUID());
		if (recover) {
			addParam("recover", 1);
		}
		return true;
	}

	@Override
	public void onPostExec(NPResult result) {
		// The cast holds because makeResult and both makeDefaultResult overloads build
		// NPLoginResult, but rs is null when the reply carried no result object.
		NPLoginResult.ResultSet rs = ((NPLoginResult) result).result;
		NPPrefCtl prefCtl = NPPrefCtl.getInstance();
		// For example, code 0 with no result object stores nothing, yet the listener is still told
		// below.
		if (result.errorCode == 0 && rs != null) {
			prefCtl.setTempNPSN(rs.npsn);
			prefCtl.setTempNPToken(rs.npToken);
			prefCtl.setTempMasterKey(rs.masterKey);
			// loginType is the value passed to set(), not one from the reply.
			prefCtl.setTempLoginType(loginType);
		} else if (result.errorCode == NPResult.CODE_WITHDRAWAL_PROCESSING_BY_THE_USER && rs != null) {
			prefCtl.setWithDrawalUserInfo(rs.withDrawalInfo);
		}
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
