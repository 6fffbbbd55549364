package com.zalsabex.sdk.data;

/** Who issued a token; its value is the platform number reported to the engine. */
public enum TokenProvider {
    GARENA(1),
    GUEST(4);

    private final int value;

    private TokenProvider(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
