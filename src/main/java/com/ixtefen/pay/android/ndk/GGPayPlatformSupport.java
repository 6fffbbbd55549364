/*
 * Static native hooks that pass balance and purchase results into native code.
 */
package com.ixtefen.pay.android.ndk;

public class GGPayPlatformSupport {
	public native static void OnGetBalanceNotify(GetBalanceRet ret);

	public native static void OnPurchaseNotify(PurchaseRet ret);
}
