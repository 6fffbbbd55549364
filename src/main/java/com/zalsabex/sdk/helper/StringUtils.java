package com.zalsabex.sdk.helper;

import org.json.JSONObject;

public class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /** A server answer is in error when there is none; its own "error" field is for each caller to read. */
    public static boolean responseHasError(JSONObject response) {
        return response == null || response.length() == 0;
    }
}
