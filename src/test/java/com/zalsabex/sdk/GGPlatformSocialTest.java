/*
 * Tests the social side of the platform SDK against an AccountServer run in-process: login, user
 * info, friend lists, shares, plugins such as feedback, and guest login. Engine-bound calls go
 * through GGMobileGamePlatform and come back through GGPlatformSupport's static callbacks.
 * EngineShadow replaces those callbacks and files each answer in a map that await reads. Calls
 * through GGPlatform instead hand their answer to a lambda that fills the one-slot answer array,
 * which awaitAnswer reads. Answers arrive asynchronously, so both waits keep idling the
 * Robolectric main looper until the answer shows up.
 */
package com.zalsabex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixtefen.pay.android.GGErrorCode;
import com.zalsabex.sdk.cache.PersistantCache;
import com.zalsabex.sdk.data.AuthToken;
import com.zalsabex.sdk.data.DataModel;
import com.zalsabex.sdk.data.TokenProvider;
import com.zalsabex.sdk.ndk.GGMobileGamePlatform;
import com.zalsabex.sdk.ndk.GGPlatformSupport;
import com.zalsabex.sdk.ndk.LoginRet;
import com.zalsabex.sdk.ndk.ShareRet;
import com.zalsabex.sdk.plugin.PluginResult;
import com.zalsabex.sdk.server.AccountServer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Instrumenting the ndk package lets EngineShadow take the place of GGPlatformSupport's static
 * callbacks, so answers land in the map instead of native code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.zalsabex.sdk.ndk"}, shadows = {GGPlatformSocialTest.EngineShadow.class})
public class GGPlatformSocialTest {

    /** Plays the engine: keeps the last answer that reached each native callback. */
    @Implements(GGPlatformSupport.class)
    public static class EngineShadow {
        /**
         * The map is keyed by callback kind and keeps only the latest unread answer of each kind.
         * It is static, so it outlives a test, and setUp clears it.
         */
        static final Map<String, Object> got = new HashMap<String, Object>();

        @Implementation
        protected static void OnLoginNotify(LoginRet ret) { got.put("login", ret); }

        @Implementation
        protected static void OnShareNotify(ShareRet ret) { got.put("share", ret); }

        @Implementation
        protected static void OnReceiveAppFriendIDs(DataModel.FriendIDsRet ret) { got.put("appFriends", ret); }

        @Implementation
        protected static void OnReceiveFriendIDs(DataModel.FriendIDsRet ret) { got.put("friends", ret); }

        @Implementation
        protected static void OnReceiveFriendsInfo(DataModel.FriendsInfoRet ret) { got.put("info", ret); }
    }

    private AccountServer server;
    private Activity game;
    // This is a one-element array so the lambdas given to GGPlatform can assign into it through an
    // effectively final reference.
    private final Object[] answer = new Object[1];

