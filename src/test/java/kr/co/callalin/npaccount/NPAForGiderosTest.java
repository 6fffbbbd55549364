/*
 * Tests the NPAForGideros bridge with Engines.Gideros recording each static callback. Account
 * calls answer the engine through their own callbacks. The banner tests open the screens the
 * bridge starts from the game's Activity, click their views, and check the recorded order of
 * callbacks. The analytics test checks how the bridge's ecommerce arguments map to hit fields.
 */
package kr.co.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.callalin.npaccount.NPEndingBannerActivity;
import com.callalin.npaccount.NPFullBannerActivity;
import com.callalin.npaccount.R;
import com.google.a.c.a.GoogleAnalytics;
import com.google.a.c.a.Tracker;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kr.co.callalin.npaccount.server.NPAccountServer;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "kr.co.callalin.npaccount" }, shadows = { Engines.Gideros.class })
public class NPAForGiderosTest {
	Activity activity;
	NPAccountServer server;

	@Before
	public void setUp() throws Exception {
		Engines.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		server = Engines.startServer(activity);
		// The bridge is bound to the game's Activity before any call.
		NPAForGideros.onCreate(activity);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void accountCallsAnswerTheirCallbacks() throws Exception {
		NPAForGideros.guestLogin();
		Engines.agreeTerms(activity);
		// The terms screen's result goes back through the bridge's onActivityResult, which
		// finishes the guest login.
		NPAForGideros.onActivityResult(activity, NPAccount.REQ_TERMS, Activity.RESULT_OK, null);
		List<String> calls = Engines.await(1);
		assertTrue(calls.get(0), calls.get(0).matches("login .*\"errorCode\":0.*"));

		NPAForGideros.userinfo();
		assertTrue(Engines.await(2).get(1).matches("userinfo .*\"name\":\"Guest\".*"));
		NPAForGideros.friends();
		assertTrue(Engines.await(3).get(2).matches("friends .*\"friends\":\\[\\].*"));
		NPAForGideros.logout();
		assertTrue(Engines.await(4).get(3).matches("logout .*\"errorCode\":0.*"));
		assertEquals(-1, NPAccount.getInstance().getLoginType());
	}

	// a screen that the bridge opened from the game's Activity
	<T extends Activity> T opened(Class<T> type) throws Exception {
		Engines.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// Pops the started Intent and builds that screen from it through setup, so its views
		// exist.
		return Robolectric.buildActivity(type, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	@Test
	public void bannerScreensAnswerTheEngine() throws Exception {
		NPAForGideros.showBanner(1);
		NPFullBannerActivity banner = opened(NPFullBannerActivity.class);
		// The go button reports bannerClick with the banner's URL.
		banner.findViewById(R.id.npbanner_go_ll).performClick();
		Engines.await(1);
		NPAForGideros.dismissBanner();
		assertTrue(banner.isFinishing());
		// Three close clicks after dismissBanner add nothing beyond the single bannerDismiss that
		// the final list holds.
		for (int shown = 0; shown < 3; shown++) {
			banner.findViewById(R.id.npbanner_close_iv).performClick();
		}

		// the default ending banner: the start's init data request (done before the banner list) may or may not have reached the server
		NPCommonPrefCtl.getInstance().setEndingBanner("");
		NPAForGideros.showEndingBanner();
		NPEndingBannerActivity ending = opened(NPEndingBannerActivity.class);
		ending.findViewById(R.id.npendingbanner_img).performClick();
		Engines.await(3);
		assertTrue(ending.isFinishing());
		ending.onBackPressed();
		NPAForGideros.showEndingBanner();
		ending = opened(NPEndingBannerActivity.class);
		ending.findViewById(R.id.npendingbanner_endgame_btn).performClick();
		List<String> calls = Engines.await(5);
		// The full record, in order: one line per banner action in this test.
		assertEquals("[bannerClick http://127.0.0.1/event1, bannerDismiss, endingClick " + ending.getString(R.string.npendingbanner_img_landurl)
				+ ", endingDismiss, endingExit]", calls.toString());
		assertTrue(ending.isFinishing());
	}

	@Test
	public void dismissEndingBannerClosesTheShownBanner() throws Exception {
		NPAForGideros.showEndingBanner();
		NPEndingBannerActivity ending = opened(NPEndingBannerActivity.class);
		NPAForGideros.dismissEndingBanner();
		assertTrue(ending.isFinishing());
	}

	@Test
	public void ecommerceHitsCarryTaxShippingNameAndSku() {
		Tracker tracker = GoogleAnalytics.getInstance(activity).getTracker("UA-00000000-1");
		tracker.hits.clear();
		// The fourth argument becomes &ts and the fifth &tt.
		NPAForGideros.sendEcommerceTransaction("T1", "store", 9.9, 1.5, 0.9, "USD");
		// The second argument becomes &ic and the third &in, whereas the Cocos bridge's item puts
		// its second argument in &in.
		NPAForGideros.sendEcommerceItem("T1", "sku-9", "Sword", "weapons", 9.9, 1, "USD");
		assertEquals("0.9", tracker.hits.get(0).get("&tt"));
		assertEquals("1.5", tracker.hits.get(0).get("&ts"));
		assertEquals("Sword", tracker.hits.get(1).get("&in"));
		assertEquals("sku-9", tracker.hits.get(1).get("&ic"));
	}
}
