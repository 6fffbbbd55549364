// Stand-in for the GCM client library's registrar: checks, registers with an id worked out from the sender ids and the device, keeps the id.
package com.google.android.a;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

public final class GCMRegistrar {
    private static final String PREFS = "com.google.android.gcm";
    private static final String KEY = "regId";

    private GCMRegistrar() { }

    public static void checkDevice(Context context) {
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
        }
    }

    public static void checkManifest(Context context) {
        String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
        try {
            context.getPackageManager().getPermissionInfo(permission, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Application does not define permission " + permission);
        }
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY, "");
    }

    public static void register(Context context, String... senderIds) {
        // The id is computed locally from the sender ids, device id and package, then broadcast
        // straight back to the app; the GCM library instead sends a REGISTER Intent to the GCM
        // service and waits for its answer.
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("registration_id", hash(String.join(",", senderIds) + "@" + device + "/" + context.getPackageName()));
        context.sendBroadcast(intent);
    }

    static void store(Context context, String registrationId) {
        prefs(context).edit().putString(KEY, registrationId).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String hash(String text) {
        try {
            StringBuilder id = new StringBuilder("APA91");
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                id.append(String.format("%02x", x));
            }
            return id.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
