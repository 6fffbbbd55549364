// Stand-in for the payment SDK's answer to a payment (billing service, not rebuilt).
package com.ixtefen.pay.android;

import com.ixtefen.pay.android.data.TransactionInfo;
import com.ixtefen.pay.android.data.TransactionStatus;

public interface GGPayResponseCallback {
	void onPaymentProcessed(TransactionStatus transactionStatus, Exception exception, TransactionInfo transactionInfo);
}
