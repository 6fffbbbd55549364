/*
 * Tests the NPAForCocos2dx bridge with Engines.Cocos recording what reaches the engine. The
 * bridge's account calls answer the engine with the key they were given. The local-push tests
 * follow a push from the bridge through AlarmManager, or at once, into the engine, using the
 * "NotificationData" preferences as the store of pending pushes. The analytics test checks the
 * hits the bridge hands to the tracker.
 */
package kr.co.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.a.c.a.GoogleAnalytics;
import com.google.a.c.a.Tracker;

import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.server.NPAccountServer;

import net.mirimex.projectTGX.ProjectTGX;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "kr.co.callalin.npaccount" }, shadows = { Engines.Cocos.class })
public class NPAForCocos2dxTest {
	Cocos2dxActivity activity;
	NPAccountServer server;
	ShadowAlarmManager alarms;
	SharedPreferences stored;

	@Before
	public void setUp() throws Exception {
		// reset runs first, so singletons and records from the previous test cannot leak into this
		// one.
		Engines.reset();
		activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		server = Engines.startServer(activity);
		NPAForCocos2dx.getInstance(activity);
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// Mode 0 is private. Pending local pushes are stored here keyed by their notificationID.
		stored = activity.getSharedPreferences("NotificationData", 0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void accountCallsAnswerOnNPAResult() throws Exception {
		// the game's launcher gets the screens' results and hands them on
		ProjectTGX game = Robolectric.buildActivity(ProjectTGX.class).setup().get();
		NPAForCocos2dx.getInstance(game);
		NPAForCocos2dx.login("k1", 9999);
		// The terms screen's Intent comes back to the game with RESULT_OK, and the game passes it
		// on to the bridge.
		shadowOf(game).receiveResult(Engines.agreeTerms(game), Activity.RESULT_OK, null);
		List<String> calls = Engines.await(1);
		// Answers come back in call order and keys k1 to k6 tag them, so index i holds the answer
		// to the (i+1)th call.
		assertTrue(calls.get(0), calls.get(0).startsWith("k1 ") && calls.get(0).contains("\"errorCode\":0"));
		// The login type is the number given to login.
		assertEquals(9999, NPAForCocos2dx.getLoginType());

		NPAForCocos2dx.userinfo("k2");
		// The user info carries the NPSN that the login stored.
		assertTrue(Engines.await(2).get(1).matches("k2 .*\"name\":\"Guest\".*\"npsn\":" + NPPrefCtl.getInstance().getNPSN() + ".*"));
		NPAForCocos2dx.friends("k3");
		assertTrue(Engines.await(3).get(2).matches("k3 .*\"friends\":\\[\\].*"));

		NPAForCocos2dx.putCoupon("k4");
		// the coupon screen's part: the pin goes to the account with the bridge's listener
		NPAccount.getInstance().putCoupon("NPCOUPON0001", NPAccount.getInstance().couponListener);
		assertTrue(Engines.await(4).get(3).matches("k4 .*\"couponPin\":\"NPCOUPON0001\".*"));

		NPAForCocos2dx.logout("k5");
		assertTrue(Engines.await(5).get(4).matches("k5 .*\"errorCode\":0.*"));
		// After logout the login type reads -1.
		assertEquals(-1, NPAForCocos2dx.getLoginType());

		NPAForCocos2dx.recoverUser("k6");
		// Cancelling the recovery screen yields CODE_RECOVERY_USER_CANCELED.
		shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(Engines.await(6).get(5).matches("k6 .*\"errorCode\":" + NPResult.CODE_RECOVERY_USER_CANCELED + ".*"));

		NPAForCocos2dx.showWeb("http://127.0.0.1/event", "EVT-42");
		assertEquals("http://127.0.0.1/event", shadowOf(game).getNextStartedActivity().getStringExtra("url"));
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

	static String push(int id, int type, String message, int sec) {
		// For example, push(7, 1, "later", 30) gives
		// {"notificationID":7,"pushType":1,"message":"later","meta":"m7","time":{"sec":30}}.
		return "{\"notificationID\":" + id + ",\"pushType\":" + type + ",\"message\":\"" + message + "\",\"meta\":\"m" + id + "\",\"time\":{\"sec\":" + sec + "}}";
	}

	@Test
	public void localPushNowReachesTheEngineAtOnce() throws Exception {
		// A delay of 0 seconds sets no alarm and reaches the engine straight away.
		NPAForCocos2dx.dispatchLocalPushWithJson(push(1, 2, "now", 0));
		String call = Engines.await(1).get(0);
		assertTrue(call, call.startsWith("push ") && call.contains("\"message\":\"now\"") && call.contains("\"meta\":\"m1\""));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void delayedLocalPushFiresThroughTheAlarmAndLeavesStorage() throws Exception {
		long before = System.currentTimeMillis();
		NPAForCocos2dx.dispatchLocalPushWithJson(push(7, 1, "later", 30));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// 30 s becomes a trigger 30000 to 40000 ms after the time read just before the call.
		assertTrue(alarm.triggerAtTime >= before + 30000 && alarm.triggerAtTime < before + 40000);
		assertTrue(stored.contains("7") && Engines.calls.isEmpty());

		alarm.operation.send();
		String call = Engines.await(1).get(0);
		assertTrue(call, call.contains("\"message\":\"later\"") && call.contains("\"notificationID\":7"));
		// Once fired, the push is gone from storage.
		assertTrue(stored.getAll().isEmpty());
	}

	@Test
	public void alarmWhoseStoredPushIsGoneReachesNothing() throws Exception {
		NPAForCocos2dx.dispatchLocalPushWithJson(push(8, 1, "gone", 30));
		// Storage is emptied before the alarm fires, so the alarm finds nothing to deliver.
		stored.edit().clear().commit();
		alarms.getNextScheduledAlarm().operation.send();
		// A single idle is used here because no call is expected, and Engines.await would only
		// wait it out.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Engines.calls.toString(), Engines.calls.isEmpty());
	}

	@Test
	public void cancelRemovesOneLocalPushAndCancelAllTheRest() {
		for (int id = 1; id <= 3; id++) {
			NPAForCocos2dx.dispatchLocalPushWithJson(push(id, 1, "m", 60));
		}
		assertEquals(3, alarms.getScheduledAlarms().size());
		NPAForCocos2dx.cancelLocalPush(2);
		assertEquals(2, alarms.getScheduledAlarms().size());
		// The keys are sorted because getAll gives no set order.
		assertEquals("[1, 3]", new java.util.TreeSet<String>(stored.getAll().keySet()).toString());
		NPAForCocos2dx.cancelAllLocalPush();
		assertTrue(alarms.getScheduledAlarms().isEmpty() && stored.getAll().isEmpty());
	}

	@Test
	public void rebootSetsTheStoredLocalPushesAgain() throws Exception {
		// The entry is written straight into storage, as if left over from before a reboot.
		stored.edit().putString("5", push(5, 1, "kept", 60)).commit();
		activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		alarms.getNextScheduledAlarm().operation.send();
		assertTrue(Engines.await(1).get(0).contains("\"message\":\"kept\""));
	}

	@Test
	public void statsHitsReachTheAnalyticsWithTheUserId() {
		NPPrefCtl.getInstance().setNPSN(4242);
		Tracker tracker = GoogleAnalytics.getInstance(activity).getTracker("UA-00000000-1");
		// Hits from earlier tests or setup are dropped.
		tracker.hits.clear();

		NPAForCocos2dx.startSession();
		NPAForCocos2dx.sendScreen("title");
		NPAForCocos2dx.sendEvent("battle", "win", "stage1", 3);
		NPAForCocos2dx.sendEcommerceTransaction("T1", "store", 9.9, 0.9, 0, "USD");
		NPAForCocos2dx.sendEcommerceItem("T1", "gem", "gem10", "gems", 9.9, 2, "USD");
		NPAForCocos2dx.endSession();
		NPAForCocos2dx.sendScreen("bye");

		// Seven calls make five hits, because startSession and endSession send no hit of their
		// own.
		assertEquals(5, tracker.hits.size());
		// Key/value pairs per hit. &sc is "start" on the first hit after startSession, absent on
		// the next one, and "end" on the first hit after endSession.
		String[][] expected = { { "&t", "appview", "&cd", "title", "&sc", "start" }, { "&t", "event", "&ec", "battle", "&ea", "win", "&el", "stage1", "&ev", "3", "&sc", null },
				{ "&t", "transaction", "&ti", "T1", "&tr", "9.9", "&cu", "USD" }, { "&t", "item", "&ti", "T1", "&in", "gem", "&iq", "2" }, { "&t", "appview", "&sc", "end" } };
		for (int i = 0; i < 5; i++) {
			Map<String, String> hit = tracker.hits.get(i);
			assertEquals("4242", hit.get("&uid"));
			for (int k = 0; k < expected[i].length; k += 2) {
				// The key doubles as the message, so a failure names the field.
				assertEquals(expected[i][k], expected[i][k + 1], hit.get(expected[i][k]));
			}
		}
	}
}
