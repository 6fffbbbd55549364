/*
 * Sends a user ID, a password and the device GUID, and parses the reply into NPGetNexonSNResult.
 * On success it also stores the ID in NPAStorage under NXCOM, encrypted through
 * CryptoUtil.encryptAesHex with the GUID.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.a.CryptoUtil;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPResource.NPRES;
import kr.co.callalin.npaccount.resultset.NPGetNexonSNResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.storage.NPAStorage;
import kr.co.callalin.npaccount.storage.NPAStorageNotLoadException;

public class NPGetNexonSNRequest extends NPRequest {
	public static final String kPasswd = "passwd";
	public static final String kUUID = "uuid";
	public static final String kUserID = "userID";

	private String id = null;
	private String pw = null;
	private String uuid = null;

	public NPGetNexonSNRequest(NPListener listener) {
		super(NPRequestType.GetNexonSN, listener);
		// The GUID is read once here, so a later change to it is not sent.
		uuid = NPAStorage.getInstance().getGUID();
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
		return new NPGetNexonSNResult(errCod, errTxt);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errMsg, String errTxt) {
		return new NPGetNexonSNResult(errCod, errMsg, errTxt);
	}

	@Override
	public NPResult makeResult(String s) {
		return new Gson().fromJson(s, NPGetNexonSNResult.class);
	}

	@Override
	public void onPostExec(NPResult result) {

		// Storage is written only for errorCode 0. If encryption throws, an empty string is
		// stored. If storage is not loaded, nothing is saved. The listener is called in every
		// case.
		if (result.errorCode == 0) {
			try {
				String encryptedID = "";
				try {
					encryptedID = CryptoUtil.encryptAesHex(
							NPAStorage.getInstance().getGUID(), id.getBytes());
				} catch (Exception e) {
					e.printStackTrace();
				}
				NPAStorage.getInstance().setValue("NXCOM", encryptedID);
				NPAStorage.getInstance().save();
			} catch (NPAStorageNotLoadException e) {
				e.printStackTrace();
			}
		}

		if (listener != null)
			listener.onResult(result);

	}

	@Override
	public boolean onPreExec() {

		if (id == null || pw == null) {
			if (listener != null) {
				NPResult r = makeDefaultResult(NPResult.CODE_INVALID_ARGS,
						NPRES.npres_idpw_error.getText());
				// The error result carries this request's type code in requestTag.
				r.requestTag = requestType.getCode();
				listener.onResult(r);
			}
			return false;
		}

		// For IDs that contain @, the password is replaced by CryptoUtil.hmacSha256Hex output. If
		// that throws, the original password is sent.
		if (id.contains("@")) {
			try {
				pw = CryptoUtil.hmacSha256Hex("NexonUser", pw);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		addParam(kUserID, id);
		addParam(kPasswd, pw);
		addParam(kUUID, uuid);
		return true;
	}

	public void set(String id, String pw) {
		this.id = id;
		this.pw = pw;
	}

}
