package com.zalsabex.sdk.request;

public class RequestConstants {
    /** The client type that this SDK reports to the platform's servers: Android. */
    public static final int CLIENT_TYPE = 2;
}
