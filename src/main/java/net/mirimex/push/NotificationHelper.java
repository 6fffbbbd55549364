/*
 * Builds and posts a status-bar notification from push or local-alarm data, styled by the given
 * NotificationOptions, whose tap opens the app's launch activity.
 */
package net.mirimex.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class NotificationHelper {
    public static void showNotification(Context context, String ticker, String title,
        String alert, Boolean isLocal, int localId, NotificationOptions options) {
        // Open the app's launch activity on notification click
        final PackageManager pm = context.getPackageManager();
        final String packageName = context.getPackageName();

        Notification notification = new Notification();
        notification.tickerText = ticker;
        notification.when = System.currentTimeMillis();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.icon = options.getIcon();
        notification.sound = options.getSound();
        notification.vibrate = options.getVibrate();

        Intent notificationIntent = pm.getLaunchIntentForPackage(packageName);
        // CLEAR_TOP with SINGLE_TOP brings an existing launch activity to the front instead of
        // stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        notification.setLatestEventInfo(context, title, alert, contentIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Pushes all share id 0, so each replaces the last one shown. A local alarm uses its own
        // id, and one with id 0 shares that slot with pushes.
        if (!isLocal) {
            notificationManager.notify(0, notification);
        }
        else {
            notificationManager.notify(localId, notification);
        }
    }
}
