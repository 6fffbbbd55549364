/*
 * Holds one static Kakao client for the game. init reads the client id, secret and redirect URI
 * from the manifest, attaches the token saver, and restores tokens saved in the private "kakao"
 * preferences. login, logout, unlink and sendMessage are posted to the main handler, while
 * localUser, friends and postStory call the client directly. Answers go through
 * KakaoResultHandler, which stores the JSON in lastResult and then dispatches the callback to the
 * GL thread. init must run first, since appContext and kakaoSession are set there.
 */
package net.mirimex.projectTGX;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.prinono.auth.KakaoClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The game's Kakao glue: the engine calls the public static methods and gets its answers through the native callbacks.
public class KakaoManager {
    private static final String TAG = "KakaoManager";
    static KakaoClient kakaoSession;
    static int loginRequestId;
    private static Context appContext;
    private static String redirectUri;
    private static String lastResult;

    // Set up when the game starts: the Kakao app settings from the manifest, the token saver, the tokens of the last login.
    static void init(Activity activity) {
        appContext = activity.getApplicationContext();
        try {
            // Missing meta-data keys become null instead of throwing; if the lookup or the client
            // constructor throws, kakaoSession stays null and no saved tokens are restored.
            Bundle meta = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            redirectUri = metaString(meta, "KAKAO_REDIRECT_URI");
            kakaoSession = new KakaoClient(appContext, metaString(meta, "KAKAO_CLIENT_ID"), metaString(meta, "KAKAO_CLIENT_SECRET"), redirectUri);
        } catch (Exception e) {
            Log.e(TAG, "Kakao setup failed", e);
            return;
        }
        kakaoSession.setKeyValueListener(new KakaoTokenSaver());
        // Tokens are restored only when an access token was saved; the refresh token may still
        // come back null.
        if (prefs().contains("access_token")) {
            kakaoSession.putConfig("access_token", prefs().getString("access_token", null));
            kakaoSession.putConfig("refresh_token", prefs().getString("refresh_token", null));
        }
    }

    private static String metaString(Bundle meta, String key) {
        // A manifest value can arrive as a number rather than a String, so toString gives its
        // text, e.g. an Integer 12345 becomes "12345"; a null Bundle gives null.
        Object value = meta == null ? null : meta.get(key);
        return value == null ? null : value.toString();
    }

    public static void login(int requestId) {
        // Stored before branching because ProjectTGX.onActivityResult rebuilds the login task from
        // this id when the Kakao screen returns.
        loginRequestId = requestId;
        if (kakaoSession == null) {
            // Without a client the engine gets failure code -500 at once on the GL thread.
            ProjectTGX.cocosActivity.runOnGLThread(new KakaoLoginCallbackTask(false, -500));
        } else {
            ProjectTGX.mainHandler.post(new KakaoLoginTask(requestId));
        }
    }

    public static void logout(int requestId) {
        ProjectTGX.mainHandler.post(new KakaoLogoutTask(requestId));
    }

    public static void unlink(int requestId) {
        ProjectTGX.mainHandler.post(new KakaoUnlinkTask(requestId));
    }

    public static void sendMessage(int requestId, String receiverId, String message) {
        ProjectTGX.mainHandler.post(new KakaoRequestTask(requestId, receiverId, message));
    }

    public static void localUser(int requestId) {
        // Unlike login, these call the client on the caller's thread; the answer comes back
        // through KakaoResultHandler for this requestId.
        kakaoSession.requestLocalUser(new KakaoApiCallback(appContext, new KakaoResultHandler(requestId)));
    }

    public static void friends(int requestId) {
        kakaoSession.getFriends(new KakaoApiCallback(appContext, new KakaoResultHandler(requestId)));
    }

    // Posts a picture (a file path) to KakaoStory: after the can-post check the post screen opens; requestId gets the answer.
    public static void postStory(int requestId, String imagePath) {
        // Set before the post screen starts, since KakaoStoryActivity reads this static field when
        // it posts.
        KakaoStoryActivity.requestId = requestId;
        kakaoSession.startPostStoryActivity(new KakaoApiCallback(appContext, new KakaoResultHandler(requestId)), ProjectTGX.mainActivity,
                KakaoStoryActivity.class, android.graphics.BitmapFactory.decodeFile(imagePath));
    }

    // The JSON of the last local user or friends answer, read by the engine in its callback.
    public static String getLastResult() {
        // One slot shared by all requests: each answer replaces the previous one.
        return lastResult;
    }

    static void setLastResult(String json) {
        lastResult = json;
    }

    static Context getAppContext() {
        return appContext;
    }

    // How a message's receiver starts the game from KakaoTalk.
    static List<Map<String, String>> getMeataInfo() {
        // A single entry for Android phones: the store page of this package to install, and the
        // manifest redirect URI to open the game.
        Map<String, String> android = new HashMap<String, String>();
        android.put("os", "android");
        android.put("devicetype", "phone");
        android.put("installurl", "market://details?id=" + appContext.getPackageName());
        android.put("executeurl", redirectUri);
        List<Map<String, String>> metaInfo = new ArrayList<Map<String, String>>();
        metaInfo.add(android);
        return metaInfo;
    }

    static void dispatchCallback(int callbackId, boolean success, int resultCode) {
        ProjectTGX.cocosActivity.runOnGLThread(new KakaoCallbackTask(callbackId, success, resultCode));
    }

    static native void loginCallback(boolean success, int resultCode);

    static native void runAndRemoveCallback(int callbackId, boolean success, int resultCode);

    private static SharedPreferences prefs() {
        // Every token read and write uses this private file; commit writes it synchronously.
        return appContext.getSharedPreferences("kakao", Context.MODE_PRIVATE);
    }

    static void saveAccessToken(String token) {
        prefs().edit().putString("access_token", token).commit();
    }

    static void saveRefreshToken(String token) {
        prefs().edit().putString("refresh_token", token).commit();
    }

    static void removeAccessToken() {
        prefs().edit().remove("access_token").commit();
    }

    static void removeRefreshToken() {
        prefs().edit().remove("refresh_token").commit();
    }
}
