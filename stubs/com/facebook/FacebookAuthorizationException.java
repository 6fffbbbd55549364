// Facebook SDK stand-in: a sign-in that Facebook refused.
package com.facebook;

/**
 * Extends RuntimeException directly here, not FacebookException as in the Facebook SDK.
 */
public class FacebookAuthorizationException extends RuntimeException {
	public FacebookAuthorizationException(String message) {
		super(message);
	}
}
