package kr.co.callalin.npaccount;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.a.c.a.ak;
import com.google.a.c.a.ba;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

	@Test
	public void hitsReachTheAnalyticsWithTheUserId() throws Exception {
		Engines.reset();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NPAForCocos2dx.getInstance(activity);
		NPPrefCtl.getInstance(activity, NPAccount.clientID).setNPSN(4242);
		ba tracker = ak.a(activity).a("UA-00000000-1");
		tracker.hits.clear();

		NPAForCocos2dx.startSession();
		NPAForCocos2dx.sendScreen("title");
		NPAForCocos2dx.sendEvent("battle", "win", "stage1", 3);
		NPAForCocos2dx.sendEcommerceTransaction("T1", "store", 9.9, 0.9, 0, "USD");
		NPAForCocos2dx.sendEcommerceItem("T1", "gem", "gem10", "gems", 9.9, 2, "USD");
		NPAForCocos2dx.endSession();
		NPAForCocos2dx.sendScreen("bye");

		assertEquals(5, tracker.hits.size());
		Map<String, String> screen = tracker.hits.get(0);
		assertEquals("appview title start 4242", screen.get("&t") + " " + screen.get("&cd") + " " + screen.get("&sc") + " " + screen.get("&uid"));
		Map<String, String> event = tracker.hits.get(1);
		assertEquals("event battle win stage1 3 null", event.get("&t") + " " + event.get("&ec") + " " + event.get("&ea") + " " + event.get("&el") + " " + event.get("&ev") + " " + event.get("&sc"));
		Map<String, String> transaction = tracker.hits.get(2);
		assertEquals("transaction T1 9.9 USD 4242", transaction.get("&t") + " " + transaction.get("&ti") + " " + transaction.get("&tr") + " " + transaction.get("&cu") + " " + transaction.get("&uid"));
		Map<String, String> item = tracker.hits.get(3);
		assertEquals("item T1 gem 2", item.get("&t") + " " + item.get("&ti") + " " + item.get("&in") + " " + item.get("&iq"));
		assertEquals("end", tracker.hits.get(4).get("&sc"));
	}
}
