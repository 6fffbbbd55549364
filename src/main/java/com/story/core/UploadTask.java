/*
 * Routes the API callback's handler messages for an upload. A message with what 0 calls
 * onUploadStart here, and any other is left to ApiCallback's own handling. The overridden
 * onSuccess and onError pass their three values unchanged to onUploadSuccess and onUploadFailure,
 * which a subclass must supply.
 */
package com.story.core;

import android.content.Context;
import android.os.Message;

import com.prinono.auth.ApiCallback;

import org.json.JSONObject;

// An image upload's callback: the upload's start (message what 0), success and error reach the onUpload* methods
public abstract class UploadTask extends ApiCallback {

    public UploadTask(Context context) {
        super(context);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            onUploadStart();
        } else {
            super.handleMessage(msg);
        }
    }

    /**
     * Does nothing by default; override it to react when the upload begins.
     */
    protected void onUploadStart() {
    }

    @Override
    protected void onSuccess(int statusCode, int localStatusCode, JSONObject responseObject) {
        onUploadSuccess(statusCode, localStatusCode, responseObject);
    }

    @Override
    protected void onError(int statusCode, int localStatusCode, JSONObject responseObject) {
        onUploadFailure(statusCode, localStatusCode, responseObject);
    }

    protected abstract void onUploadSuccess(int status, int code, JSONObject response);

    protected abstract void onUploadFailure(int status, int code, JSONObject response);
}
