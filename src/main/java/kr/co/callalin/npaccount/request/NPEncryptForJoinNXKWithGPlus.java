/*
 * Sends an email, a name and an optional birthday through the common encrypt and decrypt routines,
 * and parses the reply into NPNXKEncryptResult. Every result, including argument errors, goes to
 * the listener when one is set.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPResource.NPRES;
import kr.co.callalin.npaccount.resultset.NPNXKEncryptResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPEncryptForJoinNXKWithGPlus extends NPRequest {

	private static final String kEmail = "email";
	private static final String kNexonName = "nexonName";
	private static final String kBirthDay = "birth";

	private String email;
	private String nexonName;
	private String birthDay;

	public NPEncryptForJoinNXKWithGPlus(NPListener listener) {
		super(NPRequestType.EncryptForJoinNXKWithGPlus, listener);
	}

	@Override
	public byte[] decrypt(byte[] in) {
		return decCommon(in);
	}

	@Override
	public byte[] encrypt(byte[] in) {
		return encCommon(in);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errTxt) {
		return new NPNXKEncryptResult(errCod,errTxt);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errMsg, String errTxt) {
		return new NPNXKEncryptResult(errCod,errMsg,errTxt);
	}

	@Override
	public NPResult makeResult(String s) {
		return new Gson().fromJson(s, NPNXKEncryptResult.class);
	}

	@Override
	public void onPostExec(NPResult result) {
		if (listener != null){
			listener.onResult(result);
		}
	}

	/**
	 * Checks run in order, and the first failure reports CODE_INVALID_ARGS and returns false. The
	 * email parameter is already added when the name check fails.
	 */
	@Override
	public boolean onPreExec() {
		
		if(email == null || "".equals(email)){
			if (listener != null) {
				listener.onResult(new NPNXKEncryptResult(NPResult.CODE_INVALID_ARGS, NPRES.npres_need_input_email.getText()));
			}
			return false;
		}
		
		addParam(kEmail, email);
		
		if(nexonName == null || "".equals(nexonName)){
			if (listener != null) {
				listener.onResult(new NPNXKEncryptResult(NPResult.CODE_INVALID_ARGS, NPRES.npres_need_input_nickname.getText()));
			}
			return false;
		}
		
		addParam(kNexonName, nexonName);
		
		// The birthday is optional and its separators are stripped, so 1990-01-02 and 1990/01/02
		// both send 19900102.
		if(birthDay != null && !"".equals(birthDay)){
			birthDay = birthDay.replace("-", "");
			birthDay = birthDay.replace("/", "");
			addParam(kBirthDay, birthDay);
		}
		return true;
	}
	
	/**
	 * Only stores the values; onPreExec validates them.
	 */
	public void set(String email, String nexonName, String birthDay){
		this.email = email;
		this.nexonName = nexonName;
		this.birthDay = birthDay;
	}

}
