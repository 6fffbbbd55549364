/*
 * Tooling for the engine-bridge tests. The shadows replace each bridge's callbacks and append one
 * line per call to a shared list. startServer, agreeTerms and reset set up and tear down SDK state
 * between tests. await and until run the main looper while waiting for those lines to appear.
 */
package kr.co.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import kr.co.callalin.npaccount.request.NPGetTermsRequest;
import kr.co.callalin.npaccount.resultset.NPGetTermResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPTerm;
import kr.co.callalin.npaccount.server.NPAccountServer;

// The engines' side for the bridge tests: shadows of the native callbacks that record each call.
public class Engines {
	/**
	 * This list is static and shared by both shadows, and reset clears it. Writes go through
	 * record, which locks the list because callbacks may come from the request thread.
	 */
	static final List<String> calls = new ArrayList<String>();

	static void record(String call) {
		synchronized (calls) {
			calls.add(call);
		}
	}

	/**
	 * The Cocos callbacks are instance methods. The first word of each line is the key the game
	 * passed in.
	 */
	@Implements(NPAForCocos2dx.class)
	public static class Cocos {
		@Implementation
		protected void onNPAResult(String key, String json) {
			record(key + " " + json);
		}

		@Implementation
		protected void onNPARecvPush(String json) {
			record("push " + json);
		}
	}

	/**
	 * Each static Gideros callback records its own prefix word, plus its argument where it has
	 * one.
	 */
	@Implements(NPAForGideros.class)
	public static class Gideros {
		@Implementation protected static void onNPALogin(String r) { record("login " + r); }
		@Implementation protected static void onNPAGetUserinfo(String r) { record("userinfo " + r); }
		@Implementation protected static void onNPAGetFriends(String r) { record("friends " + r); }
		@Implementation protected static void onNPALogout(String r) { record("logout " + r); }
		@Implementation protected static void onNPARecvPush(String r) { record("push " + r); }
		@Implementation protected static void onNPABannerDismiss() { record("bannerDismiss"); }
		@Implementation protected static void onNPABannerClick(String a) { record("bannerClick " + a); }
		@Implementation protected static void onNPAEndingBannerDismiss() { record("endingDismiss"); }
		@Implementation protected static void onNPAEndingBannerClick(String a) { record("endingClick " + a); }
		@Implementation protected static void onNPAEndingBannerExit() { record("endingExit"); }
	}

	// the account server on this machine, with NPAccount made and pointed at it
	static NPAccountServer startServer(Activity activity) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NPAccountServer server = new NPAccountServer("NPAccountCommon!");
		// The instance is made before serverURL points at the server.
		NPAccount.getInstance(activity);
		NPAccount.serverURL = server.start(0);
		return server;
	}

	// the terms screen's part in a first login: it is started, the user agrees to all terms; gives the screen's Intent
	static Intent agreeTerms(Activity activity) throws Exception {
		ShadowActivity.IntentForResult started = null;
		// Up to 1000 rounds of 20 ms, about 20 s, waiting for the terms screen's launch.
		for (int i = 0; i < 1000 && started == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(activity).getNextStartedActivityForResult();
		}
		assertEquals(NPAccount.REQ_TERMS, started.requestCode);
		LinkedBlockingQueue<NPResult> results = new LinkedBlockingQueue<NPResult>();
		NPAccount.getInstance().sendRequest(new NPGetTermsRequest(results::add));
		// Each result is polled for up to 5 s.
		List<NPTerm> terms = ((NPGetTermResult) results.poll(5, TimeUnit.SECONDS)).result.terms;
		for (NPTerm term : terms) {
			term.isAgree = 1;
		}
		NPAccount.getInstance().agree(activity, terms, results::add);
		assertEquals(0, results.poll(5, TimeUnit.SECONDS).errorCode);
		// The screen is not answered here; the caller hands the returned Intent back itself.
		return started.intent;
	}

	// a fresh process: the SDK singletons go, the recorded calls too
	static void reset() throws Exception {
		// Sets the static "instance" field of each of the six classes to null, so the next
		// getInstance builds a new one. A class without such a field makes getDeclaredField throw.
		for (Class<?> c : new Class<?>[] { NPAccount.class, NPPrefCtl.class, NPCommonPrefCtl.class, NPAForCocos2dx.class, NPAccountForUnity.class,
				kr.co.callalin.npaccount.storage.NPAStorage.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		calls.clear();
	}

	// runs the main looper until n calls have come back from the request thread
	static List<String> await(final int n) throws InterruptedException {
		// Returns the live list, not a copy, so records made later still show up in it.
		until(() -> calls.size() >= n);
		return calls;
	}

	static void until(BooleanSupplier done) throws InterruptedException {
		// Gives up after 1000 rounds, about 20 s, without failing; the caller's assertions then
		// catch the shortfall.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
