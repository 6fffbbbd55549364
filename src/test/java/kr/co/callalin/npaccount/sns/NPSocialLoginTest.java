/*
 * Runs each social login of NPAccount through the screens its SDK starts and answers those screens
 * by hand. Login type 101 uses Facebook, 103 Google Plus, 104 NPNaverChannel, 105 NPDaumChannel
 * and 106 loginForKakao. A test drives login until a screen is started for a result, then feeds
 * onActivityResult or the web view client, and reads the outcome from await() or agreeTerms. It
 * then checks what NPPrefCtl and the channel singletons keep, along with user info, friends,
 * posting, token refresh and logout. Before each test the shared Google API client and Facebook
 * session are cleared.
 */
package kr.co.callalin.npaccount.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callalin.npaccount.NPDaumLoginWebActivity;
import com.callalin.npaccount.R;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.widget.FacebookDialog;
import com.nhn.android.naverlogin.ui.OAuthLoginActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import kr.co.callalin.npaccount.AccountTestBase;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPGetFriendsResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPUserInfo;
import kr.co.callalin.npaccount.resultset.NPUserInfoResult;
import kr.co.callalin.util.DebugLog;

@RunWith(RobolectricTestRunner.class)
public class NPSocialLoginTest extends AccountTestBase {

	private NPPrefCtl prefCtl;

	@Before
	public void signedOut() {
		prefCtl = NPPrefCtl.getInstance();
		NPGooglePlus.getInstance().mGoogleApiClient = null;
		Session.setActiveSession(null);
	}

	/**
	 * Polls like awaitStarted, up to 1200 rounds of 50 ms with the main looper idled each round.
	 * It returns the next activity that the given activity started for a result, together with its
	 * request code.
	 */
	private IntentForResult startedForResult(Activity from) throws InterruptedException {
		for (int i = 0; i < 1200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
			if (started != null) {
				return started;
			}
			Thread.sleep(50);
		}
		fail("nothing started for a result");
		return null;
	}

	/**
	 * Registers a package and its version code with Robolectric's package manager, so code that
	 * looks for an installed app, or checks its version, finds it.
	 */
	private void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	// the Facebook app signs the person in and answers the sign-in request
	private void loginFacebook(String userId, String name) throws InterruptedException {
		// The request code is taken from what was actually started rather than written in. The
		// user_id and name extras are what the sign-in answer carries.
		npa.login(activity, 101, listener);
		IntentForResult signIn = startedForResult(activity);
		assertEquals("com.facebook.katana", signIn.intent.getPackage());
		npa.onActivityResult(activity, signIn.requestCode, Activity.RESULT_OK, new Intent().putExtra("user_id", userId).putExtra("name", name), null);
		assertEquals(0, agreeTerms(NPAccount.REQ_TERMS).errorCode);
	}

	@Test
	public void facebookLoginSavesTheSessionAndLogsTheFacebookIdIn() throws Exception {
		// A cancelled sign-in under Session's default authorize request code answers
		// CODE_LOGIN_USER_CANCELED and logs nobody in.
		npa.login(activity, 101, listener);
		IntentForResult cancelled = startedForResult(activity);
		assertEquals(Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE, cancelled.requestCode);
		npa.onActivityResult(activity, cancelled.requestCode, Activity.RESULT_CANCELED, null, null);
		assertEquals(NPResult.CODE_LOGIN_USER_CANCELED, await().errorCode);
		assertEquals(-1, npa.getLoginType());

		loginFacebook("100001", "Kim Facebook");
		assertEquals(101, npa.getLoginType());
		assertEquals("100001", prefCtl.getFBID());
		// The Facebook session is saved through NPPrefCtl, and loading it back gives an open
		// session.
		assertTrue(NPFacebook.loadFBSession(activity, prefCtl).isOpened());

		npa.getUserInfo(listener);
		NPUserInfo user = ((NPUserInfoResult) await()).result.npsnUserInfo;
		assertEquals("100001", user.subID);
		assertEquals("Kim Facebook", user.name);
		assertEquals(101, user.memType);
		// The picture URL is built from the Facebook id on the Graph host.
		assertTrue(user.pictureUrl.startsWith("https://graph.facebook.com/100001/picture"));

		npa.getFriends(listener);
		assertEquals(0, await().errorCode);
	}

	@Test
	public void facebookProfileFailingAfterSignInIsReported() throws Exception {
		npa.login(activity, 101, listener);
		IntentForResult signIn = startedForResult(activity);
		// The sign-in result itself is OK. Closing the session right after it makes the login
		// answer 31203, tagged with LoginWithFacebook's request code.
		npa.onActivityResult(activity, signIn.requestCode, Activity.RESULT_OK, new Intent().putExtra("user_id", "100003").putExtra("name", "Park"), null);
		// the token is no longer good when the profile request runs
		Session.getActiveSession().closeAndClearTokenInformation();
		NPResult failed = await();
		assertEquals(31203, failed.errorCode);
		assertEquals(NPRequestType.LoginWithFacebook.getCode(), failed.requestTag);
	}

