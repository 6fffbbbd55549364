/*
 * Schedules local notifications as broadcast alarms that carry the push message action, so the
 * same handling path shows them. Each alarm gets an increasing id, used both as the PendingIntent
 * request code and as the "localid" extra. Every PendingIntent is kept in a static list so
 * cancelAll2 can cancel those alarms, clear the app's notifications and restart ids at 0.
 */
package net.mirimex.push;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class LocalAlarmScheduler {
    
    /**
     * For example, three schedules use ids 0, 1 and 2 and leave this at 3.
     */
    public static int nextAlarmId = 0;
    private static final List<PendingIntent> scheduledAlarms = new ArrayList<PendingIntent>();

    public LocalAlarmScheduler() { }

    public static void cancelAll2(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (PendingIntent pi : scheduledAlarms) {
            am.cancel(pi);
        }
        scheduledAlarms.clear();
        nextAlarmId = 0;
    }

    public static void scheduleNotificationOnce(Context context, Class<?> intentClass, String ticker, String title, String text, long datetimeMillis) {
        LocalAlarmScheduler.scheduleNotification(context, intentClass, ticker, title, text, datetimeMillis, 0);
    }

    public static void scheduleNotification(Context context, Class<?> intentClass, String ticker, String title, String text, long startMillis, long intervalMillis) {
        Intent notificationIntent = new Intent(context , intentClass);
        notificationIntent.setAction("com.google.android.c2dm.intent.RECEIVE");
        notificationIntent.putExtra("ticker", ticker);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("alert", text);
        // The "islocal" extra is how onMessage tells these alarms apart from server pushes and
        // picks the local options.
        notificationIntent.putExtra("islocal", true);
        notificationIntent.putExtra("localid", nextAlarmId);

        // Distinct request codes keep each PendingIntent separate; reusing an id with
        // FLAG_UPDATE_CURRENT would replace that alarm's extras instead of adding one.
        PendingIntent pi = PendingIntent.getBroadcast(context, nextAlarmId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        scheduledAlarms.add(pi);

        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // An interval of zero or less, as scheduleNotificationOnce passes, fires once at
        // startMillis; otherwise the alarm repeats every intervalMillis.
        if (intervalMillis <= 0) {
            am.set(AlarmManager.RTC_WAKEUP, startMillis , pi);
        }
        else {
            am.setRepeating(AlarmManager.RTC_WAKEUP, startMillis , intervalMillis , pi);
        }

        nextAlarmId ++;
    }
}
