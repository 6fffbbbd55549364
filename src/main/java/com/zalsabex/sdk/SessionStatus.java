/*
 * The states a login session reports through its callback, from creation to a token or an error.
 */
package com.zalsabex.sdk;

public enum SessionStatus {
    CREATED,
    OPENING,
    TOKEN_AVAILABLE,
    CLOSED,
    CLOSED_WITH_ERROR,
    INSPECTION_WITH_ERROR,
    CLOSED_WITH_BIND_FAIL
}
