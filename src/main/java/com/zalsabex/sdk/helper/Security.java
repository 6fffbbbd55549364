/*
 * Turns an outgoing request into a hex signature, using toHexString as its encoder.
 */
package com.zalsabex.sdk.helper;

import com.ixtefen.network.AsyncNetworkRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Security {

    public static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Two lowercase hex digits per byte, high nibble first; the mask makes a negative byte
            // such as -1 give ff.
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    /**
     * The request's signature with the app's key: HMAC-SHA256 of
     * METHOD&amp;url-encoded URL&amp;url-encoded sorted "name=value" pairs joined by "&amp;", in hex.
     */
    public static String getHTTPRequestSignature(String appKey, AsyncNetworkRequest request)
            throws UnsupportedEncodingException {
        StringBuilder params = new StringBuilder();
        // The TreeMap sorts names, so the signature does not depend on the request's parameter
        // order; values are joined raw and encoded only as one whole string below. For a=1 and b=2
        // the list is a=1&b=2.
        for (Map.Entry<String, String> param : new TreeMap<String, String>(request.getHttpParams()).entrySet()) {
            params.append(params.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
        }
        String base = request.getRequestMethod().toUpperCase() + "&" + URLEncoder.encode(request.getUri().toString(), "UTF-8")
                + "&" + URLEncoder.encode(params.toString(), "UTF-8");
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appKey.getBytes("UTF-8"), "HmacSHA256"));
            return toHexString(mac.doFinal(base.getBytes("UTF-8")));
        }
        catch (GeneralSecurityException e) {
            // Every Java platform must provide HmacSHA256, so a failure here is wrapped as an
            // unchecked error instead of being declared.
            throw new IllegalStateException(e);
        }
    }
}
