/*
 * Built by NPPutCouponRequest. A parsed reply puts the registered pin and item info in result,
 * while the error constructors that request uses on failure leave result null.
 */
package kr.co.callalin.npaccount.resultset;

public class NPPutCouponResult extends NPResult
{
	public static class ResultSet extends NPClassInfo
	{
		public String couponPin;		// 등록된 쿠폰 번호
		public String itemInfo;			// 쿠폰으로 받은 아이템
	}

	public NPPutCouponResult.ResultSet result;

	public NPPutCouponResult()
	{
	}

	public NPPutCouponResult(int errorCode, String errorText)
	{
		super(errorCode, errorText);
	}

	public NPPutCouponResult(int errorCode, String errorText, String errorDetail)
	{
		super(errorCode, errorText, errorDetail);
	}
}
