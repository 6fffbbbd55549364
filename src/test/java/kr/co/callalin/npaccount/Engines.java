package kr.co.callalin.npaccount;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// The engines' side for the bridge tests: shadows of the native callbacks that record each call.
public class Engines {
	static final List<String> calls = new ArrayList<String>();

	static void record(String call) {
		synchronized (calls) {
			calls.add(call);
		}
	}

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

	// a fresh process: the SDK singletons go, the recorded calls too
	static void reset() throws Exception {
		for (Class<?> c : new Class<?>[] { NPAccount.class, NPPrefCtl.class, NPCommonPrefCtl.class, NPAForCocos2dx.class, NPAccountForUnity.class,
				kr.co.callalin.npaccount.storage.NPAStorage.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		calls.clear();
	}

	// runs the main looper until n calls have come back from the request thread
	static List<String> await(int n) throws InterruptedException {
		for (int i = 0; i < 250 && calls.size() < n; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return calls;
	}
}
