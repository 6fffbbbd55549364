/*
 * Base push service: subclasses pass their sender ids and supply the two NotificationOptions.
 * Every incoming message, whether from the push service or from LocalAlarmScheduler's alarms,
 * becomes a notification through NotificationHelper. The registration and error callbacks do
 * nothing here.
 */
package net.mirimex.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.a.GCMBaseIntentService;
import com.google.android.a.GCMRegistrar;

public abstract class PushIntentService extends GCMBaseIntentService {
    public PushIntentService(String... senderIds) {
        super(senderIds);
    }

    // Returns the stored registration id, or requests registration when none is stored yet.
    public static String registerDevice(Context context, String... senderIds) {
        // Both checks throw when the device or manifest cannot support push, stopping before any
        // registration request.
        GCMRegistrar.checkDevice(context);
        GCMRegistrar.checkManifest(context);

        final String registrationId = GCMRegistrar.getRegistrationId(context);
        if (registrationId == null || registrationId.equals("")) {
            // Registration completes asynchronously, so this call returns the empty id just read,
            // and the new id arrives later through onRegistered.
            GCMRegistrar.register(context, senderIds);
        } else {
            Log.d("GCMIntentService", "regId: " + registrationId);
        }

        return registrationId;
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
    }

    // Shows a notification for an incoming push message or a scheduled local alarm.
    @Override
    protected void onMessage(Context context, Intent intent) {
        String ticker = intent.getStringExtra("ticker");
        String title = intent.getStringExtra("title");
        String alert = intent.getStringExtra("alert");
        // These defaults treat an intent without the local extras as a server push shown under
        // notification id 0.
        Boolean isLocal = false;
        int localId = 0;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("islocal")) {
                isLocal = intent.getBooleanExtra("islocal", false);
            }
            if (extras.containsKey("localid")) {
                localId = intent.getIntExtra("localid", 0);
            }
        }

        NotificationHelper.showNotification(context, ticker, title, alert, isLocal, localId, isLocal ? getLocalOptions() : getDefaultOptions());
    }

    @Override
    protected void onError(Context context, String errorId) {
    }

    protected abstract NotificationOptions getDefaultOptions();
    protected abstract NotificationOptions getLocalOptions();
}
