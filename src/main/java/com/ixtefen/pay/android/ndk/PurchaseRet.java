/*
 * Mutable purchase-result holder with public fields and no checks, passed to
 * GGPayPlatformSupport.OnPurchaseNotify.
 */
package com.ixtefen.pay.android.ndk;

public class PurchaseRet {
	public int flag;
	public int appPoints;
	public String transactionId;
	public String buyerId;
	public int resultCode;
	public int transactionStatus;
	public String exceptionMessage;
	public int errorCode;
	public String icon;
	public String name;
}
