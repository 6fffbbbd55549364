package com.zalsabex.sdk;

import android.content.Intent;

/** One way of signing in for an AuthClient: starts it and reads its Activity result. */
abstract class AuthRequestHandler {
    protected final AuthClient client;

    protected AuthRequestHandler(AuthClient authClient) {
        client = authClient;
    }

    abstract boolean startAuth(AuthClient.AuthClientRequest request);

    abstract boolean onActivityResult(int requestCode, int resultCode, Intent data, AuthClient.AuthClientRequest request);
}
