/*
 * Base class for encrypted JSON requests to the account server. A subclass adds parameters with
 * addParam, picks encryption with the common-key or private-key helpers, and turns the reply text
 * into a result. exec runs onPreExec, builds a POST to serverURL plus the type's path with
 * clientId, npsn and npToken headers, then serializes the parameters with Gson, encrypts them and
 * dispatches. The HTTP task answers through requestComepete or requestError; both stamp requestTag
 * and pass the result to onPostExec. useTempKeys switches the headers and the private key to their
 * temp values together.
 */
package kr.co.callalin.npaccount.request;

import java.util.LinkedHashMap;

import com.google.gson.Gson;

import kr.co.callalin.a.CryptoUtil;
import kr.co.callalin.b.HttpRequestTask;
import kr.co.callalin.b.HttpResponse;
import kr.co.callalin.b.RequestCallback;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.NPResource.NPRES;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.DebugLog;

public abstract class NPRequest implements RequestCallback {

	public NPListener listener;
	public NPRequestType requestType;

	// 약관 동의 전에는 임시 키(temp_*)로 암호화한다.
	protected boolean useTempKeys = false;

	/**
	 * LinkedHashMap keeps insertion order, so the JSON fields come out in the order addParam was
	 * called; a repeated key replaces the earlier value but keeps its place.
	 */
	private LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

	public NPRequest(NPRequestType requestType, NPListener listener) {
		this.requestType = requestType;
		this.listener = listener;
	}

	public abstract byte[] encrypt(byte[] in);

	public abstract byte[] decrypt(byte[] in);

	public abstract NPResult makeResult(String s);

	public abstract NPResult makeDefaultResult(int errCod, String errTxt);

	public abstract NPResult makeDefaultResult(int errCod, String errMsg, String errTxt);

	/**
	 * Returning false ends exec before any network work, and exec then never calls onPostExec.
	 */
	public abstract boolean onPreExec();

	public abstract void onPostExec(NPResult result);

	public void addParam(String key, Object value) {
		params.put(key, value);
	}

	/**
	 * On any crypto error this prints the stack trace and returns null; exec turns a null body
	 * into an exception.
	 */
	protected byte[] encCommon(byte[] in) {
		try {
			return CryptoUtil.encryptAesWithStringKey(NPAccount.commonKey, in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	protected byte[] decCommon(byte[] in) {
		try {
			return CryptoUtil.decryptAesWithStringKey(NPAccount.commonKey, in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The key is read from preferences on every call, so changing useTempKeys affects the next
	 * encryption or decryption at once.
	 */
	private byte[] privateKey() {
		NPPrefCtl prefCtl = NPPrefCtl.getInstance();
		return useTempKeys ? prefCtl.getTempNPSNKey() : prefCtl.getNPSNKey();
	}

	protected byte[] encPrivate(byte[] in) {
		try {
			return CryptoUtil.encryptAes(privateKey(), in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	protected byte[] decPrivate(byte[] in) {
		try {
			return CryptoUtil.decryptAes(privateKey(), in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// NPWork 의 스레드에서 실행된다.
	public void exec() {
		if (!onPreExec()) {
			return;
		}
		NPPrefCtl prefCtl = NPPrefCtl.getInstance();
		HttpRequestTask task = new HttpRequestTask("POST", this, NPAccount.serverURL + requestType.getPath(), 0);
		task.addHeader("clientId", NPAccount.clientID);
		// The npsn header and the npToken header follow useTempKeys just as privateKey does, so
		// the server sees the same identity that encrypted the body.
		task.addHeader("npsn", String.valueOf(useTempKeys ? prefCtl.getTempNPSN() : prefCtl.getNPSN()));
		task.addHeader("npToken", useTempKeys ? prefCtl.getTempNPToken() : prefCtl.getNPToken());
		try {
			byte[] body = encrypt(new Gson().toJson(params).getBytes("UTF-8"));
			// Throwing here sends an encryption failure through the same catch as a UTF-8 or Gson
			// failure.
			if (body == null) {
				throw new IllegalStateException("encrypt failed");
			}
			task.setBody(body);
		} catch (Exception e) {
			// Any failure to build the body reaches the listener as a CODE_INVALID_NETWORK result,
			// and the request is never dispatched.
			requestError(e);
			return;
		}
		task.dispatch();
	}

	@Override
	public void requestComepete(HttpResponse response) {
		NPResult result;
		try {
			// If decrypt returns null, the String constructor throws NullPointerException; the
			// catch below then turns it into a CODE_PARSE_ERR1 result, as it does for a makeResult
			// failure.
			String s = new String(decrypt(response.data), "UTF-8");
			DebugLog.logDebug(requestType + " " + s);
			result = makeResult(s);
		} catch (Exception e) {
			e.printStackTrace();
			result = makeDefaultResult(NPResult.CODE_PARSE_ERR1, NPRES.npres_request_failed.getText(), e.toString());
		}
		// The tag tells the listener which request answered, e.g. GetTerms gives 50.
		result.requestTag = requestType.getCode();
		onPostExec(result);
	}

	@Override
	public void requestError(Exception e) {
		NPResult result = makeDefaultResult(NPResult.CODE_INVALID_NETWORK, NPRES.npres_check_network.getText(), e.toString());
		result.requestTag = requestType.getCode();
		onPostExec(result);
	}
}
