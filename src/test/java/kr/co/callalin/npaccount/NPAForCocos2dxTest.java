package kr.co.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kr.co.callalin.npaccount.server.NPAccountServer;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "kr.co.callalin.npaccount" }, shadows = { Engines.Cocos.class })
public class NPAForCocos2dxTest {
	Cocos2dxActivity activity;
	NPAccountServer server;

	@Before
	public void setUp() throws Exception {
		Engines.reset();
		activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		server = Engines.startServer(activity);
		NPAForCocos2dx.getInstance(activity);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void accountCallsAnswerOnNPAResult() throws Exception {
		NPAForCocos2dx.login("k1", 9999);
		Engines.agreeTerms(activity);
		NPAForCocos2dx.onActivityResult(activity, NPAccount.REQ_TERMS, Activity.RESULT_OK, null);
		List<String> calls = Engines.await(1);
		assertTrue(calls.get(0), calls.get(0).startsWith("k1 ") && calls.get(0).contains("\"errorCode\":0"));
		assertEquals(9999, NPAForCocos2dx.getLoginType());

		NPAForCocos2dx.userinfo("k2");
		assertTrue(Engines.await(2).get(1).matches("k2 .*\"name\":\"Guest\".*\"npsn\":" + NPPrefCtl.getInstance().getNPSN() + ".*"));
		NPAForCocos2dx.friends("k3");
		assertTrue(Engines.await(3).get(2).matches("k3 .*\"friends\":\\[\\].*"));

		NPAForCocos2dx.putCoupon("k4");
		// the coupon screen's part: the pin goes to the account with the bridge's listener
		NPAccount.getInstance().putCoupon("NPCOUPON0001", NPAccount.getInstance().couponListener);
		assertTrue(Engines.await(4).get(3).matches("k4 .*\"couponPin\":\"NPCOUPON0001\".*"));

		NPAForCocos2dx.logout("k5");
		assertTrue(Engines.await(5).get(4).matches("k5 .*\"errorCode\":0.*"));
		assertEquals(-1, NPAForCocos2dx.getLoginType());
	}

	@Test
	public void languageAndCountryCodeNumbers() {
		NPAForCocos2dx.setLanguage(8);
		NPAForCocos2dx.setCountry(10);
		assertEquals(8, NPAForCocos2dx.getLanguage());
		assertEquals(10, NPAForCocos2dx.getCountry());
	}

	@Test
	public void pushInitTellsTheAccountServerTheRegistrationId() throws Exception {
		NPAForCocos2dx.pushInit("850000000001");
		Engines.until(() -> server.pushToken(0) != null);
		assertTrue(server.pushToken(0).startsWith("APA91"));
	}
}
