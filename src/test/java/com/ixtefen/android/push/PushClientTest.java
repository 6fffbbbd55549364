/*
 * Tests push registration against a local account server. The push URL points at that server, an
 * app is registered with key "app-key", and the test computes the device id the same way the
 * server stores it. register sends a request and polls the main looper until the listener reports
 * the platform's answer: an error string for a wrong key and an empty string on success. The
 * second test goes through the game platform's entry point, so it polls the server's stored token
 * instead.
 */
package com.ixtefen.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.ixtefen.android.PushNotificationStateListener;
import com.ixtefen.android.gpns.utility.DeviceUtil;
import com.zalsabex.sdk.SDKConstants;
import com.zalsabex.sdk.helper.Security;
import com.zalsabex.sdk.ndk.GGMobileGamePlatform;
import com.zalsabex.sdk.server.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushClientTest {

    private AccountServer server;
    private Context app;
    private String device;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer();
        SDKConstants.pushServerUrl = server.start(0);
        server.registerApp("100067", "app-key");
        app = RuntimeEnvironment.getApplication();
        // Matches the key the server stores tokens under: the absolute value of the device id, as
        // a decimal string.
        device = String.valueOf(Math.abs(DeviceUtil.getDeviceId(app)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Registers and waits for the platform's answer. */
    private String register(String appKey) throws Exception {
        final String[] answer = new String[1];
        PushClient.register(app, new PushClient.PushRequest("reg-1", appKey, 100067, 2),
                new PushNotificationStateListener() {
                    public void onRegistered(String deviceToken) { }
                    public void onRegisteredWithPlatform(String platformToken) { answer[0] = platformToken; }
                    public void onUnRegisteredWithPlatform() { }
                    public void onUnregistered() { }
                });
        // Runs up to 2000 rounds of 10 ms, about 20 seconds. Each round runs queued main-looper
        // work first, so a callback posted there can set the answer.
        for (int i = 0; i < 2000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Skips the sleep once the answer is in; the loop then ends at its next check.
            Thread.sleep(answer[0] == null ? 10 : 0);
        }
        assertNotNull("no answer", answer[0]);
        return answer[0];
    }

    @Test
    public void signedRegistrationSucceedsAndAWrongKeyGetsTheServersError() throws Exception {
        assertEquals("invalid_signature", register("other-key"));
        // A rejected registration stores no token for this device.
        assertEquals(null, server.pushToken("100067", device));

        assertEquals("", register("app-key"));
        // The stored token is the hex form of the registration id's UTF-8 bytes.
        assertEquals(Security.toHexString("reg-1".getBytes("UTF-8")), server.pushToken("100067", device));
    }

    @Test
    public void theEngineRegistersTheDeviceForTheGame() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GGMobileGamePlatform.initialize(game, "100067", "app-key");
        GGMobileGamePlatform.registerPushNotification("reg-2");
        String expected = Security.toHexString("reg-2".getBytes("UTF-8"));
        // No listener is available on this path, so the test polls the server's stored token until
        // it matches.
        for (int i = 0; i < 2000 && !expected.equals(server.pushToken("100067", device)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(expected, server.pushToken("100067", device));
    }
}