	@Test
	public void facebookWithoutASavedSessionCannotPostAndHasNoToken() throws Exception {
		// With no saved session, both kinds of post answer 31201, each tagged with its own request
		// type, and getAccessToken gives null. remove is also called with no session present.
		NPFacebook.post(activity, prefCtl, "hello", "a game", "http://127.0.0.1/game", listener);
		NPResult post = await();
		assertEquals(31201, post.errorCode);
		assertEquals(NPRequestType.PostFacebook.getCode(), post.requestTag);
		NPFacebook.postImage(activity, prefCtl, "my score", "http://127.0.0.1/score.png", listener);
		NPResult image = await();
		assertEquals(31201, image.errorCode);
		assertEquals(NPRequestType.PostImageFacebook.getCode(), image.requestTag);
		assertNull(NPFacebook.getAccessToken(activity, prefCtl));
		NPFacebook.remove(activity, prefCtl);
	}

	@Test
	public void facebookPostsAskForPublishPermissionOnceAndTheShareDialogAnswers() throws Exception {
		loginFacebook("100002", "Lee");
		NPFacebook.post(activity, prefCtl, "hello", "a game", "http://127.0.0.1/game", listener);
		// The first post asks for publish_actions in a screen started for a result, and answering
		// that screen OK lets the post finish with code 0.
		IntentForResult ask = startedForResult(activity);
		assertEquals("publish_actions", ask.intent.getStringExtra("scope"));
		npa.onActivityResult(activity, ask.requestCode, Activity.RESULT_OK, new Intent(), null);
		NPResult posted = await();
		assertEquals(0, posted.errorCode);
		assertEquals(NPRequestType.PostFacebook.getCode(), posted.requestTag);

		NPFacebook.postImage(activity, prefCtl, "my score", "http://127.0.0.1/score.png", listener);
		NPResult image = await();
		assertEquals(0, image.errorCode);
		assertEquals(NPRequestType.PostImageFacebook.getCode(), image.requestTag);
		// The image post that follows starts no screen, so the permission granted for the first
		// post is kept.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		// postsOf lists the posts made for the user id in order: the link post first, then the
		// image.
		List<JSONObject> posts = Request.postsOf("100002");
		assertEquals("hello", posts.get(0).getString("message"));
		assertEquals("http://127.0.0.1/game", posts.get(0).getString("link"));
		assertEquals("http://127.0.0.1/score.png", posts.get(1).getString("url"));

		// With the Facebook app installed, commonShare starts the share dialog for a result and
		// puts the link in the platform LINK extra.
		install("com.facebook.katana", 1);
		npa.commonShare(activity, "MonTW", "Come and play", "http://127.0.0.1/invite");
		IntentForResult share = startedForResult(activity);
		assertEquals("http://127.0.0.1/invite", share.intent.getStringExtra("com.facebook.platform.extra.LINK"));
		// The dialog's success only shows as a debug log line, so debug logging is turned on for
		// this one result call. The finally block turns it off again even if the call throws.
		DebugLog.debugEnabled = true;
		try {
			npa.onActivityResult(activity, share.requestCode, Activity.RESULT_OK,
					new Intent().putExtra(FacebookDialog.CALL_ID, share.intent.getStringExtra(FacebookDialog.CALL_ID)), null);
		} finally {
			DebugLog.debugEnabled = false;
		}
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "Activity Success!".equals(log.msg)));
	}

	@Test
	public void googlePlusLoginUserInfoFriendsAndA31202LogsGooglePlusOut() throws Exception {
		// Play services at version 6111000, a Google account on the device and a profile for that
		// e-mail let login 103 finish without the account picker.
		install("com.google.android.gms", 6111000);
		shadowOf(AccountManager.get(activity)).addAccount(new Account("player@gmail.com", "com.google"));
		com.google.android.gms.plus.internal.PlusClient.setProfile("player@gmail.com", "g-1001", "Player One", "https://127.0.0.1/p.jpg");
		npa.login(activity, 103, listener);
		assertEquals(0, agreeTerms(NPAccount.REQ_TERMS).errorCode);
		assertEquals(103, npa.getLoginType());
		assertEquals("g-1001", prefCtl.getGPlusID());
		// The saved token is checked only for its prefix.
		assertTrue(prefCtl.getGPlusToken().startsWith("ya29."));

		npa.getUserInfo(listener);
		NPUserInfo user = ((NPUserInfoResult) await()).result.npsnUserInfo;
		assertEquals("g-1001", user.subID);
		assertEquals("Player One", user.name);
		assertEquals("https://127.0.0.1/p.jpg", user.pictureUrl);

		npa.getFriends(listener);
		NPGetFriendsResult friends = (NPGetFriendsResult) await();
		assertEquals(0, friends.errorCode);
		// A successful friend list may be empty and still answer 0.
		assertTrue(friends.result.friends.isEmpty());

		// the app's Google access is revoked: the token the server holds is no longer the one Google gives
		NPGooglePlus.getInstance().logout(activity);
		// After logout the client is null. The next server call then answers 31202, which also
		// logs the account out, and the client stays null.
		assertNull(NPGooglePlus.getInstance().mGoogleApiClient);
		npa.getFriends(listener);
		assertEquals(31202, await().errorCode);
		assertEquals(-1, npa.getLoginType());
		assertNull(NPGooglePlus.getInstance().mGoogleApiClient);

		// Nexon sign-up with the Google account opens the join page with its e-mail and name
		NPGooglePlus.getInstance().loginForNXSignup(activity);
		// The join screen carries the account's e-mail and the profile's display name.
		Intent join = startedForResult(activity).intent;
		assertEquals("com.callalin.npaccount.NXJoinWebActivity", join.getComponent().getClassName());
		assertEquals("player@gmail.com", join.getStringExtra("email"));
		assertEquals("Player One", join.getStringExtra("nickname"));
	}

	@Test
	public void googlePlusWithoutAnAccountOpensThePickerAndReportsACancel() throws Exception {
		install("com.google.android.gms", 6111000);
		npa.login(activity, 103, listener);
		IntentForResult picker = startedForResult(activity);
		assertEquals(NPGooglePlus.REQ_GPLUS_SIGN_IN, picker.requestCode);
		npa.onActivityResult(activity, picker.requestCode, Activity.RESULT_CANCELED, null, null);
		assertEquals(NPResult.CODE_USER_CANCEL_LINK_GOOGLE_ACCOUNT, await().errorCode);
		assertNull(NPGooglePlus.getInstance().mGoogleApiClient);
	}

	// NPNaverChannel opens the SDK's screen, which asks the Naver app
	private void answerNaver(int resultCode, Intent data) throws InterruptedException {
		// Login starts OAuthLoginActivity, which is built from that intent, and it in turn starts
		// the Naver app for a result. The given result code and data go to the SDK activity, not
		// to the test activity.
		npa.login(activity, 104, listener);
		Intent screen = startedForResult(activity).intent;
		assertEquals(OAuthLoginActivity.class.getName(), screen.getComponent().getClassName());
		OAuthLoginActivity sdk = Robolectric.buildActivity(OAuthLoginActivity.class, screen).setup().get();
		IntentForResult naverApp = startedForResult(sdk);
		assertEquals("com.nhn.android.search", naverApp.intent.getPackage());
		shadowOf(sdk).receiveResult(naverApp.intent, resultCode, data);
	}

	@Test
	public void naverLoginCancelFailureSuccessAndRefresh() throws Exception {
		// A cancel answers 10006. An OK answer that carries an error extra answers
		// CODE_NAVERCHN_LOGIN_FAILED, tagged with LoginWithNaver.
		answerNaver(Activity.RESULT_CANCELED, null);
		assertEquals(10006, await().errorCode);
		answerNaver(Activity.RESULT_OK, new Intent().putExtra("error", "access_denied"));
		NPResult failed = await();
		assertEquals(NPResult.CODE_NAVERCHN_LOGIN_FAILED, failed.errorCode);
		assertEquals(NPRequestType.LoginWithNaver.getCode(), failed.requestTag);

		answerNaver(Activity.RESULT_OK, new Intent().putExtra("user_id", "naver-42"));
		assertEquals(0, agreeTerms(NPAccount.REQ_TERMS).errorCode);
		assertEquals(104, npa.getLoginType());
		// The account number is kept so the test can later show that a new sign-in with the same
		// user_id lands on the same account.
		long npsn = prefCtl.getNPSN();

		NPNaverChannel naver = NPNaverChannel.getInstance();
		String first = naver.getAccessToken();
		// A refresh answers 0 and replaces the access token. After naverChannelLogout, a refresh
		// fails with CODE_NAVERCHN_REFRESH_TOKEN_FAILED.
		naver.naverChannelRefreshToken(activity, listener);
		assertEquals(0, await().errorCode);
		assertNotEquals(first, naver.getAccessToken());
		npa.getFriends(listener);
		assertEquals(0, await().errorCode);
		naver.naverChannelLogout(activity);
		naver.naverChannelRefreshToken(activity, listener);
		assertEquals(NPResult.CODE_NAVERCHN_REFRESH_TOKEN_FAILED, await().errorCode);

		// the same Naver user signs in again: the same account, its terms already agreed
		npa.logout(listener);
		assertEquals(0, await().errorCode);
		answerNaver(Activity.RESULT_OK, new Intent().putExtra("user_id", "naver-42"));
		// The result is read with await, not agreeTerms, because the terms screen is not shown
		// again for this user.
		assertEquals(0, await().errorCode);
		assertEquals(npsn, prefCtl.getNPSN());
	}

	// NPDaumLoginWebActivity opens the login page and hands its redirect to sendDaumChannelInfo
	private void daumRedirect(String url) {
		// The started page is read at once, without polling, so this relies on login 105 starting
		// the page before it returns, with request code 38940 and an authorize URL that names the
		// client id. The redirect is given to shouldOverrideUrlLoading, after which the web
		// activity is finishing.
		npa.login(activity, 105, listener);
		IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(38940, page.requestCode);
		assertTrue(page.intent.getStringExtra("authURL").startsWith("https://apis.daum.net/oauth2/authorize?response_type=token&client_id=montwdaum&"));
		NPDaumLoginWebActivity web = Robolectric.buildActivity(NPDaumLoginWebActivity.class, page.intent).setup().get();
		WebView view = (WebView) web.findViewById(R.id.npweb_webview);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
		assertTrue(web.isFinishing());
	}

	@Test
	public void daumLoginTakesTheTokenFromTheRedirectAndMapsItsErrors() throws Exception {
		// Each error name in the URL fragment maps to its own code, counting up from 90702 in this
		// order: invalid_request is 90702 and invalid_scope is 90706.
		String[] errors = {"invalid_request", "unauthorized_client", "access_denied", "unsupported_response_type", "invalid_scope"};
		for (int i = 0; i < errors.length; i++) {
			daumRedirect("daum-montwdaum://oauth#error=" + errors[i]);
			assertEquals(90702 + i, await().errorCode);
		}
		// A null URI with -2 answers CODE_DAUMCHN_TOKEN_EXPIRED. A URI whose scheme differs from
		// daum-montwdaum answers CODE_DAUMCHN_INVALID_AUTH_REQUEST.
		npa.sendDaumChannelInfo(null, -2);
		assertEquals(NPResult.CODE_DAUMCHN_TOKEN_EXPIRED, await().errorCode);
		npa.sendDaumChannelInfo(Uri.parse("daum-otherapp://oauth?access_token=x"), 1);
		assertEquals(NPResult.CODE_DAUMCHN_INVALID_AUTH_REQUEST, await().errorCode);

		// The token is read from the fragment after "#", and the login then goes on to the terms
		// screen.
		daumRedirect("daum-montwdaum://oauth#access_token=daum-token-1&expires_in=3600");
		assertEquals(0, agreeTerms(NPAccount.REQ_TERMS).errorCode);
		assertEquals(105, npa.getLoginType());
		NPDaumChannel daum = NPDaumChannel.getInstance();
		assertEquals("daum-token-1", daum.getAccessToken());
		assertTrue(daum.isAuthorized());

		// After logout the channel is no longer authorized, and the token is an empty string
		// rather than null.
		daum.daumChannelLogout(activity);
		assertFalse(daum.isAuthorized());
		assertEquals("", daum.getAccessToken());
	}

	@Test
	public void daumLoginPageShowsAPageThatLoadsAfterOneThatFailed() throws Exception {
		// A load error between onPageStarted and onPageFinished leaves the web view GONE. A later
		// clean start and finish of the same URL makes it VISIBLE again, so one failed load does
		// not hide the next one.
		npa.login(activity, 105, listener);
		Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
		NPDaumLoginWebActivity web = Robolectric.buildActivity(NPDaumLoginWebActivity.class, page).setup().get();
		WebView view = (WebView) web.findViewById(R.id.npweb_webview);
		WebViewClient client = shadowOf(view).getWebViewClient();
		String url = page.getStringExtra("authURL");
		client.onPageStarted(view, url, null);
		client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
		client.onPageFinished(view, url);
		assertEquals(View.GONE, view.getVisibility());
		client.onPageStarted(view, url, null);
		client.onPageFinished(view, url);
		assertEquals(View.VISIBLE, view.getVisibility());
	}

	@Test
	public void kakaoTokenLoginLogsTheKakaoIdIn() throws Exception {
		// loginForKakao takes the id and access token directly, with no screen before the terms,
		// and user info then returns that id as memID.
		npa.loginForKakao(activity, "kakao-77", "kakao-access-token", listener);
		assertEquals(0, agreeTerms(NPAccount.REQ_TERMS).errorCode);
		assertEquals(106, npa.getLoginType());
		npa.getUserInfo(listener);
		assertEquals("kakao-77", ((NPUserInfoResult) await()).result.npsnUserInfo.memID);
	}
}
