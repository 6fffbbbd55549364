/*
 * Five constants for an upload's state, from not executed to complete or error.
 */
package com.b.a.article;

public enum UploadState {
    UploadNoExecute,
    UploadExecute,
    UploadStart,
    UploadComplete,
    UploadError,
}