    @Before
    public void setUp() throws Exception {
        server = new AccountServer();
        // The address returned by start becomes the SDK's account server for this test.
        SDKConstants.accountServerUrl = server.start(0);
        EngineShadow.got.clear();
        // The session is cleared before initialize so every test starts logged out.
        // sharesReportServerRefusalsAndNoLogin depends on this.
        GGLoginSession.setCurrentSession(null);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        GGMobileGamePlatform.initialize(game, "100067", "app-key");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(String which) throws InterruptedException {
        // Up to 2000 rounds of idling and a 10 ms sleep, about 20 s plus idle time. remove
        // consumes the answer, so three "share" waits in a row each need a new notify.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object ret = EngineShadow.got.remove(which);
            if (ret != null) {
                return (T) ret;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + which + " notify");
    }

    private <T> T awaitAnswer() throws InterruptedException {
        // Same rhythm as await. The slot is emptied after reading so the next call waits for a
        // fresh answer.
        for (int i = 0; i < 2000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(answer[0] == null ? 10 : 0);
        }
        assertNotNull("no answer", answer[0]);
        @SuppressWarnings("unchecked") T ret = (T) answer[0];
        answer[0] = null;
        return ret;
    }

    /** Logs the engine in as a user of the platform (the cached token is inspected on the server). */
    private LoginRet login(String name, String openId) throws InterruptedException {
        // The token is signed in under app id "100067", the same one passed to initialize in
        // setUp.
        AuthToken token = new AuthToken(server.signIn(name, "pw", "100067"), TokenProvider.GARENA);
        token.setOpenId(openId);
        PersistantCache.getInstance().putPlatformToken(token);
        GGMobileGamePlatform.login();
        LoginRet ret = await("login");
        assertEquals(GGErrorCode.SUCCESS.getCode(), ret.flag);
        return ret;
    }

    @Test
    public void userInfoAnswersTheLoggedInUserAndNetworkErrorWhenTheServerIsGone() throws Exception {
        login("alice", "p1");
        GGPlatform.getUserInfo(game, ret -> answer[0] = ret);
        DataModel.UserInfoRet info = awaitAnswer();
        assertEquals(GGErrorCode.SUCCESS.getCode(), info.flag);
        assertEquals(TokenProvider.GARENA.getValue(), info.platform);
        assertEquals("p1", info.userInfo.openID);
        assertEquals("alice", info.userInfo.nickName);

        // The server is stopped and nulled so tearDown skips it, and the next request has nothing
        // to reach, which gives NETWORK_EXCEPTION.
        server.stop();
        server = null;
        GGPlatform.getUserInfo(game, ret -> answer[0] = ret);
        assertEquals(GGErrorCode.NETWORK_EXCEPTION.getCode(), ((DataModel.UserInfoRet) awaitAnswer()).flag);
    }

    @Test
    public void friendIdsAppFriendIdsAndFriendsInfoReachTheEngine() throws Exception {
        server.signIn("bob", "pw", "100067");
        // carol signs in under another app id, so she counts as alice's friend but not as an app
        // friend. That gives two friend ids but one app friend id.
        server.signIn("carol", "pw", "another-game");
        login("alice", "p3");
        server.befriend("alice", "bob");
        server.befriend("alice", "carol");

        GGMobileGamePlatform.getFriendIDs();
        DataModel.FriendIDsRet friends = await("friends");
        assertEquals(Arrays.asList("p1", "p2"), friends.friendIDs);

        GGMobileGamePlatform.getAppFriendIDs();
        DataModel.FriendIDsRet appFriends = await("appFriends");
        assertEquals(GGErrorCode.SUCCESS.getCode(), appFriends.flag);
        assertEquals(Arrays.asList("p1"), appFriends.friendIDs);

        GGMobileGamePlatform.getFriendsInfo();
        DataModel.FriendsInfoRet info = await("info");
        assertEquals(2, info.friendsInfo.size());
        assertEquals("bob", info.friendsInfo.get(0).nickName);
    }

    @Test
    public void pluginsReachTheServerAndComeBackWithTheirPlatformAndFlag() throws Exception {
        server.signIn("bob", "pw", "100067");
        String me = login("alice", "p2").openId;
        server.befriend("alice", "bob");

        // Game-friend requests come back with platform 2, while the shares and invites below come
        // back with 3.
        GGMobileGamePlatform.sendRequestToGameFriends("Help", "Send lives", "img", "{}", "o1", new String[] {"p1"});
        ShareRet request = await("share");
        assertEquals(2, request.platform);
        assertEquals(GGErrorCode.SUCCESS.getCode(), request.flag);

        GGMobileGamePlatform.shareToFacebook("Trophy", "I won", "img", "{}", "o2", new String[0]);
        ShareRet share = await("share");
        assertEquals(3, share.platform);
        assertEquals(GGErrorCode.SUCCESS.getCode(), share.flag);

        GGMobileGamePlatform.inviteFacebookFriends("Come play", "Invite");
        assertEquals(3, ((ShareRet) await("share")).platform);

        GGPlatform.sendFeedback(game, "Great game", ret -> answer[0] = ret);
        PluginResult feedback = awaitAnswer();
        assertEquals(GGErrorCode.SUCCESS.getCode(), feedback.flag);
        assertEquals("msdk.feedback", feedback.source);

        // server.received logs the calls in order. Each entry starts with the kind and the
        // caller's openId, followed by the fields the call sent.
        assertEquals(Arrays.asList("friend " + me + " Help p1", "share " + me + " Trophy",
                "invite " + me + " Invite Come play", "feedback " + me + " Great game"), server.received);
    }

    @Test
    public void sharesReportServerRefusalsAndNoLogin() throws Exception {
        // With no session yet, the request fails with flag -1 but still reports platform 2.
        GGMobileGamePlatform.sendRequestToGameFriends("Help", "Send lives", "img", "{}", "o1", new String[] {"p9"});
        ShareRet noLogin = await("share");
        assertEquals(-1, noLogin.flag);
        assertEquals(2, noLogin.platform);
        GGPlatform.sendFeedback(game, "Great game", ret -> answer[0] = ret);
        assertEquals(-1, ((PluginResult) awaitAnswer()).flag);

        login("alice", "p1");
        // p9 is not alice's friend, so the share comes back as UNKNOWN_ERROR with desc
        // "in_app_share".
        GGMobileGamePlatform.inAppShare("Help", "Send lives", "img", "{}", "o1", new String[] {"p9"});
        ShareRet notFriend = await("share");
        assertEquals("in_app_share", notFriend.desc);
        assertEquals(GGErrorCode.UNKNOWN_ERROR.getCode(), notFriend.flag);

        GGMobileGamePlatform.shareLink("Our site", "Look", "http://127.0.0.1/game");
        ShareRet link = await("share");
        assertEquals(3, link.platform);
        assertEquals(GGErrorCode.SUCCESS.getCode(), link.flag);
    }

    @Test
    public void firstGuestLoginRegistersAGuestAndTheNextReusesIt() throws Exception {
        GGMobileGamePlatform.guestLogin();
        LoginRet first = await("login");
        assertEquals(GGErrorCode.SUCCESS.getCode(), first.flag);
        assertEquals(TokenProvider.GUEST.getValue(), first.platform);
        String uid = PersistantCache.getInstance().getGuestUID();
        // The guest openId is "g" followed by the guest UID that PersistantCache keeps.
        assertEquals("g" + uid, first.openId);

        // Only the session goes; PersistantCache keeps the UID. The second guest login therefore
        // reuses it and gets the same openId.
        GGLoginSession.setCurrentSession(null); // a new run
        GGMobileGamePlatform.guestLogin();
        LoginRet next = await("login");
        assertEquals(first.openId, next.openId);
        assertEquals(uid, PersistantCache.getInstance().getGuestUID());
    }
}
