package com.zalsabex.sdk.helper;

import org.json.JSONObject;

public class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /** A server answer is in error when it is missing or carries an "error" field. */
    public static boolean responseHasError(JSONObject response) {
        return response == null || response.has("error");
    }
}
