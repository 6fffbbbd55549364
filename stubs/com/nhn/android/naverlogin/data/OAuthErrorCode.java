// Naver login SDK stand-in: the error codes of a Naver sign-in.
package com.nhn.android.naverlogin.data;

public enum OAuthErrorCode {
	NONE("none"), USER_CANCEL("user_cancel"), INVALID_REQUEST("invalid_request"), ACCESS_DENIED("access_denied"), SERVER_ERROR("server_error");

	private final String code;

	OAuthErrorCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public static OAuthErrorCode fromString(String code) {
		for (OAuthErrorCode e : values()) {
			if (e.code.equals(code)) {
				return e;
			}
		}
		return SERVER_ERROR;
	}

	@Override
	public String toString() {
		return code;
	}
}
