/*
 * Mutable holder for a balance reply: a flag and an app-point count.
 */
package com.ixtefen.pay.android.ndk;

public class GetBalanceRet {
	public int flag;
	public int appPoints;
}
