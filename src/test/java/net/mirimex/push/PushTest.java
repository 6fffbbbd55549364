package net.mirimex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixtefen.game.montw.GCMIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a broadcast as Android would: the receiver starts the app's service, which handles the Intent. */
    static void deliver(Application app, Intent broadcast) {
        app.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the receiver started no service", started);
        Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    @Test
    public void pushMessageShowsNotificationWithIdZero() {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.putExtra("ticker", "New event");
        message.putExtra("title", "Montw");
        message.putExtra("alert", "A raid starts now");
        deliver(app, message);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(0);
        assertNotNull(shown);
        assertEquals("New event", shown.tickerText.toString());
        assertEquals("Montw", shadowOf(shown).getContentTitle().toString());
        assertEquals("A raid starts now", shadowOf(shown).getContentText().toString());
    }
}
