/*
 * Drives a sign-in request through an ordered array of handlers. authorize stores the request and
 * resets the index, and tryHandlers advances until a handler's startAuth accepts it. The launcher
 * lets handlers start Activities. onActivityResult routes the Activity result back to the handler
 * at the current index, and notifyListener delivers a Result holding either a token or an error
 * code.
 */
package com.zalsabex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalsabex.sdk.data.AuthToken;
import com.ixtefen.pay.android.GGErrorCode;

import java.io.Serializable;

/** Runs a sign-in through its handlers and hands the result to its listener. */
class AuthClient {

    interface OnCompletedListener {
        void onCompleted(Result result);
    }

    static class ActivityLauncher {
        private final Activity activity;

        ActivityLauncher(Activity activity) {
            this.activity = activity;
        }

        Context getContext() {
            return activity;
        }

        void startActivityForResult(Intent intent, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Serializable so it can travel in an Intent extra; its requestCode must match the code the
     * Activity result comes back with, or AuthClient ignores that result.
     */
    static class AuthClientRequest implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String applicationId;
        private final int requestCode;

        AuthClientRequest(String applicationId, int requestCode) {
            this.applicationId = applicationId;
            this.requestCode = requestCode;
        }

        String getApplicationId() {
            return applicationId;
        }

        int getRequestCode() {
            return requestCode;
        }
    }

    /**
     * Each instance holds one outcome: a token with the success code, or a null token with an
     * error code; only the cancel form carries a message.
     */
    static class Result implements Serializable {
        private static final long serialVersionUID = 1L;

        final AuthClientRequest request;
        final AuthToken token;
        final int errorCode;
        final String errorMessage;

        private Result(AuthClientRequest request, AuthToken token, int errorCode, String errorMessage) {
            this.request = request;
            this.token = token;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        static Result createTokenResult(AuthClientRequest request, AuthToken token) {
            return new Result(request, token, GGErrorCode.SUCCESS.getCode(), null);
        }

        static Result createCancelResult(AuthClientRequest request, String message) {
            return new Result(request, null, GGErrorCode.USER_CANCELLED.getCode(), message);
        }

        static Result createErrorResult(AuthClientRequest request, int errorCode) {
            return new Result(request, null, errorCode, null);
        }
    }

    private final ActivityLauncher launcher;
    private final OnCompletedListener listener;
    private final AuthRequestHandler[] handlers = { new GarenaAuthRequestHandler(this) };
    /**
     * Index of the handler now in charge: -1 before tryHandlers runs, and handlers.length once
     * every handler has declined.
     */
    private int handlerIndex;
    private AuthClientRequest pendingRequest;

    AuthClient(Activity activity, OnCompletedListener listener) {
        this.launcher = new ActivityLauncher(activity);
        this.listener = listener;
    }

    ActivityLauncher getActivityLauncher() {
        return launcher;
    }

    void authorize(AuthClientRequest request) {
        pendingRequest = request;
        handlerIndex = -1;
        tryHandlers();
    }

    /** Starts the next handler; when none is left the request ends in error. */
    void tryHandlers() {
        // A handler whose startAuth returns false is skipped; with the single handler declining,
        // the index reaches 1 and the request ends with UNKNOWN_ERROR.
        while (++handlerIndex < handlers.length) {
            if (handlers[handlerIndex].startAuth(pendingRequest)) {
                return;
            }
        }
        notifyListener(Result.createErrorResult(pendingRequest, GGErrorCode.UNKNOWN_ERROR.getCode()));
    }

    boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is left unconsumed when its request code differs, when no request is pending,
        // or when every handler declined; returning false lets the caller pass it elsewhere.
        if (pendingRequest == null || requestCode != pendingRequest.getRequestCode() || handlerIndex >= handlers.length) {
            return false;
        }
        return handlers[handlerIndex].onActivityResult(requestCode, resultCode, data, pendingRequest);
    }

    void notifyListener(Result result) {
        // The request is cleared before the listener runs, so a late result with the same code is
        // ignored afterwards.
        pendingRequest = null;
        listener.onCompleted(result);
    }
}
