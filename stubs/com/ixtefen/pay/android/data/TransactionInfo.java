// Stand-in for the payment SDK's transaction record (billing service, not rebuilt).
package com.ixtefen.pay.android.data;

public class TransactionInfo {
	public enum ResultCode {
		PAID(0),
		UNPAID(1);

		private final int value;

		private ResultCode(final int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private final ResultCode resultCode;
	private final int errorCode;
	private final String transactionId;
	private final GGPayment paymentRequest;
	private final GGPayment.Denomination denomination;

	/** What a payment came to: the denomination bought (null when unpaid) and its transaction id. */
	public TransactionInfo(final GGPayment paymentRequest, final ResultCode resultCode, final int errorCode,
	        final String transactionId, final GGPayment.Denomination denomination) {
		this.paymentRequest = paymentRequest;
		this.resultCode = resultCode;
		this.errorCode = errorCode;
		this.transactionId = transactionId;
		this.denomination = denomination;
	}

	public ResultCode getResultCode() {
		return resultCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public GGPayment getPaymentRequest() {
		return paymentRequest;
	}

	public int getAppPoints() {
		return denomination == null ? 0 : denomination.getAppPoints();
	}

	public String getIcon() {
		return denomination == null ? null : denomination.getIconUrl();
	}

	public String getName() {
		return denomination == null ? null : denomination.getName();
	}
}
