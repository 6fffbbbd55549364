/*
 * Sends no parameters and uses the common encryption pair. The response parses into the nested
 * NPGetInitDataResult. The two-argument default result puts the error text into both the text and
 * the detail.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPCommonPrefCtl;
import kr.co.callalin.npaccount.resultset.NPGetInitDataResultSet;
import kr.co.callalin.npaccount.resultset.NPResult;

// 종료 배너와 고객센터 정보를 받아 NPCommonPrefCtl 에 보관한다.
public class NPGetInitDataRequest extends NPRequest {

	public static class NPGetInitDataResult extends NPResult {
		public NPGetInitDataResultSet result;

		public NPGetInitDataResult(int errorCode, String errorText, String errorDetail) {
			super(errorCode, errorText, errorDetail);
		}
	}

	public NPGetInitDataRequest(NPListener listener) {
		super(NPRequestType.GetInitData, listener);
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
		return new Gson().fromJson(s, NPGetInitDataResult.class);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errTxt) {
		return new NPGetInitDataResult(errCod, errTxt, errTxt);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errMsg, String errTxt) {
		return new NPGetInitDataResult(errCod, errMsg, errTxt);
	}

	@Override
	public boolean onPreExec() {
		return true;
	}

	@Override
	public void onPostExec(NPResult result) {
		// makeResult and both makeDefaultResult overloads build NPGetInitDataResult, so the cast
		// matches the results this class creates.
		NPGetInitDataResultSet rs = ((NPGetInitDataResult) result).result;
		// The prefs are written only when the error code is 0 and a result set is present. The
		// whole set is stored as the ending-banner JSON, and csInfo alone as the customer-service
		// JSON, or an empty string when csInfo is absent.
		if (result.errorCode == 0 && rs != null) {
			Gson gson = new Gson();
			NPCommonPrefCtl.getInstance().setEndingBanner(gson.toJson(rs));
			NPCommonPrefCtl.getInstance().setCustomerService(rs.csInfo == null ? "" : gson.toJson(rs.csInfo));
		}
		// The listener hears every result, failures included, after any prefs are written.
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
