package net.mirimex.projectTGX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.kakao.server.KakaoServer;
import com.prinono.auth.HostConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"net.mirimex.projectTGX"}, shadows = {KakaoManagerTest.EngineShadow.class})
public class KakaoManagerTest {
    static final List<String> engine = Collections.synchronizedList(new ArrayList<String>());

    @Implements(KakaoManager.class)
    public static class EngineShadow {
        @Implementation
        protected static void loginCallback(boolean success, int resultCode) {
            engine.add("login " + success + " " + resultCode);
        }

        @Implementation
        protected static void runAndRemoveCallback(int callbackId, boolean success, int resultCode) {
            engine.add(callbackId + " " + success + " " + resultCode);
        }
    }

    private KakaoServer server;
    private ProjectTGX activity;
    private boolean serverStopped;

    @Before
    public void setUp() throws Exception {
        engine.clear();
        server = new KakaoServer(0);
        server.start();
        HostConfig.baseUrl = HostConfig.apiUrl = HostConfig.uploadUrl = server.url();
        HostConfig.mediaUrl = server.url() + "/media";
        activity = Robolectric.buildActivity(ProjectTGX.class).setup().get();
    }

    @After
    public void tearDown() {
        if (!serverStopped) server.stop();
    }

    @Test
    public void webLoginSavesTokensThenGivesTheEngineSuccessAndTheLocalUser() throws Exception {
        loginAs("alice", 1);
        assertEquals("alice", new JSONObject(KakaoManager.getLastResult()).getString("user_id"));
        assertTrue(gameTokens().getString("access_token", "").length() > 0);
        assertTrue(gameTokens().getString("refresh_token", "").length() > 0);
    }

    @Test
    public void cancelledOrRefusedLoginReachesTheEngineAsFailure() throws Exception {
        KakaoManager.login(2);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await("login false -500");

        engine.clear();
        KakaoManager.login(3);
        idle();
        WebView web = findWebView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirectFromLoginPage(""));
        await("login false -500");
        assertNull(gameTokens().getString("access_token", null));
    }

    @Test
    public void friendsComeFromTheServerThenFromTheCacheWhileFresh() throws Exception {
        redirectFromLoginPage("bob");
        loginAs("alice", 1);
        KakaoManager.friends(4);
        await("4 true 0");
        String friends = KakaoManager.getLastResult();
        assertEquals("bob", new JSONObject(friends).getJSONArray("app_friends_info").getJSONObject(0).getString("user_id"));

        server.stop();
        serverStopped = true;
        KakaoManager.setLastResult(null);
        KakaoManager.friends(5);
        await("5 true 0");
        assertEquals(friends, KakaoManager.getLastResult());
    }

    @Test
    public void messagesReachTheServerAndTheEngineGetsTheirOutcome() throws Exception {
        redirectFromLoginPage("bob");
        loginAs("alice", 1);
        KakaoManager.sendMessage(6, "bob", "come play");
        await("6 true 0");
        Map<String, String> sent = server.messages.get(0);
        assertEquals("bob", sent.get("receiver_id"));
        assertEquals("come play", sent.get("msg"));
        assertEquals("alice", sent.get("sender"));
        assertEquals("kakao91873046://exec", new org.json.JSONArray(sent.get("metainfo")).getJSONObject(0).getString("executeurl"));

        KakaoManager.sendMessage(7, "carol", "hi");
        await("7 false -14");

        Map<String, Object> meta = new HashMap<String, Object>();
        meta.put("image", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        meta.put("executeurl", "stage=3");
        KakaoManager.kakaoSession.postLink(activity, new KakaoApiCallback(activity, new KakaoResultHandler(8)), "bob", "invite", meta);
        await("8 true 0");
        Map<String, String> link = server.messages.get(1);
        assertEquals("/chats/link_v3", link.get("path"));
        assertEquals("invite", link.get("template_id"));
        JSONObject info = new JSONObject(link.get("metainfo"));
        assertEquals(server.url() + "/media/img/alice/1.jpg", info.getString("imageUrl"));
        assertEquals(4, info.getInt("imageWidth"));
        assertEquals(3, info.getInt("imageHeight"));
        assertEquals("stage=3", info.getString("androidAppParam"));
    }

    @Test
    public void anUndecodableGamePictureGivesTheEngineAnErrorForItsStory() throws Exception {
        loginAs("alice", 1);
        File shot = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write("not a picture".getBytes());
        }
        ShadowBitmapFactory.setAllowInvalidImageData(false); // the decoder answers null, as on a device
        KakaoManager.postStory(14, shot.getPath());
        await("14 false -500");
    }

    @Test
    public void logoutClearsTokensAndRestartsTheGame() throws Exception {
        loginAs("alice", 1);
        KakaoManager.logout(9);
        for (int i = 0; i < 800 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(ProjectTGX.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(gameTokens().getString("access_token", null));
    }

    @Test
    public void unlinkClearsTokensAndAnswersTheEngine() throws Exception {
        loginAs("alice", 1);
        KakaoManager.unlink(10);
        await("10 true 0");
        assertNull(gameTokens().getString("access_token", null));
        assertNull(gameTokens().getString("refresh_token", null));
    }

    @Test
    public void kakaoTalkLoginResultReachesTheClientAndTheEngine() throws Exception {
        PackageInfo talk = new PackageInfo();
        talk.packageName = "com.kakao.talk";
        talk.versionCode = 71;
        shadowOf(activity.getPackageManager()).installPackage(talk);
        Intent request = new Intent(Intent.ACTION_SEND, Uri.parse("kakaoauth://requestemailidlogin?client_id=91873046"));
        ResolveInfo talkLogin = new ResolveInfo();
        talkLogin.activityInfo = new ActivityInfo();
        talkLogin.activityInfo.packageName = talkLogin.activityInfo.name = "com.kakao.talk";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(request, talkLogin);

        KakaoManager.login(11);
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(17797, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        await("login false -500");

        KakaoManager.login(12);
        idle();
        started = shadowOf(activity).getNextStartedActivityForResult();
        String code = Uri.parse(redirectFromLoginPage("dave")).getQueryParameter("access_token");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("authorization_code", code));
        await("login true 0");
        await("12 true 0");
        assertEquals("dave", new JSONObject(KakaoManager.getLastResult()).getString("user_id"));

        // the Talk login is kept when the game starts again
        Robolectric.buildActivity(ProjectTGX.class).setup();
        KakaoManager.localUser(13);
        await("13 true 0");
        assertEquals("dave", new JSONObject(KakaoManager.getLastResult()).getString("user_id"));
    }

    // The engine asks for a login; the user signs in on the stand-in's page, which redirects with the tokens.
    private void loginAs(String user, int requestId) throws Exception {
        KakaoManager.login(requestId);
        idle();
        WebView web = findWebView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.url() + "/sdks/main.html?client_id=91873046&client_secret=montw-kakao-secret&"));
        assertEquals(200, ((HttpURLConnection) new URL(page).openConnection()).getResponseCode());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirectFromLoginPage(user));
        await("login true 0");
        await(requestId + " true 0");
        engine.clear();
    }

    private String redirectFromLoginPage(String user) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/sdks/login").openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("client_id=91873046&user_id=" + user).getBytes("UTF-8"));
        }
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    private SharedPreferences gameTokens() {
        return activity.getApplicationContext().getSharedPreferences("kakao", Context.MODE_PRIVATE);
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(String call) throws Exception {
        for (int i = 0; i < 800 && !engine.contains(call); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(call + " not in " + engine, engine.contains(call));
    }
}
