package net.mirimex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.android.a.GCMRegistrar;
import com.ixtefen.game.montw.GCMIntentService;

import java.util.List;

import net.mirimex.projectTGX.ProjectTGX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives push registration, push messages and queued local notifications through the game
 * activity, the GCM receiver and LocalAlarmScheduler.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Runs the services that the GCM receiver started, as Android would. */
    private void runStartedServices() {
        // Idles the main looper first so that sent broadcasts reach the receiver, which queues the
        // service starts read below.
        shadowOf(Looper.getMainLooper()).idle();
        // Loops until no start is left, because a handled service can send a broadcast that starts
        // another one.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
            // An IntentService handles its Intent on its own worker looper, so every looper is
            // idled, not just the main one.
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    private void deliver(Intent broadcast) {
        app.sendBroadcast(broadcast);
        runStartedServices();
    }

    private void assertShown(int id, String ticker, String title, String text) {
        Notification shown = shadowOf(notifications).getNotification(id);
        assertNotNull(shown);
        assertEquals(ticker, shown.tickerText.toString());
        assertEquals(title, shadowOf(shown).getContentTitle().toString());
        assertEquals(text, shadowOf(shown).getContentText().toString());
    }

    @Test
    public void queuedLocalNotificationsAreSetAtQuitAndShownWhenFired() throws Exception {
        ProjectTGX game = Robolectric.buildActivity(ProjectTGX.class).setup().get();
        // Runs any service the activity started at start-up, so it does not fire later, in the
        // middle of the checks.
        runStartedServices();
        long now = System.currentTimeMillis();
        // The fire times are 60 s and 120 s after now, and the alarm loop below matches on now +
        // 120000.
        ProjectTGX.addLocalNotification("Energy full", "Montw", "Your energy is full", now + 60000);
        ProjectTGX.addLocalNotification("Daily gift", "Montw", "Collect your gift", now + 120000);

        // Back opens the quit dialog, and its positive button quits; the alarms are expected to be
        // set only then.
        game.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            // Fires only the second alarm. It shows under id 1, so ids follow queue order, and id
            // 0 stays empty.
            if (alarm.getTriggerAtMs() == now + 120000) {
                alarm.operation.send();
            }
        }
        runStartedServices();
        assertShown(1, "Daily gift", "Montw", "Collect your gift");
        assertNull(shadowOf(notifications).getNotification(0));

        // Cancelling everything also clears the notifications already shown.
        LocalAlarmScheduler.cancelAll2(app);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void cancelAllCancelsTheScheduledAlarms() {
        long now = System.currentTimeMillis();
        // One alarm fires once and the other repeats daily, and cancelAll2 must remove both.
        LocalAlarmScheduler.scheduleNotificationOnce(app, com.google.android.a.b.class, "Energy full", "Montw", "Your energy is full", now + 60000);
        LocalAlarmScheduler.scheduleNotification(app, com.google.android.a.b.class, "Daily gift", "Montw", "Collect your gift", now + 120000, AlarmManager.INTERVAL_DAY);

        LocalAlarmScheduler.cancelAll2(app);
        assertEquals(0, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void anAlarmScheduledAfterCancelAllShowsItsOwnText() throws Exception {
        long now = System.currentTimeMillis();
        // With the first alarm cancelled, the single alarm left is the second one. It must show
        // its own text and reuse id 0.
        LocalAlarmScheduler.cancelAll2(app);
        LocalAlarmScheduler.scheduleNotificationOnce(app, com.google.android.a.b.class, "Energy full", "Montw", "Your energy is full", now + 60000);
        LocalAlarmScheduler.cancelAll2(app);
        LocalAlarmScheduler.scheduleNotificationOnce(app, com.google.android.a.b.class, "Daily gift", "Montw", "Collect your gift", now + 120000);

        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().get(0).operation.send();
        runStartedServices();
        assertShown(0, "Daily gift", "Montw", "Collect your gift");
    }

    @Test
    public void firstStartRegistersAndStoresTheIdNextStartReusesIt() {
        Robolectric.buildActivity(ProjectTGX.class).setup();
        runStartedServices();
        String id = GCMRegistrar.getRegistrationId(app);
        // APA91 is the prefix the registrar stub gives every id.
        assertTrue(id.startsWith("APA91"));

        Robolectric.buildActivity(ProjectTGX.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // With an id stored, a second launch starts no registration service.
        assertNull(shadowOf(app).peekNextStartedService());

        // the id is the one for the manifest's sender id as written
        app.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit().clear().commit();
        PushIntentService.registerDevice(app, "850000000001");
        runStartedServices();
        // The stub hashes the sender ids with the device and package, so the ids match only for
        // the same sender ids.
        assertEquals(id, GCMRegistrar.getRegistrationId(app));
    }

    @Test
    public void pushMessageShowsNotificationWithIdZero() {
        // The c2dm RECEIVE action as the GCM receiver gets it. The ticker, title and alert extras
        // become the notification's ticker, title and text.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.putExtra("ticker", "New event");
        message.putExtra("title", "Montw");
        message.putExtra("alert", "A raid starts now");
        deliver(message);
        assertShown(0, "New event", "Montw", "A raid starts now");
    }
}
