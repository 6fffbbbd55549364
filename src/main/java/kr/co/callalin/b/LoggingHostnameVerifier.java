/*
 * Logs each hostname checked on an HTTPS connection, then returns the current default
 * HttpsURLConnection verifier's decision unchanged.
 */
package kr.co.callalin.b;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import kr.co.callalin.util.DebugLog;

class LoggingHostnameVerifier implements HostnameVerifier {
	@Override
	public boolean verify(String hostname, SSLSession session) {

		DebugLog.logDebug(hostname);
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
