/*
 * Bridges the game engine and Google Play services. connect checks that Play services is
 * available, keeps the engine's callback id, and builds one static client with the Plus and Games
 * APIs; the connection outcome is posted to the GL thread. The friend, achievement and leaderboard
 * calls all use that static client, so connect must have run first. The advertising id is fetched
 * on its own thread and kept in ADID. Results reach native code through the static native methods.
 */
package net.mirimex.projectTGX;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

import java.io.IOException;

public class GMSHelper implements com.google.android.gms.common.api.ConnectionCallbacks, com.google.android.gms.common.api.OnConnectionFailedListener {
    static final int REQUEST_ACHIEVEMENTS = 9001;
    static final int REQUEST_LEADERBOARDS = 9002;

    /**
     * Only one pending connect id is kept; a new connect replaces it.
     */
    static int requestId;
    /**
     * Empty until inSetADID stores a fetched id.
     */
    static String ADID = "";
    static GoogleApiClient apiClient;

    // The engine's calls into the Java side.
    public static void connect(int callbackId) {
        // When Play services is missing or unusable, only a toast is posted on the main thread;
        // requestId and apiClient are left as they were.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(ProjectTGX.mainActivity) != ConnectionResult.SUCCESS) {
            ProjectTGX.mainHandler.post(new GooglePlayRestartToast());
            return;
        }
        requestId = callbackId;
        // Each connect builds a new callbacks object and a new client, replacing the previous
        // apiClient.
        GMSHelper callbacks = new GMSHelper();
        apiClient = new GoogleApiClient(ProjectTGX.mainActivity, callbacks, callbacks, Plus.API, Games.API);
        apiClient.connect();
    }

    public static void requestADID(int callbackId) {
        new Thread(new AdIdFetcher(callbackId)).start();
    }

    public static void loadFriends() {
        // A null page token asks for the first page of visible people.
        Plus.PeopleApi.loadVisible(apiClient, null).setResultCallback(new PeopleLoadCallback());
    }

    public static void loadAppFriends() {
        Plus.PeopleApi.loadAppUsers(apiClient).setResultCallback(new AppFriendsLoadCallback());
    }

    public static void showAchievements() {
        ProjectTGX.mainActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient), REQUEST_ACHIEVEMENTS);
    }

    public static void unlockAchievement(String name) {
        Games.Achievements.unlock(apiClient, name);
    }

    public static void showLeaderboards() {
        ProjectTGX.mainActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(apiClient), REQUEST_LEADERBOARDS);
    }

    /**
     * Blocks while Play services answers, so it must run off the main thread.
     */
    static String getIdThread() throws com.google.android.gms.common.GooglePlayServicesNotAvailableException, IOException, GooglePlayServicesRepairableException {
        return AdvertisingIdClient.getAdvertisingIdInfo(ProjectTGX.mainActivity).getId();
    }

    static void inSetADID(String id) {
        Log.d("MS_GMSHelper", "ADID " + id);
        ADID = id;
    }

    static void dispatchCallback(int callbackId, boolean success, int resultCode) {
        // Answers are moved to the GL thread before reaching native code.
        ProjectTGX.cocosActivity.runOnGLThread(new RunCallbackTask(callbackId, success, resultCode));
    }

    // Connected
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d("MS_GMSHelper", "onConnected");
        // Success is reported with result code 0; a failure passes the Play services error code
        // instead.
        ProjectTGX.cocosActivity.runOnGLThread(new RemoveCallbackTask(true, 0));
    }

    // Connection failed
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.e("MS_GMSHelper", "onConnectionFailed " + result);
        ProjectTGX.cocosActivity.runOnGLThread(new RemoveCallbackTask(false, result.getErrorCode()));
    }

    // The engine's callbacks.
    static native void setADID(String id);

    static native void runAndRemoveCallback(int callbackId, boolean success, int resultCode);

    static native void setFriend(String id, String name, String image);

    static native void setAppFriend(String id, String name, String image);

    static native void setFriendEnd();

    static native void setAppFriendEnd();
}
