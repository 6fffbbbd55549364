/*
 * Requests the banner list for one group code, parses the JSON reply into NPGetBannerListResult
 * and passes each result to the listener when one is set.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPGetBannerListResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetBannerListRequest extends NPRequest {

	private int groupCode;
	
	public NPGetBannerListRequest(NPListener listener) {
		super(NPRequestType.GetBannerList, listener);
	}

	@Override
	public byte[] decrypt(byte[] in) {
		return this.decCommon(in);
	}

	@Override
	public byte[] encrypt(byte[] in) {
		return this.encCommon(in);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errTxt) {
		return new NPGetBannerListResult(errCod, errTxt);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errMsg, String errTxt) {
		return new NPGetBannerListResult(errCod, errMsg, errTxt);
	}

	@Override
	public NPResult makeResult(String s) {
		return new Gson().fromJson(s, NPGetBannerListResult.class);
	}

	@Override
	public void onPostExec(NPResult result) {
		if (listener != null){
			listener.onResult(result);
		}
	}

	@Override
	public boolean onPreExec() {
		// groupCode is always sent; it is 0 if setGroupCode was never called.
		addParam("groupCode", groupCode);
		return true;
	}
	
	public void setGroupCode(int groupCode){
		this.groupCode = groupCode;
	}

}
