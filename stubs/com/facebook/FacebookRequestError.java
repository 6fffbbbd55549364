// Facebook SDK stand-in: the error a Graph request answered with (190: the access token is not valid).
package com.facebook;

public class FacebookRequestError {
	private final int errorCode;
	private final String errorMessage;

	FacebookRequestError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public RuntimeException getException() {
		return new RuntimeException("(#" + errorCode + ") " + errorMessage);
	}

	@Override
	public String toString() {
		return "{HttpStatus: 400, errorCode: " + errorCode + ", errorMessage: " + errorMessage + "}";
	}
}
