/*
 * Each test gets a fresh server, Activity and NPAccount and empty preferences, and the server is
 * stopped afterwards. Every request a test sends is given the shared listener, which drops each
 * result into one queue. await takes them out in arrival order, so a test calls it once per
 * expected result. agreeTerms chains four such results plus the launch check.
 */
package kr.co.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.request.NPGetTermsRequest;
import kr.co.callalin.npaccount.resultset.NPGetTermResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPTerm;
import kr.co.callalin.npaccount.server.NPAccountServer;

// The account tests' common part: the game's Activity, NPAccount pointed at the account-server stand-in on 127.0.0.1,
// the results its listener hears, and the terms screen's part in a first login.
public abstract class AccountTestBase {

	protected NPAccountServer server;
	protected Activity activity;
	protected NPAccount npa;
	/**
	 * This is an unbounded FIFO queue. A result nobody awaited stays in it and would be returned
	 * by the next await.
	 */
	protected final LinkedBlockingQueue<NPResult> results = new LinkedBlockingQueue<NPResult>();
	protected final NPListener listener = results::add;

	@Before
	public void setUp() throws Exception {
		// External storage is reported mounted before the SDK is made.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = new NPAccountServer("NPAccountCommon!");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		npa = NPAccount.getInstance(activity);
		NPAccount.serverURL = server.start(0);
		// Removing all stored preferences keeps an earlier test's saved state out of this one.
		NPPrefCtl.getInstance().removeAll();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	protected NPResult await() throws InterruptedException {
		// Up to 1200 rounds, each an idle plus a poll of up to 50 ms, about 60 s in all.
		for (int i = 0; i < 1200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			NPResult r = results.poll(50, TimeUnit.MILLISECONDS);
			if (r != null) {
				return r;
			}
		}
		fail("no result");
		// fail throws, so this return is never reached; the compiler still needs it.
		return null;
	}

	// the terms screen's part: list the terms, agree to all, answer 38932; the login's own result follows
	protected NPResult agreeTerms(int requestCode) throws InterruptedException {
		ShadowActivity.IntentForResult started = null;
		// Waits until the login has launched the terms screen for a result.
		for (int i = 0; i < 1200 && started == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(activity).getNextStartedActivityForResult();
			Thread.sleep(started == null ? 50 : 0);
		}
		assertEquals(NPAccount.REQ_TERMS, started.requestCode);
		assertEquals("com.callalin.npaccount.NPTermsActivity", started.intent.getComponent().getClassName());
		npa.sendRequest(new NPGetTermsRequest(listener));
		List<NPTerm> terms = ((NPGetTermResult) await()).result.terms;
		// The server is expected to offer exactly two terms.
		assertEquals(2, terms.size());
		for (NPTerm term : terms) {
			term.isAgree = 1;
		}
		npa.agree(activity, terms, listener);
		assertEquals(0, await().errorCode);
		// RESULT_OK goes back under the caller's requestCode, which lets the login carry on to its
		// own result.
		npa.onActivityResult(activity, requestCode, Activity.RESULT_OK, null, listener);
		return await();
	}
}
