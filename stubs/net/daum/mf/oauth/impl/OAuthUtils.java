// Daum OAuth SDK stand-in: the app's sign-in callback URL, "daum-<client id>://oauth".
package net.daum.mf.oauth.impl;

public class OAuthUtils {
	public static String getAuthrizationCallbackUrl(String clientId, String host) {
		return "daum-" + clientId + "://" + (host == null ? "oauth" : host);
	}

	public static boolean isAuthrizationCallbackUrl(String scheme, String clientId, String host) {
		return ("daum-" + clientId).equals(scheme);
	}
}
