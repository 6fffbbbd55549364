package net.mirimex.projectTGX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixtefen.game.montw.R$id;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"net.mirimex.projectTGX"}, shadows = {ProjectTGXTest.EngineShadow.class})
public class ProjectTGXTest {
    /** Plays the engine: counts its native callback and the local-notification scheduling. */
    @Implements(ProjectTGX.class)
    public static class EngineShadow extends ShadowActivity {
        static int networkFailures;
        static int localNotifications;

        @Implementation
        protected static void handleNetworkFailure() {
            networkFailures++;
        }

        @Implementation
        protected static void registerLocalNotifications() {
            localNotifications++;
        }
    }

    private ProjectTGX game;

    @Before
    public void start() {
        EngineShadow.networkFailures = 0;
        EngineShadow.localNotifications = 0;
        game = Robolectric.buildActivity(ProjectTGX.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void startShowsTheGlViewWithThreeHiddenOverlaysAndTheSpinner() {
        ViewGroup mainView = game.findViewById(R$id.mainView);
        assertSame(mainView, Cocos2dxGLSurfaceView.getInstance().getParent());
        for (int id : new int[] {R$id.noticeWebView, R$id.agreementWebView, R$id.usingInfoWebView}) {
            View overlay = game.findViewById(id);
            assertSame(mainView, overlay.getParent());
            assertEquals(View.GONE, overlay.getVisibility());
        }
        assertSame(game, ProjectTGX.currentActivity);
        assertFalse(ProjectTGX.spinnerDialog.isShowing());
    }

    private static void assertPage(WebView view, int left, int top, int width, int height, String url) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(left, params.leftMargin);
        assertEquals(top, params.topMargin);
        assertEquals(width, params.width);
        assertEquals(height, params.height);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void overlaysShowTheirPagesAndTheNoticeIsBlankedAndHidden() {
        ProjectTGX.showNoticeWebView(10, 20, 300, 200, "http://127.0.0.1/notice");
        ProjectTGX.showAgreementWebView(11, 21, 301, 201, "http://127.0.0.1/agreement");
        ProjectTGX.showUsingInfoWebView(12, 22, 302, 202, "http://127.0.0.1/usinginfo");
        idle();
        assertPage(ProjectTGX.noticeWebView, 10, 20, 300, 200, "http://127.0.0.1/notice");
        assertPage(ProjectTGX.agreementWebView, 11, 21, 301, 201, "http://127.0.0.1/agreement");
        assertPage(ProjectTGX.usingInfoWebView, 12, 22, 302, 202, "http://127.0.0.1/usinginfo");

        ProjectTGX.hideNoticeWebView();
        idle();
        assertEquals("about:blank", shadowOf(ProjectTGX.noticeWebView).getLastLoadedUrl());
        assertEquals(View.GONE, ProjectTGX.noticeWebView.getVisibility());
    }

    @Test
    public void pageErrorShowsThePageLoadFailedDialogAndLinksStayInTheOverlay() {
        WebView view = ProjectTGX.agreementWebView;
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1/next"));
        assertEquals("http://127.0.0.1/next", shadowOf(view).getLastLoadedUrl());

        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "host lookup", "http://127.0.0.1/next");
        idle();
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("페이지 로드 실패", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void spinnerShowsOnlyAfterItsDelayAndIsDismissedOnRequest() {
        ProjectTGX.showSpinner();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertFalse(ProjectTGX.spinnerDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(ProjectTGX.spinnerDialog.isShowing());

        ProjectTGX.hideSpinner();
        idle();
        assertFalse(ProjectTGX.spinnerDialog.isShowing());
    }

    @Test
    public void networkAlertBlocksBackUntilOkOrCancelAndTellsTheEngine() {
        ProjectTGX.showNetworkAlert("Network", "Check the connection");
        idle();
        AlertDialog alert = latestDialog();
        assertEquals("Network", shadowOf(alert).getTitle().toString());
        assertEquals("Check the connection", shadowOf(alert).getMessage().toString());
        assertTrue(ProjectTGX.backKeyBlocked);
        game.onBackPressed();
        idle();
        assertSame(alert, latestDialog());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(alert.isShowing());
        assertFalse(ProjectTGX.backKeyBlocked);
        assertEquals(1, EngineShadow.networkFailures);

        ProjectTGX.showNetworkAlert("Network", "Again");
        idle();
        latestDialog().cancel();
        idle();
        assertFalse(ProjectTGX.backKeyBlocked);
        assertEquals(2, EngineShadow.networkFailures);
    }

    @Test
    public void backOpensTheQuitDialogCancelKeepsTheGameYesSchedulesAndEnds() {
        game.onBackPressed();
        idle();
        AlertDialog quit = latestDialog();
        assertEquals("Are you sure you want to quit the game?", shadowOf(quit).getMessage().toString());
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(quit.isShowing());
        assertEquals(0, EngineShadow.localNotifications);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        game.onBackPressed();
        idle();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, EngineShadow.localNotifications);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void fullWebViewLoadsTheUrlAndKeepsLinksInside() {
        ProjectTGX.openFullWebView("http://127.0.0.1/event");
        Intent intent = shadowOf(game).getNextStartedActivity();
        FullWebViewActivity page = Robolectric.buildActivity(FullWebViewActivity.class, intent).setup().get();
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/event", shadowOf(view).getLastLoadedUrl());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1/event/2"));
        assertEquals("http://127.0.0.1/event/2", shadowOf(view).getLastLoadedUrl());
    }
}
