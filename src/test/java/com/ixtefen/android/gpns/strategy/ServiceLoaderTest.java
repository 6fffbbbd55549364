package com.ixtefen.android.gpns.strategy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ixtefen.android.gpns.storage.PropertyStorage;
import com.ixtefen.android.gpns.utility.ServiceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceLoaderTest {

    /**
     * The same service class under another package, as another game's copy would run it.
     */
    private final ComponentName other = new ComponentName("com.other.game", ServiceUtils.SERVICE_CLASS);
    private final StringBuilder heard = new StringBuilder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Makes `other` the only running service the activity manager reports.
     */
    private void otherServiceRuns() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = other;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));
    }

    /**
     * Idling after loadService runs the posted work, so the listener has been called before any
     * assert.
     */
    private void load() {
        new ServiceLoader(app, new ServiceLoader.ServiceStatusListener() {
            public void onOtherServiceRunning() { heard.append("other "); }
            public void onServiceStarted() { heard.append("started "); }
        }).loadService();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWhenNoOtherPushServiceRuns() {
        load();
        assertEquals("started ", heard.toString());
    }

    @Test
    public void givesWayToAPushServiceOfTheCurrentVersion() {
        otherServiceRuns();
        // A running service of version "1" is left alone, and the listener hears only "other".
        PropertyStorage.setProperty("msdk.pushservice.version", "1");
        load();
        assertEquals("other ", heard.toString());
    }

    @Test
    public void aConfigCutShortMidWriteIsNotOverwrittenBySetProperty() throws Exception {
        // The storage folder is a private static field, so it is read by reflection.
        Field folder = PropertyStorage.class.getDeclaredField("sdFolder");
        folder.setAccessible(true);
        File config = new File((String) folder.get(null), "pushservice.config");
        config.getParentFile().mkdirs();
        // JSON cut off mid-value, as if a write had stopped partway.
        String cut = "{\"msdk.pushservice.version\":\"1\",\"other.app.token\":\"ab";
        try (FileOutputStream out = new FileOutputStream(config)) {
            out.write(cut.getBytes(StandardCharsets.UTF_8));
        }

        try {
            PropertyStorage.setProperty("msdk.pushservice.version", "2");
            // setProperty must leave the cut file exactly as it was.
            assertEquals(cut, new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
        }
        finally {
            // Removed so later tests do not read the cut file.
            config.delete();
        }
    }

    @Test
    public void stopsAnOlderPushServiceBeforeStarting() {
        otherServiceRuns();
        // Version "0" counts as older, so it must be stopped before this one starts.
        PropertyStorage.setProperty("msdk.pushservice.version", "0");
        // the older service: acknowledges the self-destruct request (9993) with 3
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Answers on replyTo. Only the self-destruct request gets 3.
                    msg.replyTo.send(Message.obtain(null, msg.what == 9993 ? 3 : 0));
                }
                catch (RemoteException e) {
                    throw new AssertionError(e);
                }
            }
        });
        // Binding to `other` connects to the Messenger above.
        shadowOf(app).setComponentNameAndServiceForBindService(other, service.getBinder());
        load();
        assertEquals("started ", heard.toString());
        // The older service must have been stopped, as well as the new one started.
        assertEquals(other, shadowOf(app).getNextStoppedService().getComponent());
    }
}
