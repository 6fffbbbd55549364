// Facebook SDK stand-in: a sign-in or permission request that the person cancelled.
package com.facebook;

/**
 * Extends RuntimeException directly here, not FacebookException as in the Facebook SDK.
 */
public class FacebookOperationCanceledException extends RuntimeException {
	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
