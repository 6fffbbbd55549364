// Stand-in for the payment SDK's billing service (not rebuilt): every payment is unpaid unless a test calls setPaid.
package com.ixtefen.pay.android;

import android.app.Activity;

import com.ixtefen.pay.android.data.GGPayment;
import com.ixtefen.pay.android.data.TransactionInfo;
import com.ixtefen.pay.android.data.TransactionStatus;
import com.zalsabex.sdk.SDKConstants.GGEnvironment;

public class GGAndroidPaymentPlatform {
	public interface OnPointBalanceCallback {
		void onPointBalanceResult(int balance, String errorMessage);
	}

	/** What the last calls handed in, as the billing service would receive it. */
	public static GGEnvironment environment;
	public static GGPayment lastPayment;
	public static int lastTheme;

	private static GGPayment.Denomination paidWith;
	private static int balance;
	private static int transactions;

	/** A test's own call: the next payments are paid with this denomination; null makes them unpaid again. */
	public static void setPaid(final GGPayment.Denomination denomination) {
		paidWith = denomination;
	}

	/** Forgets the payments, the balance and what was handed in. */
	public static void reset() {
		environment = null;
		lastPayment = null;
		lastTheme = 0;
		paidWith = null;
		balance = 0;
		transactions = 0;
	}

	public static void GGSetEnvironment(final GGEnvironment env) {
		environment = env;
	}

	public static void processPayment(final Activity activity, final GGPayment payment,
	        final GGPayResponseCallback callback, final int theme) {
		lastPayment = payment;
		lastTheme = theme;
		if (paidWith == null) {
			callback.onPaymentProcessed(TransactionStatus.CLOSED_WITH_ERROR,
			    new Exception("Payment not made: the billing stand-in answers unpaid"),
			    new TransactionInfo(payment, TransactionInfo.ResultCode.UNPAID, GGErrorCode.USER_CANCELLED.getCode(),
			        null, null));
			return;
		}
		balance += paidWith.getAppPoints();
		String transactionId = payment.getAppId() + "-" + payment.getBuyerId() + "-" + ++transactions;
		callback.onPaymentProcessed(TransactionStatus.CLOSED_SUCCESSFULLY, null,
		    new TransactionInfo(payment, TransactionInfo.ResultCode.PAID, 0, transactionId, paidWith));
	}

	public static void getPointBalanceAsync(final Activity activity, final OnPointBalanceCallback callback) {
		if (activity == null) {
			callback.onPointBalanceResult(0, "Payment platform not initialized");
		} else {
			callback.onPointBalanceResult(balance, null);
		}
	}
}
