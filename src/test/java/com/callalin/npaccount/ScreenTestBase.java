/*
 * Sets up Robolectric screen tests and gives them shared helpers. Before each test, a fresh
 * account server starts on a free local port, a host Activity becomes `parent`, and the NPAccount
 * instance is bound to it with cleared preferences. waitFor runs the main looper in 50 ms steps
 * until a condition holds. The other helpers use waitFor to catch the next Activity a screen
 * starts, open it, and read or set its views. agreeTerms walks the terms screen to its result and
 * delivers that result to the screen that asked for it.
 */
package com.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.server.NPAccountServer;

// the screens' tests: the game's Activity as `parent`, the account-server stand-in on 127.0.0.1
abstract class ScreenTestBase {

	NPAccountServer server;
	Activity parent;
	NPAccount npa;
	/**
	 * Collects each event handed to `listener`, in arrival order. The list is synchronized so that
	 * appends and reads from different threads do not race.
	 */
	final List<Object> heard = Collections.synchronizedList(new ArrayList<Object>());
	final NPAccount.NPListener listener = heard::add;

	@Before
	public void setUp() throws Exception {
		// Set before any account code runs, so a check for mounted external storage sees it as
		// available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = new NPAccountServer("NPAccountCommon!");
		parent = Robolectric.buildActivity(Activity.class).setup().get();
		npa = NPAccount.getInstance(parent);
		// Port 0 lets the server pick a free port. The returned URL points NPAccount's static
		// serverURL at this test's server.
		NPAccount.serverURL = server.start(0);
		// Clears stored preferences so that no saved state from an earlier test reaches this one.
		NPPrefCtl.getInstance().removeAll();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls up to 1200 times with 50 ms sleeps, about a minute. Before each check it runs queued
	 * main-looper work, so a posted callback can make the condition true. If the condition never
	 * holds, the test fails.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	// an Activity started for result by `caller`
	static <T extends Activity> T start(Class<T> type, Intent intent, Activity caller) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		// The caller is set on the shadow before setup() runs the lifecycle, so lifecycle code
		// that reads getCallingActivity already sees `caller`.
		shadowOf(c.get()).setCallingActivity(new ComponentName(caller, caller.getClass()));
		return c.setup().get();
	}

	Intent started() throws Exception {
		final Intent[] i = new Intent[1];
		// The one-element array lets the lambda keep the Intent it found. getNextStartedActivity
		// consumes each Intent, so each call of started() returns the next one.
		waitFor(() -> (i[0] = shadowOf(parent).getNextStartedActivity()) != null);
		return i[0];
	}

	<T extends Activity> T open(Class<T> type) throws Exception {
		return Robolectric.buildActivity(type, started()).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	static String loaded(Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
	}

	static ShadowActivity.IntentForResult startedForResult(final Activity from) throws Exception {
		final ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
		waitFor(() -> (r[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
		return r[0];
	}

	// the terms screen that `from` started: wait for its rows, then hand it over
	static NPTermsActivity termsScreen(Activity from) throws Exception {
		ShadowActivity.IntentForResult r = startedForResult(from);
		// The terms screen must be started with this request code; any other code fails the test
		// here.
		assertEquals(38932, r.requestCode);
		final NPTermsActivity terms = start(NPTermsActivity.class, r.intent, from);
		// The rows are filled in after the screen opens, so this waits for both. The two rows are
		// the two checkboxes agreeTerms ticks.
		waitFor(() -> terms.termsLayout.getChildCount() == 2);
		return terms;
	}

	static CheckBox check(NPTermsActivity terms, int row) {
		return (CheckBox) terms.termsLayout.getChildAt(row).findViewById(R.id.npterms_item_checkbox);
	}

	// check every row, Agree, and answer `from` with the terms screen's result
	static void agreeTerms(Activity from) throws Exception {
		NPTermsActivity terms = termsScreen(from);
		check(terms, 0).setChecked(true);
		check(terms, 1).setChecked(true);
		tap(terms, R.id.npterms_agree);
		waitFor(terms::isFinishing);
		// Hands the terms screen's own Intent and result code back to `from`, with no result data,
		// as a returning Activity would.
		shadowOf(from).receiveResult(terms.getIntent(), shadowOf(terms).getResultCode(), null);
	}
}
