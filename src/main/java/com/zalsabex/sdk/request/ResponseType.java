/*
 * Enumerates two response types, each tied to the string getStringValue returns.
 */
package com.zalsabex.sdk.request;

public enum ResponseType {

    CODE("code"),

    TOKEN("token");


    private ResponseType(String value) {
        mValue = value;
    }

    String mValue;

    public String getStringValue() {
        return mValue;
    }
}
