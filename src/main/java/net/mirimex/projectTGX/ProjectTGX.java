/*
 * The game's main Cocos2d-x activity. onCreate fills the static handler and activity references,
 * adds three hidden WebView overlays, makes a spinner dialog, registers push and sets up Kakao, so
 * the static engine entry points depend on it having run. onActivityResult hands each result to
 * GGPlatform and NPAForCocos2dx, and hands the Kakao code to the Kakao client. Local notifications
 * queue in a static list until registerLocalNotifications schedules and clears them.
 */
package net.mirimex.projectTGX;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ixtefen.game.montw.R$id;
import com.zalsabex.sdk.GGPlatform;

import kr.co.callalin.npaccount.NPAForCocos2dx;

import net.mirimex.push.LocalAlarmScheduler;
import net.mirimex.push.PushIntentService;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.ArrayList;
import java.util.List;

public class ProjectTGX extends Cocos2dxActivity {
    /**
     * All set in onCreate; the static engine calls use them and fail if they run before it.
     */
    public static Handler mainHandler;
    public static Activity currentActivity;
    public static Activity mainActivity;
    public static Cocos2dxActivity cocosActivity;
    public static WebView noticeWebView;
    public static WebView agreementWebView;
    public static WebView usingInfoWebView;
    public static Dialog spinnerDialog;
    public static boolean backKeyBlocked;
    /**
     * Each entry holds ticker, title, text and the time in milliseconds as text.
     */
    private static final List<String[]> localNotifications = new ArrayList<String[]>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new Handler();
        currentActivity = this;
        mainActivity = this;
        cocosActivity = this;
        frameLayout.setId(R$id.mainView);
        noticeWebView = addOverlay(R$id.noticeWebView);
        agreementWebView = addOverlay(R$id.agreementWebView);
        usingInfoWebView = addOverlay(R$id.usingInfoWebView);
        // Only created here; showSpinner and hideSpinner show and dismiss it.
        spinnerDialog = new ProgressDialog(this);
        registerPush();
        KakaoManager.init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GGPlatform.onActivityResult(requestCode, resultCode, data);
        NPAForCocos2dx.onActivityResult(this, requestCode, resultCode, data);
        // Only request code 17797 goes to the Kakao client, with a login callback built for the id
        // KakaoManager.login stored.
        if (requestCode == 17797 && KakaoManager.kakaoSession != null) {
            KakaoManager.kakaoSession.onActivityResult(requestCode, resultCode, data, this,
                    new KakaoLoginCallback(new KakaoLoginTask(KakaoManager.loginRequestId), this));
        }
    }

    /**
     * Each overlay starts hidden at 0 by 0 inside the frame layout and keeps its resource id.
     */
    private WebView addOverlay(int id) {
        WebView webView = new WebView(this);
        webView.setId(id);
        webView.setWebViewClient(new ProjectWebViewClient(this));
        webView.setVisibility(View.GONE);
        frameLayout.addView(webView, new FrameLayout.LayoutParams(0, 0));
        return webView;
    }

    @Override
    public void onBackPressed() {
        // The super call is skipped, so back never closes the activity directly; while
        // backKeyBlocked is set it does nothing at all.
        if (!backKeyBlocked) {
            new QuitDialogPoster(this).run();
        }
    }

    // The engine's calls into the Java side.
    public static void showNoticeWebView(int left, int top, int width, int height, String url) {
        new NoticeWebViewPoster(left, top, width, height, url).run();
    }

    public static void showAgreementWebView(int left, int top, int width, int height, String url) {
        new AgreementWebViewPoster(left, top, width, height, url).run();
    }

    public static void showUsingInfoWebView(int left, int top, int width, int height, String url) {
        new UsingInfoWebViewPoster(left, top, width, height, url).run();
    }

    public static void hideNoticeWebView() {
        new BlankPagePoster().run();
    }

    public static void showSpinner() {
        new DelayedDialogShower().run();
    }

    public static void hideSpinner() {
        new DialogDismissPoster().run();
    }

    public static void showNetworkAlert(String title, String message) {
        new AlertPoster(title, message).run();
    }

    public static void openFullWebView(String url) {
        Intent intent = new Intent(mainActivity, FullWebViewActivity.class);
        intent.putExtra(FullWebViewActivity.EXTRA_URL, url);
        mainActivity.startActivity(intent);
    }

    // Tells the engine that the network alert was closed.
    public static native void handleNetworkFailure();

    public static void restartApplication() {
        // The game's own launch intent with CLEAR_TOP starts a fresh main activity, then this one
        // finishes.
        Intent intent = mainActivity.getPackageManager().getLaunchIntentForPackage(mainActivity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainActivity.startActivity(intent);
        mainActivity.finish();
    }

    // The engine queues local notifications; they are scheduled when the game quits.
    public static void addLocalNotification(String ticker, String title, String text, long whenMillis) {
        // The time is kept as text and parsed back with Long.parseLong at scheduling.
        localNotifications.add(new String[] {ticker, title, text, String.valueOf(whenMillis)});
    }

    public static void registerLocalNotifications() {
        for (String[] notification : localNotifications) {
            LocalAlarmScheduler.scheduleNotificationOnce(mainActivity, com.google.android.a.b.class, notification[0], notification[1], notification[2], Long.parseLong(notification[3]));
        }
        // Clearing after scheduling means a second call does not schedule the same entries again.
        localNotifications.clear();
    }

    private void registerPush() {
        LocalAlarmScheduler.cancelAll2(this);
        try {
            // The sender id comes from manifest meta-data; String.valueOf also handles a numeric
            // value and gives "null" if the key is absent. Only NameNotFoundException is caught,
            // and it just skips registration.
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            PushIntentService.registerDevice(this, String.valueOf(meta.get("GCMSenderID")));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
