package com.ixtefen.android.gpns.utility;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.ixtefen.android.gpns.strategy.ServiceLoader;

public class ServiceUtils {
    /** The push service that the games bundling this SDK share. */
    public static final String SERVICE_CLASS = "com.ixtefen.android.gpns.service.PushService";

    /** The push service that another app runs, or null when none runs. */
    public static ComponentName getRunningService() {
        Context context = ServiceLoader.getApplicationContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (SERVICE_CLASS.equals(info.service.getClassName())
                    && !context.getPackageName().equals(info.service.getPackageName())) {
                return info.service;
            }
        }
        return null;
    }
}
