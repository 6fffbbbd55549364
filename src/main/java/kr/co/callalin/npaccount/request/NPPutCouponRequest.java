/*
 * Registers a coupon pin. set() stores it and onPreExec sends it as couponPin, with the body going
 * through encPrivate and decPrivate like NPLogoutRequest. The reply is parsed into
 * NPPutCouponResult, whose result holds the pin and item info, and onPostExec only passes it to
 * the listener.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPPutCouponResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPPutCouponRequest extends NPRequest {

	private String couponPin;

	public NPPutCouponRequest(NPListener listener) {
		super(NPRequestType.PutCouponPin, listener);
	}

	public void set(String couponPin) {
		this.couponPin = couponPin;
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
		return new Gson().fromJson(s, NPPutCouponResult.class);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errTxt) {
		return new NPPutCouponResult(errCod, errTxt);
	}

	@Override
	public NPResult makeDefaultResult(int errCod, String errMsg, String errTxt) {
		return new NPPutCouponResult(errCod, errMsg, errTxt);
	}

	@Override
	public boolean onPreExec() {
		// A pin that was never set goes out as null; no format or emptiness check is made here.
		addParam("couponPin", couponPin);
		return true;
	}

	@Override
	public void onPostExec(NPResult result) {
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
