/*
 * Dialog button listener that cancels a pending JavaScript result, so the page's confirm call
 * returns false.
 */
package com.prinono.auth;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnClickListener {
    final AuthChromeClient chromeClient;
    final JsResult result;

    JsConfirmCancelListener(AuthChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked button index is ignored, so every click on a button bound to this listener
        // cancels.
        result.cancel();
    }
}
