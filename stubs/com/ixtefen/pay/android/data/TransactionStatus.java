// Stand-in for the payment SDK's transaction states (billing service, not rebuilt); error states come last.
package com.ixtefen.pay.android.data;

public enum TransactionStatus {
	CLOSED_SUCCESSFULLY(0),
	CLOSED_WITH_ERROR(1);

	private final int value;

	private TransactionStatus(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
