/*
 * Drives the game-platform login flows end to end against a local account server. The engine's
 * native callbacks are shadowed to record each result. Login goes through the web auth Activity
 * that the game starts for a result. webLogin posts the login page's form over HTTP, hands the
 * redirect to the WebView's client, and returns the page's result to the game. await then polls
 * the main looper until the matching callback arrives. The tests cover success with a cached
 * session, cancel, a stale cached token, a missing session, binds with cached guests, guest auth
 * errors, a guest backing out of a bind, and wake-up extras.
 */
package com.zalsabex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.ixtefen.pay.android.GGErrorCode;
import com.zalsabex.sdk.cache.PersistantCache;
import com.zalsabex.sdk.data.AuthToken;
import com.zalsabex.sdk.data.DataModel;
import com.zalsabex.sdk.data.TokenProvider;
import com.zalsabex.sdk.ndk.GGMobileGamePlatform;
import com.zalsabex.sdk.ndk.GGPlatformSupport;
import com.zalsabex.sdk.ndk.LoginRet;
import com.zalsabex.sdk.ndk.WakeupRet;
import com.zalsabex.sdk.server.AccountServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.mirimex.projectTGX.ProjectTGX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Instrumenting the ndk package lets the shadow replace GGPlatformSupport's native callbacks, so
 * their results stay readable in Java.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.zalsabex.sdk.ndk"}, shadows = {GGPlatformLoginTest.EngineShadow.class})
public class GGPlatformLoginTest {

    /** Plays the engine: keeps what reaches each native callback. */
    @Implements(GGPlatformSupport.class)
    public static class EngineShadow {
        /**
         * Static so that the static shadow methods can store into them. setUp clears the results
         * the tests wait on, because these fields outlive each test.
         */
        static LoginRet login, bind, session;
        static WakeupRet wakeup;
        static DataModel.FriendIDsRet friends;
        /**
         * Counts bind callbacks, so a test can check that the engine heard a bind result just
         * once.
         */
        static int binds;

        @Implementation
        protected static void OnLoginNotify(LoginRet ret) { login = ret; }

        @Implementation
        protected static void OnBindNotify(LoginRet ret) { bind = ret; binds++; }

        @Implementation
        protected static void OnGetPlatformSessionNotify(LoginRet ret) { session = ret; }

        @Implementation
        protected static void OnWakeupNotify(WakeupRet ret) { wakeup = ret; }

        @Implementation
        protected static void OnReceiveFriendIDs(DataModel.FriendIDsRet ret) { friends = ret; }
    }

