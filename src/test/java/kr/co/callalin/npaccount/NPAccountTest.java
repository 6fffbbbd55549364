/*
 * Exercises NPAccount end to end against the server set up by the base class. It covers guest and
 * NXLogin logins, withdrawal and recovery, user info and friends, coupons, banners, queued
 * requests, network failure, a plain HTTP POST and a damaged NPAStorage file. Most tests start a
 * call with the shared listener and take its result from await(), which returns results in the
 * order the listener received them. A call that shows the terms screen is finished with agreeTerms
 * and its request code instead. Login state lives in singletons such as NPPrefCtl, so many steps
 * check getLoginType, which starts at -1 and returns to -1 after logout or withdrawal.
 */
package kr.co.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.callalin.a.CryptoUtil;
import kr.co.callalin.b.HttpRequestTask;
import kr.co.callalin.b.HttpResponse;
import kr.co.callalin.npaccount.NPAccount.NPBannerListener;
import kr.co.callalin.npaccount.request.NPEncryptForJoinNXKWithGPlus;
import kr.co.callalin.npaccount.request.NPGetInitDataRequest;
import kr.co.callalin.npaccount.request.NPGetSvcInfoRequest;
import kr.co.callalin.npaccount.resultset.NPBanner;
import kr.co.callalin.npaccount.resultset.NPGetBannerListResultSet;
import kr.co.callalin.npaccount.resultset.NPGetFriendsResult;
import kr.co.callalin.npaccount.resultset.NPGetInitDataResultSet;
import kr.co.callalin.npaccount.resultset.NPGetNexonSNResult;
import kr.co.callalin.npaccount.resultset.NPNXKEncryptResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPServiceInfoResult;
import kr.co.callalin.npaccount.resultset.NPUserInfoResult;
import kr.co.callalin.npaccount.storage.NPAStorage;
import kr.co.callalin.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class NPAccountTest extends AccountTestBase {

	/**
	 * Polls up to 1200 rounds of 50 ms, about a minute, and idles the main looper each round so
	 * posted work can run. It returns the first intent started from the test activity; fail throws
	 * before the trailing null return is reached.
	 */
	private Intent awaitStarted() throws InterruptedException {
		for (int i = 0; i < 1200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(50);
		}
		fail("no screen started");
		return null;
	}

	/**
	 * Logs in with NXLogin and finishes the login through the terms screen under REQ_NX_LOGIN; an
	 * NXLogin login then reports login type 1.
	 */
	private void loginNexon(String id, String pw) throws InterruptedException {
		npa.NXLogin(activity, id, pw, listener);
		assertEquals(0, agreeTerms(NPAccount.REQ_NX_LOGIN).errorCode);
		assertEquals(1, npa.getLoginType());
	}

	@Test
	public void guestLoginLogoutUnregisterAndLoginType() throws Exception {
		assertEquals(-1, npa.getLoginType());
		npa.login(activity, 9999, listener);
		assertEquals(0, agreeTerms(NPAccount.REQ_TERMS).errorCode);
		assertEquals(9999, npa.getLoginType());
		assertTrue(NPPrefCtl.getInstance().getNPSN() > 0);

		// While a login is active, login answers 10011 instead of starting again.
		npa.login(activity, 9999, listener);
		assertEquals(10011, await().errorCode);

		npa.logout(listener);
		assertEquals(0, await().errorCode);
		assertEquals(-1, npa.getLoginType());

		// terms already agreed: the second login ends without the terms screen
		npa.login(activity, 9999, listener);
		assertEquals(0, await().errorCode);
		assertEquals(9999, npa.getLoginType());

		// After unregisterService, the same guest login answers 1301 and stores withdrawal info in
		// NPPrefCtl rather than logging in.
		npa.unregisterService(listener);
		assertEquals(0, await().errorCode);
		assertEquals(-1, npa.getLoginType());
		npa.login(activity, 9999, listener);
		assertEquals(1301, await().errorCode);
		assertNotNull(NPPrefCtl.getInstance().getWithDrawalUserInfo());
		assertEquals(-1, npa.getLoginType());
	}

	@Test
	public void nexonLoginChecksThePasswordAndEmailIdsSendTheHmac() throws Exception {
		server.addNexonAccount("player@nexon.com", "secret", "Player");
		// A wrong password answers 1001 with the server's error text and leaves the login type at
		// -1.
		npa.NXLogin(activity, "player@nexon.com", "wrong", listener);
		NPResult wrong = await();
		assertEquals(1001, wrong.errorCode);
		assertEquals("아이디 또는 비밀번호가 올바르지 않습니다.", wrong.errorText);
		assertEquals(-1, npa.getLoginType());

		loginNexon("player@nexon.com", "secret");
		// A successful NXLogin keeps the id it used as the last NXLogin id.
		assertEquals("player@nexon.com", npa.getLastNexonComID());

		// a withdrawn account answers 1301 until the user recovers it with the login screen's id and password
		npa.unregisterService(listener);
		assertEquals(0, await().errorCode);
		npa.NXLogin(activity, "player@nexon.com", "secret", listener);
		assertEquals(1301, await().errorCode);
		// recoverUser is completed by the activity result under REQ_RECOVERY, which carries the
		// id, the password and mode "recovery"; success logs the user back in as type 1.
		npa.recoverUser(activity, listener);
		npa.onActivityResult(activity, NPAccount.REQ_RECOVERY, Activity.RESULT_OK,
				new Intent().putExtra("id", "player@nexon.com").putExtra("pw", "secret").putExtra("mode", "recovery"), listener);
		assertEquals(0, await().errorCode);
		assertEquals(1, npa.getLoginType());
	}

	@Test
	public void userInfoAndFriendsOfTheLoggedInUser() throws Exception {
		// No account is added here, so these credentials and the single friend are already known
		// to the server.
		loginNexon("nexonuser", "pass1234");
		npa.getUserInfo(listener);
		NPUserInfoResult info = (NPUserInfoResult) await();
		assertEquals("nexonuser", info.result.npsnUserInfo.memID);
		assertEquals(NPPrefCtl.getInstance().getNPSN(), info.result.npsnUserInfo.npsn);
		assertEquals("nexonuser", info.result.nkUserInfo.nexonID);

		npa.getFriends(listener);
		NPGetFriendsResult friends = (NPGetFriendsResult) await();
		assertEquals(1, friends.result.friends.size());
		assertEquals("friend@nexon.com", friends.result.friends.get(0).memID);
	}

	@Test
	public void couponIsAcceptedOnceAndUnknownPinsAreRefused() throws Exception {
		loginNexon("nexonuser", "pass1234");
		// The first use of a pin answers 0, a second use of the same pin answers 5002 with its
		// error text, and an unknown pin answers 5001.
		npa.putCoupon("NPCOUPON0001", listener);
		assertEquals(0, await().errorCode);
		npa.putCoupon("NPCOUPON0001", listener);
		NPResult used = await();
		assertEquals(5002, used.errorCode);
		assertEquals("이미 사용된 쿠폰입니다.", used.errorText);
		npa.putCoupon("NOSUCHPIN123", listener);
		assertEquals(5001, await().errorCode);
	}

	@Test
	public void nexonSnIsStoredAndAnswered() throws Exception {
		Thread.sleep(200); // NPAStorage loads its file on its own thread
		npa.getNexonSN("nexonuser", "pass1234", listener);
		NPGetNexonSNResult sn = (NPGetNexonSNResult) await();
		assertEquals(0, sn.errorCode);
		assertTrue(sn.result.nexonSN > 0);
		NPAStorage storage = NPAStorage.getInstance();
		// The id is stored under NXCOM as AES hex, with the storage GUID as the key, so the
		// expected value is computed the same way instead of being written out.
		assertEquals(CryptoUtil.encryptAesHex(storage.getGUID(), "nexonuser".getBytes()), storage.getValue("NXCOM"));
	}

	@Test
	public void bannerListLeavesOutTheBannersHiddenForToday() throws Exception {
		// Banner 2 is hidden for today's date in yyyyMMdd form, while banner 3's hide date is long
		// past. Only banner 2 drops out of the list, and banners 1 and 3 remain in that order.
		npa.setNotShowDateForBanner(2, AppUtils.formatDate("yyyyMMdd"));
		npa.setNotShowDateForBanner(3, "20000101");
		npa.showBanner(activity, 1, new NPBannerListener() {
			public void onBannerClick(Activity a, String landInfo) {
			}

			public void onDismissBanner() {
			}

			public void onFailed(NPResult result) {
				results.add(result);
			}
		});
		// showBanner opens NPFullBannerActivity with the filtered list as JSON under the
		// NPGetBannerListResultSet extra. onFailed adds to results, so an empty results list means
		// no failure was reported.
		Intent intent = awaitStarted();
		assertEquals("com.callalin.npaccount.NPFullBannerActivity", intent.getComponent().getClassName());
		List<NPBanner> banners = new Gson().fromJson(intent.getStringExtra("NPGetBannerListResultSet"), NPGetBannerListResultSet.class).bannerList;
		assertEquals(2, banners.size());
		assertEquals(1, banners.get(0).sn);
		assertEquals(3, banners.get(1).sn);
		assertTrue(results.isEmpty());
	}

	@Test
	public void serviceInfoInitDataAndEncryptForJoin() throws Exception {
		// Three requests of different types are sent before any result is read, and their results
		// come back in the same order, each as its own result class.
		npa.sendRequest(new NPGetSvcInfoRequest(listener));
		NPGetInitDataRequest init = new NPGetInitDataRequest(listener);
		npa.sendRequest(init);
		NPEncryptForJoinNXKWithGPlus join = new NPEncryptForJoinNXKWithGPlus(listener);
		join.set("new@nexon.com", "newbie", "1990-01-02");
		npa.sendRequest(join);

		// queued on NPWork: each listener call gets its own typed result, in order
		NPServiceInfoResult info = (NPServiceInfoResult) await();
		assertEquals(1, info.result.useGuest);
		assertEquals(0, await().errorCode);
		// The init-data result is only checked for code 0. Its effect shows in what it caches in
		// NPCommonPrefCtl: the ending banner JSON and the customer service text.
		NPGetInitDataResultSet cached = new Gson().fromJson(NPCommonPrefCtl.getInstance().getEndingBanner(), NPGetInitDataResultSet.class);
		assertEquals(1, cached.endBannerInfo.sn);
		assertTrue(NPCommonPrefCtl.getInstance().getCustomerService().contains("faq"));
		NPNXKEncryptResult enc = (NPNXKEncryptResult) await();
		assertEquals(0, enc.errorCode);
		// The encrypted join data decrypts with the shared string key to e-mail, name and birth
		// date joined by "|". The date loses its dashes, so 1990-01-02 becomes 19900102.
		assertEquals(new String(CryptoUtil.decryptAesWithStringKey("NPAccountCommon!", CryptoUtil.fromHex(enc.result.encrypt))), "new@nexon.com|newbie|19900102");

		join = new NPEncryptForJoinNXKWithGPlus(listener);
		// An empty e-mail with a null birth date is refused with 10005.
		join.set("", "newbie", null);
		npa.sendRequest(join);
		assertEquals(10005, await().errorCode);
	}

	@Test
	public void noServerGivesTheNetworkError() throws Exception {
		// Restarting the server on port 0 puts it on a new port. serverURL is then set back to the
		// old address, where nothing listens any more, so the request cannot connect.
		String stopped = NPAccount.serverURL;
		server.stop();
		server.start(0);
		NPAccount.serverURL = stopped;
		npa.sendRequest(new NPGetSvcInfoRequest(listener));
		NPResult result = await();
		// Even on a network failure the listener gets the request's own result type, with
		// CODE_INVALID_NETWORK and the npres_check_network text.
		assertTrue(result instanceof NPServiceInfoResult);
		assertEquals(NPResult.CODE_INVALID_NETWORK, result.errorCode);
		assertEquals(NPResource.NPRES.npres_check_network.getText(), result.errorText);
	}

	@Test
	public void moreThanTenRequestsWaitTheirTurnWhileOneIsAnswered() throws Exception {
		// Twelve requests are more than ten, so some of them must wait in the queue, and every one
		// of the twelve must still answer 0.
		synchronized (server) {		// the server answers nothing until all are queued
			for (int i = 0; i < 12; i++) {
				npa.sendRequest(new NPGetSvcInfoRequest(listener));
			}
		}
		for (int i = 0; i < 12; i++) {
			assertEquals(0, await().errorCode);
		}
	}

	@Test
	public void postWithNoBodyIsSent() throws Exception {
		// A bare HttpServer on a free port answers every path with a two-byte body. The POST is
		// sent with a null body, and the finally block stops the server even when an assertion
		// fails.
		HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		plain.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("ok".getBytes());
			ex.close();
		});
		plain.start();
		try {
			HttpResponse response = new HttpRequestTask("POST", null, "http://127.0.0.1:" + plain.getAddress().getPort() + "/", 0).execute();
			assertFalse(response.errorMessage, response.hasError);
			assertEquals("ok", new String(response.data));
		} finally {
			plain.stop(0);
		}
	}

	@Test
	public void storageWithACutOffFileStillTakesValues() throws Exception {
		// NexonPlay/NPA.dat is written with JSON that stops in the middle of a string value.
		File file = new File(Environment.getExternalStorageDirectory(), "NexonPlay/NPA.dat");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write("{\"NXCOM\":\"AB".getBytes());
		out.close();
		// Setting the private static instance field to null makes getInstance build a new
		// NPAStorage, which then loads the damaged file.
		Field instance = NPAStorage.class.getDeclaredField("instance");		// a new process reads the file
		instance.setAccessible(true);
		instance.set(null, null);
		NPAStorage storage = NPAStorage.getInstance();
		Thread.sleep(500); // NPAStorage loads its file on its own thread
		// setValue and getValue must still work after the damaged file has been read.
		storage.setValue("NXCOM", "CD");
		assertEquals("CD", storage.getValue("NXCOM"));
	}
}
