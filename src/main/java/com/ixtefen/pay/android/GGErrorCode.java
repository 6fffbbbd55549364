package com.ixtefen.pay.android;

public enum GGErrorCode {
	SUCCESS(0),
	UNKNOWN_ERROR(1),
	NETWORK_EXCEPTION(2),
	USER_CANCELLED(3),
	ACCESS_TOKEN_INVALID(4),
	GUEST_ACCOUNT_INVALID(5),
	BIND_FAILED(6);

	private final int code;

	private GGErrorCode(final int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/** A fatal error leaves the session's token unusable: only a new login can mend it. */
	public static boolean isFatal(final int code) {
		return code == ACCESS_TOKEN_INVALID.getCode();
	}
}