    private AccountServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer();
        // The URL is set before the platform is initialized, so every request the flows make goes
        // to this test's server.
        SDKConstants.accountServerUrl = server.start(0);
        EngineShadow.login = EngineShadow.bind = EngineShadow.session = null;
        EngineShadow.friends = null;
        EngineShadow.binds = 0;
        // Drops any in-memory session from an earlier test before the game Activity starts.
        GGLoginSession.setCurrentSession(null);
        start(Robolectric.buildActivity(ProjectTGX.class).setup().get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void start(Activity activity) {
        game = activity;
        GGMobileGamePlatform.initialize(game, "100067", "app-key");
    }

    private static LoginRet await(String which) throws InterruptedException {
        // Polls up to 2000 rounds of 10 ms. "login" and "bind" pick their own fields, and any
        // other name reads the session field.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LoginRet ret = which.equals("login") ? EngineShadow.login
                    : which.equals("bind") ? EngineShadow.bind : EngineShadow.session;
            if (ret != null) {
                return ret;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + which + " notify");
    }

    /** Opens the auth Activity the game started; returns it, with the request code it was started with in requestCode[0]. */
    private GarenaAuthActivity authPage(int[] requestCode) throws InterruptedException {
        ShadowActivity.IntentForResult started = null;
        // Waits for the game to start the auth page for a result, running main-looper work between
        // checks.
        for (int i = 0; i < 2000 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(game).getNextStartedActivityForResult();
            Thread.sleep(started == null ? 10 : 0);
        }
        assertNotNull("web login not started", started);
        requestCode[0] = started.requestCode;
        // The page is built from the Intent the game started it with, so it gets the game's
        // request data.
        return Robolectric.buildActivity(GarenaAuthActivity.class, started.intent).setup().get();
    }

    private void handBack(GarenaAuthActivity page, int requestCode) {
        // The page must have finished itself before its result is handed back.
        assertTrue(page.isFinishing());
        // Delivers the page's result code and result Intent to the game, as the system does when
        // an Activity returns.
        shadowOf(game).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** Submits the login page's form as the browser would and lets the WebView follow the redirect. */
    private void webLogin(String user, String password) throws Exception {
        int[] code = new int[1];
        GarenaAuthActivity page = authPage(code);
        WebView web = (WebView) shadowOf(page).getContentView();
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertTrue(loaded.toString().startsWith(SDKConstants.getLoginPageUrl()));
        // Posts to the login page URL directly, reusing the query string the WebView loaded and
        // adding the credentials.
        HttpURLConnection form = (HttpURLConnection) new URL(SDKConstants.getLoginPageUrl()).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be checked and then
        // passed to the WebView client.
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        try (OutputStream out = form.getOutputStream()) {
            out.write((loaded.getEncodedQuery() + "&username=" + user + "&password=" + password).getBytes("UTF-8"));
        }
        assertEquals(302, form.getResponseCode());
        // The client must return true for the redirect URL, meaning it handles that URL itself
        // instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, form.getHeaderField("Location")));
        handBack(page, code[0]);
    }

    @Test
    public void loginThroughWebPageReachesEngineAndGetSessionHandsItOn() throws Exception {
        GGMobileGamePlatform.login();
        webLogin("alice", "pw");
        LoginRet ret = await("login");
        assertEquals(GGErrorCode.SUCCESS.getCode(), ret.flag);
        assertEquals(TokenProvider.GARENA.getValue(), ret.platform);
        assertEquals("p1", ret.openId);
        assertNotNull(ret.token);

        GGLoginSession.setCurrentSession(null); // a new run: the session comes back from the cache
        GGMobileGamePlatform.getPlatformSession();
        LoginRet session = await("session");
        assertEquals(GGErrorCode.SUCCESS.getCode(), session.flag);
        // The session from the cache carries the same token that the login returned.
        assertEquals(ret.token, session.token);
    }

    @Test
    public void cancelledLoginReportsItsErrorFlag() throws Exception {
        GGMobileGamePlatform.login();
        int[] code = new int[1];
        GarenaAuthActivity page = authPage(code);
        // Pressing Back on the auth page acts as the user cancelling the login.
        page.onBackPressed();
        handBack(page, code[0]);
        assertEquals(GGErrorCode.USER_CANCELLED.getCode(), await("login").flag);
    }

    @Test
    public void staleCachedTokenIsRetriedOnceWithTheLoginPage() throws Exception {
        // Seeds a cached token that the server does not accept. The login then goes once through
        // the web page, and the new token replaces the stale one in the cache.
        PersistantCache.getInstance().putPlatformToken(new AuthToken("stale", TokenProvider.GARENA));
        GGMobileGamePlatform.login();
        webLogin("bob", "pw");
        LoginRet ret = await("login");
        assertEquals(GGErrorCode.SUCCESS.getCode(), ret.flag);
        assertEquals(ret.token, PersistantCache.getInstance().getPlatformToken().getAuthToken());
    }

    @Test
    public void noSessionAndBindFailuresReportTheirFlags() throws Exception {
        GGMobileGamePlatform.getPlatformSession();
        // With no login yet, the session request reports UNKNOWN_ERROR.
        assertEquals(GGErrorCode.UNKNOWN_ERROR.getCode(), await("session").flag);

        GGMobileGamePlatform.login();
        webLogin("carol", "pw");
        await("login");
        GGMobileGamePlatform.bind();
        // No guest is cached, so the bind reports the guest account as invalid.
        assertEquals(GGErrorCode.GUEST_ACCOUNT_INVALID.getCode(), await("bind").flag);
    }

    @Test
    public void loginWithBindBindsTheCachedGuestOnce() throws Exception {
        PersistantCache cache = PersistantCache.getInstance();
        // The server creates a guest with this secret and returns its uid, which is then cached
        // with the right secret.
        String uid = server.registerGuest("secret");
        cache.putGuestInfo(uid, "secret");
        GGMobileGamePlatform.loginWithBind();
        webLogin("dave", "pw");
        LoginRet ret = await("login");
        assertEquals(GGErrorCode.SUCCESS.getCode(), ret.flag);
        // A successful login with bind clears the cached guest.
        assertNull(cache.getGuestUID());

        // the same guest again: the server refuses, the guest stays cached
        cache.putGuestInfo(uid, "secret");
        GGMobileGamePlatform.bind();
        LoginRet bind = await("bind");
        assertEquals(GGErrorCode.BIND_FAILED.getCode(), bind.flag);
        assertEquals(uid, cache.getGuestUID());
    }

    @Test
    public void guestAuthErrorDeletesTheGuestInfo() throws Exception {
        PersistantCache cache = PersistantCache.getInstance();
        // The cached secret does not match the one the server holds, so the server rejects the
        // guest and the bind then removes it from the cache.
        cache.putGuestInfo(server.registerGuest("secret"), "wrong");
        GGMobileGamePlatform.login();
        webLogin("erin", "pw");
        await("login");
        GGMobileGamePlatform.bind();
        assertEquals(GGErrorCode.GUEST_ACCOUNT_INVALID.getCode(), await("bind").flag);
        assertNull(cache.getGuestUID());
    }

    @Test
    public void guestWhoBacksOutOfTheBindHearsTheFailureOnceAndIsStillLoggedIn() throws Exception {
        GGMobileGamePlatform.guestLogin();
        await("login");
        GGMobileGamePlatform.bind();
        int[] code = new int[1];
        GarenaAuthActivity page = authPage(code);
        page.onBackPressed();
        handBack(page, code[0]);
        // Backing out of the bind page reports BIND_FAILED, but the guest session stays usable, as
        // the friends call below shows.
        assertEquals(GGErrorCode.BIND_FAILED.getCode(), await("bind").flag);
        GGMobileGamePlatform.getFriendIDs();
        // The friends callback has no await helper, so the same poll is written out here.
        for (int i = 0; i < 2000 && EngineShadow.friends == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(GGErrorCode.SUCCESS.getCode(), EngineShadow.friends.flag);
        // Only one bind callback arrived, even though the bind was abandoned partway.
        assertEquals(1, EngineShadow.binds);
    }

    @Test
    public void wakeupBundleReachesTheEngine() {
        Intent launch = new Intent()
                .putExtra("com.ixtefen.msdk.game_launch_open_id", "p7")
                .putExtra("com.ixtefen.msdk.game_launch_media_tag", "MSG_INVITE")
                .putExtra("com.ixtefen.msdk.game_launch_open_id_source", "p9");
        // Re-initializes with an Activity whose launch Intent carries the three wake-up extras.
        start(Robolectric.buildActivity(Activity.class, launch).setup().get());
        // The result is read without any wait, so the wake-up callback is delivered within this
        // call.
        GGMobileGamePlatform.getWakeupInfo();
        assertEquals("p7", EngineShadow.wakeup.openId);
        assertEquals("MSG_INVITE", EngineShadow.wakeup.mediaTag);
        assertEquals("p9", EngineShadow.wakeup.fromOpenId);
    }
}
