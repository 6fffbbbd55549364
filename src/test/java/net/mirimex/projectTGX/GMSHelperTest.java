/*
 * Checks the static GMSHelper bridge between the ProjectTGX activity and Google Play services.
 * EngineShadow replaces the engine callbacks and records each one as a string, in order. setUp
 * clears that record and builds the activity. Each test then installs Play services and adds
 * shadow accounts as needed, calls GMSHelper, and idles the main looper so posted results run. It
 * compares the recorded calls, where a callback carries a request id, a success flag and a code.
 */
package net.mirimex.projectTGX;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.games.Games;
import com.google.android.gms.plus.internal.PlusClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Instrumenting net.mirimex.projectTGX is what lets EngineShadow replace GMSHelper's own static
 * methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"net.mirimex.projectTGX"}, shadows = {GMSHelperTest.EngineShadow.class})
public class GMSHelperTest {
    // Plays the engine: records what reaches its callbacks.
    @Implements(GMSHelper.class)
    public static class EngineShadow {
        /**
         * A CopyOnWriteArrayList lets calls be recorded off the test thread while waitForCallback
         * streams over the list.
         */
        static final List<String> calls = new CopyOnWriteArrayList<>();

        @Implementation
        protected static void setADID(String id) { calls.add("adid " + id); }

        @Implementation
        protected static void runAndRemoveCallback(int id, boolean success, int code) { calls.add("callback " + id + " " + success + " " + code); }

        @Implementation
        protected static void setFriend(String id, String name, String image) { calls.add("friend " + id + " " + name + " " + image); }

        @Implementation
        protected static void setAppFriend(String id, String name, String image) { calls.add("appFriend " + id + " " + name + " " + image); }

        @Implementation
        protected static void setFriendEnd() { calls.add("friendEnd"); }

        @Implementation
        protected static void setAppFriendEnd() { calls.add("appFriendEnd"); }
    }

    private ProjectTGX game;

    @Before
    public void setUp() {
        EngineShadow.calls.clear();
        game = Robolectric.buildActivity(ProjectTGX.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.versionCode = 6111000;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    // Adds an account, connects with request id 1, then clears the calls that connect produced, so
    // tests see only what comes after.
    private void connect(String account) {
        installPlayServices();
        shadowOf(AccountManager.get(game)).addAccount(new Account(account, "com.google"));
        GMSHelper.connect(1);
        idle();
        EngineShadow.calls.clear();
    }

    // Polls up to 2000 rounds of 10 ms, about 20 seconds, idling the looper each round, until some
    // recorded call starts with "callback". On timeout it simply returns and leaves the assertions
    // to fail.
    private void waitForCallback() throws InterruptedException {
        for (int n = 0; n < 2000 && EngineShadow.calls.stream().noneMatch(s -> s.startsWith("callback")); n++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void advertisingIdReachesSetADIDInSetADIDAndTheCallback() throws Exception {
        installPlayServices();
        GMSHelper.requestADID(7);
        waitForCallback();
        // The id is checked by length only. The same value must reach setADID before callback 7
        // reports success with code 0.
        assertEquals(36, GMSHelper.ADID.length());
        assertEquals(asList("adid " + GMSHelper.ADID, "callback 7 true 0"), EngineShadow.calls);
    }

    @Test
    public void visiblePeopleGoToBothListsAndAppUsersOnlyToAppFriends() {
        PlusClient.addPerson("friends@gmail.com", "101", "Ann", "https://img/ann.png", true);
        PlusClient.addPerson("friends@gmail.com", "102", "Bob", "https://img/bob.png", false);
        connect("friends@gmail.com");

        // loadFriends reports each person to both setFriend and setAppFriend, then makes both end
        // calls.
        GMSHelper.loadFriends();
        assertEquals(asList("friend 101 Ann https://img/ann.png", "appFriend 101 Ann https://img/ann.png",
                "friend 102 Bob https://img/bob.png", "appFriend 102 Bob https://img/bob.png", "friendEnd", "appFriendEnd"),
                EngineShadow.calls);

        EngineShadow.calls.clear();
        // loadAppFriends reports only Ann, the person added with true as the last argument.
        GMSHelper.loadAppFriends();
        assertEquals(asList("appFriend 101 Ann https://img/ann.png", "appFriendEnd"), EngineShadow.calls);
    }

    @Test
    public void peopleLoadWithAFailedStatusSendsNothing() {
        // With no account on the device the connection fails, and failed people loads send neither
        // items nor end calls.
        installPlayServices();
        GMSHelper.connect(2);
        idle();
        EngineShadow.calls.clear();
        GMSHelper.loadFriends();
        GMSHelper.loadAppFriends();
        assertTrue(EngineShadow.calls.isEmpty());
    }

    @Test
    public void achievementsAndLeaderboardsStartTheirScreensAndUnlockReachesTheGamesClient() {
        connect("gamer@gmail.com");
        GMSHelper.showAchievements();
        // The achievements screen is started for a result under REQUEST_ACHIEVEMENTS.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", started.intent.getAction());
        assertEquals(GMSHelper.REQUEST_ACHIEVEMENTS, started.requestCode);

        GMSHelper.showLeaderboards();
        started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", started.intent.getAction());

        GMSHelper.unlockAchievement("first_victory");
        // unlocked() lists what the games client was asked to unlock.
        assertEquals(asList("first_victory"), Games.getGamesClient(GMSHelper.apiClient).unlocked());
    }

    @Test
    public void connectAnswersTheEngineForRequestIdThenClearsIt() {
        installPlayServices();
        // With no account, connect reports failure with code 4 to request 11; with an account,
        // request 12 gets success with 0. In both cases requestId goes back to 0 afterwards.
        GMSHelper.connect(11);
        idle();
        assertEquals(asList("callback 11 false 4"), EngineShadow.calls);
        assertEquals(0, GMSHelper.requestId);

        EngineShadow.calls.clear();
        shadowOf(AccountManager.get(game)).addAccount(new Account("player@gmail.com", "com.google"));
        GMSHelper.connect(12);
        idle();
        assertEquals(asList("callback 12 true 0"), EngineShadow.calls);
        assertEquals(0, GMSHelper.requestId);
    }

    @Test
    public void withoutPlayServicesTheRestartToastShowsAndTheGameFinishes() {
        // No Play services package is installed here, so connect shows the restart toast, finishes
        // the activity and calls back nothing.
        GMSHelper.connect(13);
        idle();
        assertEquals("Please restart after GooglePlayServices update", ShadowToast.getTextOfLatestToast());
        assertTrue(game.isFinishing());
        assertTrue(EngineShadow.calls.isEmpty());
    }
}
