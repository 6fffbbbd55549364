/*
 * Drives NPAccount through NPAccountForUnityObject the way Unity does, by calling ExecuteMethod
 * with a method name and a JSON-array argument string. It then checks the result either as a
 * message in UnityPlayer.messages or as a field on the object. setUp calls Engines.reset and
 * clears the message list before it builds the activity and starts the server, and tearDown stops
 * that server, so each test begins with nothing left from the one before.
 */
package kr.co.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.callalin.npaccount.server.NPAccountServer;

@RunWith(RobolectricTestRunner.class)
public class NPAccountForUnityTest {
	Activity activity;
	NPAccountServer server;
	NPAccountForUnityObject unity;

	@Before
	public void setUp() throws Exception {
		Engines.reset();
		UnityPlayer.messages.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		server = Engines.startServer(activity);
		unity = new NPAccountForUnityObject(activity);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void loginResultReachesUnity() throws Exception {
		// The login type is passed as the only element of a JSON array string, and 9999 is the
		// value getLoginType reports once login ends.
		unity.ExecuteMethod(activity, "login", "[9999]");
		Engines.agreeTerms(activity);
		// the Unity activity hands its activity result on to NPAccount
		NPAccount.getInstance().onActivityResult(activity, NPAccount.REQ_TERMS, Activity.RESULT_OK, null, null);
		// The login result reaches Unity asynchronously, so the test waits for a first message
		// before it reads index 0 as object name, method name and JSON payload.
		Engines.until(() -> !UnityPlayer.messages.isEmpty());
		String[] message = UnityPlayer.messages.get(0);
		assertEquals("NPAccountForUnity onNPALogin", message[0] + " " + message[1]);
		assertTrue(message[2], message[2].contains("\"errorCode\":0"));
		assertEquals(9999, NPAccount.getInstance().getLoginType());
	}

	@Test
	public void loadLanguageAndCountryReadTheCodesSet() {
		unity.ExecuteMethod(activity, "setLanguage", "[8]");
		unity.ExecuteMethod(activity, "setCountry", "[10]");
		// Null and empty argument strings are both accepted by methods that take no argument.
		unity.ExecuteMethod(activity, "loadLanguage", null);
		unity.ExecuteMethod(activity, "loadCountry", "");
		assertEquals(8, unity.language);
		assertEquals(10, unity.country);
	}
}
