package com.zalsabex.sdk.helper;

import java.security.SecureRandom;

public class Helper {
    private static final SecureRandom random = new SecureRandom();

    /** A fresh random value for each signed request. */
    public static String generateNonce() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }
}
