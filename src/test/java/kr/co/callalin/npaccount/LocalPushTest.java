package kr.co.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "kr.co.callalin.npaccount" }, shadows = { Engines.Cocos.class })
public class LocalPushTest {
	Cocos2dxActivity activity;
	ShadowAlarmManager alarms;
	SharedPreferences stored;

	@Before
	public void setUp() throws Exception {
		Engines.reset();
		activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		NPAForCocos2dx.getInstance(activity);
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		stored = activity.getSharedPreferences("NotificationData", 0);
	}

	static String push(int id, int type, String message, int sec) {
		return "{\"notificationID\":" + id + ",\"pushType\":" + type + ",\"message\":\"" + message + "\",\"meta\":\"m" + id + "\",\"time\":{\"sec\":" + sec + "}}";
	}

	@Test
	public void nowReachesTheEngineAtOnce() throws Exception {
		NPAForCocos2dx.dispatchLocalPushWithJson(push(1, 2, "now", 0));
		String call = Engines.await(1).get(0);
		assertTrue(call, call.startsWith("push ") && call.contains("\"message\":\"now\"") && call.contains("\"meta\":\"m1\""));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void delayedPushFiresThroughTheAlarmAndLeavesStorage() throws Exception {
		long before = System.currentTimeMillis();
		NPAForCocos2dx.dispatchLocalPushWithJson(push(7, 1, "later", 30));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertTrue(alarm.triggerAtTime >= before + 30000 && alarm.triggerAtTime < before + 40000);
		assertTrue(stored.contains("7"));
		assertTrue(Engines.calls.isEmpty());

		alarm.operation.send();
		String call = Engines.await(1).get(0);
		assertTrue(call, call.contains("\"message\":\"later\"") && call.contains("\"notificationID\":7"));
		assertTrue(stored.getAll().isEmpty());
	}

	@Test
	public void cancelRemovesOneAndCancelAllTheRest() {
		for (int id = 1; id <= 3; id++) {
			NPAForCocos2dx.dispatchLocalPushWithJson(push(id, 1, "m", 60));
		}
		assertEquals(3, alarms.getScheduledAlarms().size());
		NPAForCocos2dx.cancelLocalPush(2);
		assertEquals(2, alarms.getScheduledAlarms().size());
		assertEquals(2, stored.getAll().size());
		NPAForCocos2dx.cancelAllLocalPush();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertTrue(stored.getAll().isEmpty());
	}

	@Test
	public void rebootSetsTheStoredAlarmsAgain() throws Exception {
		stored.edit().putString("5", push(5, 1, "kept", 60)).commit();
		activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		alarm.operation.send();
		assertTrue(Engines.await(1).get(0).contains("\"message\":\"kept\""));
	}
}
