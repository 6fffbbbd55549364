/*
 * Starts the auth activity for a request and maps its activity result to a client outcome: a
 * cancel, the serialized result returned by the activity, or an error holding the raw result code.
 * When no outcome is produced, the client falls back to its other handlers.
 */
package com.zalsabex.sdk;

import android.app.Activity;
import android.content.Intent;

public class GarenaAuthRequestHandler extends AuthRequestHandler
{
    protected GarenaAuthRequestHandler(AuthClient authClient)
    {
        super(authClient);
    }

    boolean onActivityResult(int requestCode, int resultCode, Intent data, AuthClient.AuthClientRequest request)
    {
        AuthClient.Result outcome;
        if (resultCode == Activity.RESULT_CANCELED) {
            // User canceled.
            outcome = AuthClient.Result.createCancelResult(request, "user cancel the event");
        }
        else if(resultCode == Activity.RESULT_OK)
        {
            // A RESULT_OK without this extra yields null, which falls through to tryHandlers
            // below.
            outcome = (AuthClient.Result) data.getSerializableExtra("garena_auth_result");
        }
        else {
            // Unexpected result code.
            outcome = AuthClient.Result.createErrorResult(
                    request,
                    resultCode
                    );
        }

        if (outcome != null) {
            client.notifyListener(outcome);
        } else {
            client.tryHandlers();
        }

        // Returns true on every path, including the fallback case.
        return true;
    }


    boolean startAuth(final AuthClient.AuthClientRequest request) {
        if (request == null)
        {
            return false;
        }

        Intent intent = new Intent();
        intent.setClass(client.getActivityLauncher().getContext(), GarenaAuthActivity.class);
        intent.putExtra("garena_request_info", request);
        // The launch is tagged with the request's own code, so the result can be matched to this
        // request.
        this.client.getActivityLauncher().startActivityForResult(intent, request.getRequestCode());
        return true;
    }
}
