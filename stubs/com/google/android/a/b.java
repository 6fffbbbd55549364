// Stand-in for the GCM client library's broadcast receiver: hands c2dm RECEIVE and REGISTRATION Intents to the app's GCMIntentService.
package com.google.android.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class b extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // No wake lock is taken here, unlike in the GCM library's receiver.
        Intent service = new Intent(intent);
        service.setClassName(context, context.getPackageName() + ".GCMIntentService");
        context.startService(service);
    }
}
