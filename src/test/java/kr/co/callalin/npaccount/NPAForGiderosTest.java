package kr.co.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kr.co.callalin.npaccount.NPAccount.NPBannerListener;
import kr.co.callalin.npaccount.NPAccount.NPEndingBannerListener;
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

	static Object listener(String name) throws Exception {
		Field f = NPAccount.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(NPAccount.getInstance());
	}

	@Test
	public void bannerCallbacksOnClickDismissAndExit() throws Exception {
		// the banner screens' part: they answer through the listener the bridge handed to NPAccount
		Activity banner = Robolectric.buildActivity(Activity.class).setup().get();
		NPAForGideros.showBanner(1);
		NPBannerListener bannerListener = (NPBannerListener) listener("bannerListener");
		bannerListener.onBannerClick(banner, "land1");
		bannerListener.onDismissBanner();
		NPAForGideros.dismissBanner();
		assertTrue(banner.isFinishing());

		Activity ending = Robolectric.buildActivity(Activity.class).setup().get();
		NPAForGideros.showEndingBanner();
		NPEndingBannerListener endingListener = (NPEndingBannerListener) listener("endingBannerListener");
		endingListener.onBannerClick(ending, "land2");
		assertTrue(ending.isFinishing());
		endingListener.onDismissBanner();
		endingListener.onExit(Robolectric.buildActivity(Activity.class).setup().get());
		assertEquals("[bannerClick land1, bannerDismiss, endingClick land2, endingDismiss, endingExit]", Engines.await(5).toString());
	}
}
