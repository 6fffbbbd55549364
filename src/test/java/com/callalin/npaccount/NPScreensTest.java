/*
 * Exercises the account screens other than login selection, each reached through a call on the
 * NPAccount facade npa and read back through ScreenTestBase helpers. It covers terms, coupon
 * entry, customer service built from a stored JSON config, notice and web pages, full and ending
 * banners, the SN form, and the join, search and real-name web pages. Both listener and
 * bannerListener append to heard, so assertions on it also check order. Some tests stop or restart
 * the inherited server to drive the network failure paths.
 */
package com.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPCommonPrefCtl;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.request.NPGetTermsRequest;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class NPScreensTest extends ScreenTestBase {

	/**
	 * Turns banner callbacks into strings such as "click " plus landInfo, "dismiss" and "exit",
	 * but keeps failures as NPResult, so heard can mix both.
	 */
	private final NPAccount.NPEndingBannerListener bannerListener = new NPAccount.NPEndingBannerListener() {
		public void onBannerClick(Activity a, String landInfo) { heard.add("click " + landInfo); }
		public void onDismissBanner() { heard.add("dismiss"); }
		public void onFailed(NPResult result) { heard.add(result); }
		public void onExit(Activity a) { heard.add("exit"); }
	};

	@Test
	public void termsRowsAgreeAndTermView() throws Exception {
		// Guest login type 9999 leads straight to the terms screen.
		npa.login(parent, 9999, listener);
		NPTermsActivity terms = termsScreen(parent);
		// Row 1 is the second term; its view button opens NPTermViewActivity with that term's
		// content.
		View row = terms.termsLayout.getChildAt(1);
		assertEquals("개인정보 수집 및 이용", ((TextView) row.findViewById(R.id.npterms_item_title)).getText().toString());
		row.findViewById(R.id.npterms_item_view).performClick();
		NPTermViewActivity termView = Robolectric.buildActivity(NPTermViewActivity.class, shadowOf(terms).getNextStartedActivity()).setup().get();
		assertEquals("개인정보 수집 및 이용 내용", text(termView, R.id.nptermview_content));

		// With only row 0 checked, agree is refused with need_terms_agree and the screen stays
		// open; row 1 must be checked too.
		check(terms, 0).setChecked(true);
		tap(terms, R.id.npterms_agree);
		assertEquals(terms.getString(R.string.need_terms_agree), ShadowToast.getTextOfLatestToast());
		assertTrue(!terms.isFinishing());

		check(terms, 1).setChecked(true);
		tap(terms, R.id.npterms_agree);
		waitFor(terms::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
		// Forwarding the OK result under 38932 lets npa report errorCode 0 and store type 9999.
		npa.onActivityResult(parent, 38932, Activity.RESULT_OK, null, listener);
		assertEquals(0, ((NPResult) heard.get(0)).errorCode);
		assertEquals(9999, npa.getLoginType());
	}

	@Test
	public void termsThatCannotBeHadCloseTheTermsScreen() throws Exception {
		npa.login(parent, 9999, listener);
		ShadowActivity.IntentForResult r = startedForResult(parent);
		// The server stops between the start request and the screen's creation, so the terms fetch
		// fails; the screen finishes cancelled with its progress dialog down.
		server.stop();
		NPTermsActivity terms = start(NPTermsActivity.class, r.intent, parent);
		waitFor(terms::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(terms).getResultCode());
		assertTrue(!terms.progressDialog.isShowing());
	}

	@Test
	public void couponScreen() throws Exception {
		npa.login(parent, 9999, listener);
		agreeTerms(parent);
		npa.onActivityResult(parent, 38932, Activity.RESULT_OK, null, listener);
		// remove(0) drops the login result, so later indexes count coupon answers only.
		assertEquals(0, ((NPResult) heard.remove(0)).errorCode);
		npa.showInputCoupon(parent, listener);
		NPCouponActivity coupon = open(NPCouponActivity.class);
		EditText pin = (EditText) coupon.findViewById(R.id.npcoupon_reg_number);

		// A five-character pin gets an error dialog and the listener hears nothing.
		pin.setText("12345");
		tap(coupon, R.id.npcoupon_confirm_btn);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(coupon.getString(R.string.npcoupon_reg_error_desc), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		assertTrue(heard.isEmpty());

		pin.setText("NPCOUPON0001");
		tap(coupon, R.id.npcoupon_confirm_btn);
		waitFor(() -> !heard.isEmpty());
		assertEquals(0, ((NPResult) heard.remove(0)).errorCode);
		assertTrue(coupon.isFinishing());

		// Cancelling a fresh coupon screen reports errorCode 10101 to the same listener.
		coupon = Robolectric.buildActivity(NPCouponActivity.class).setup().get();
		tap(coupon, R.id.npcoupon_cancel_btn);
		assertEquals(10101, ((NPResult) heard.remove(0)).errorCode);
	}

	@Test
	public void customerServiceItems() throws Exception {
		// The config is lenient JSON with single quotes and bare keys; grbRating 15 sets the
		// age-rating text and items become list rows in order.
		NPCommonPrefCtl.getInstance().setCustomerService("{title:'MonTW',company:'Callalin',companyNo:'123-45',tel:'02-000',grbRating:15,"
				+ "grbField:['폭력성','공포'],items:[{title:'FAQ',code:'faq',type:'sdk',meta:'http://127.0.0.1/faq'},"
				+ "{title:'Notice',code:'notice',type:'web',meta:'http://127.0.0.1/notice'},"
				+ "{title:'Ask',code:'question',type:'web',meta:'http://support.example/ask?g=1'},{title:'Terms',code:'term',type:'sdk',meta:'2'}]}");
		// questionInfos values are added to the Ask item's URL; "lv 10" arrives form-encoded as
		// lv+10 in P3.
		npa.showCustomerService(parent, Collections.singletonMap("questionInfos", Arrays.asList("lv 10")));
		NPCustomerServiceActivity cs = open(NPCustomerServiceActivity.class);
		assertEquals("15세이용가", text(cs, R.id.ageRating));
		assertEquals("Callalin", text(cs, R.id.companyName));

		ListView list = (ListView) cs.findViewById(R.id.customServiceItemList);
		// populateItems makes Robolectric create the rows, so the four items can be counted and
		// clicked.
		shadowOf(list).populateItems();
		assertEquals(4, list.getChildCount());
		// An sdk item opens a screen with the URL as an extra; a web item opens a view intent with
		// it as data.
		click(list, 0);
		assertEquals("http://127.0.0.1/faq", shadowOf(cs).getNextStartedActivity().getStringExtra("url"));

		click(list, 1);
		assertEquals("http://127.0.0.1/notice", shadowOf(cs).getNextStartedActivity().getDataString());

		click(list, 2);
		String url = shadowOf(cs).getNextStartedActivity().getStringExtra("url");
		assertTrue(url, url.startsWith("http://support.example/ask?g=1&P1=") && url.endsWith("&P3=lv+10"));

		click(list, 3);
		// The term dialog appears only after its request answers, hence waitFor.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		// The dialog's NPTermsView holds term rows; the first is a vertical layout with title
		// above content.
		ViewGroup item = (ViewGroup) ((ViewGroup) ((NPTermsView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).getChildAt(0)).getChildAt(0);
		assertEquals("개인정보 수집 및 이용", ((TextView) item.getChildAt(0)).getText().toString());
		assertEquals("개인정보 수집 및 이용 내용", ((TextView) item.getChildAt(1)).getText().toString());
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) item).getOrientation());
	}

	@Test
	public void customerServiceWithoutTelAndAnUntitledItemShowsTheRest() throws Exception {
		NPCommonPrefCtl.getInstance().setCustomerService("{title:'MonTW',company:'Callalin',companyNo:'123-45',tel:null,grbRating:12,"
				+ "grbField:[],items:[{code:'faq',type:'sdk',meta:'http://127.0.0.1/faq'},{title:'Notice',code:'notice',type:'web',meta:'http://127.0.0.1/notice'}]}");
		npa.showCustomerService(parent);
		NPCustomerServiceActivity cs = open(NPCustomerServiceActivity.class);
		// A null tel shows as empty text, and the item without a title is dropped, leaving one row
		// out of two.
		assertEquals("", text(cs, R.id.tel));
		ListView list = (ListView) cs.findViewById(R.id.customServiceItemList);
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
	}

	@Test
	public void customerServiceSdkTermWhileTheServerIsDownShowsNothingAndKeepsWorking() throws Exception {
		NPCommonPrefCtl.getInstance().setCustomerService("{title:'MonTW',company:'Callalin',companyNo:'123-45',tel:'02-000',grbRating:12,"
				+ "grbField:[],items:[{title:'Terms',code:'term',type:'sdk',meta:'2'}]}");
		npa.showCustomerService(parent);
		NPCustomerServiceActivity cs = open(NPCustomerServiceActivity.class);
		ListView list = (ListView) cs.findViewById(R.id.customServiceItemList);
		shadowOf(list).populateItems();
		// The server stops after the rows exist, so only the tap's term request fails.
		server.stop();
		click(list, 0);
		npa.sendRequest(new NPGetTermsRequest(listener)); // queued behind the row's request: answered only if the queue lives on
		waitFor(() -> !heard.isEmpty());
		// The failure comes back as CODE_INVALID_NETWORK and no dialog opens.
		assertEquals(NPResult.CODE_INVALID_NETWORK, ((NPResult) heard.get(0)).errorCode);
		assertNull(ShadowDialog.getLatestDialog());

		// start(0) returns a new address on a new port, so serverURL must be replaced before the
		// retry.
		NPAccount.serverURL = server.start(0);
		click(list, 0);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(!cs.isFinishing());
	}

	@Test
	public void customerServiceWithoutInfoSurvivesTurning() throws Exception {
		// An empty config must still give a usable screen, even after turning to landscape.
		NPCommonPrefCtl.getInstance().setCustomerService("");
		npa.showCustomerService(parent);
		ActivityController<NPCustomerServiceActivity> cs = Robolectric.buildActivity(NPCustomerServiceActivity.class, started()).setup();
		RuntimeEnvironment.setQualifiers("+land");
		// configurationChange recreates the activity under the landscape qualifier set just above.
		cs.configurationChange(new Configuration(cs.get().getResources().getConfiguration()));
		assertTrue(cs.get().findViewById(R.id.customServiceItemList) != null);
	}

	@Test
	public void noticeAndWebOpenTheWebScreenAndTheNoticeCloseIsReported() throws Exception {
		NPCommonPrefCtl.getInstance().setCustomerService("{items:[{title:'Notice',code:'notice',type:'sdk',meta:'http://127.0.0.1/notice'}]}");
		// heard::add is the close listener; it fires when the help screen is destroyed, not when
		// it opens.
		npa.showNotice(parent, heard::add);
		ActivityController<NPHelpCenterActivity> notice = Robolectric.buildActivity(NPHelpCenterActivity.class, started()).setup();
		assertEquals("http://127.0.0.1/notice", loaded(notice.get(), R.id.nphelpcenter_webview));
		assertTrue(heard.isEmpty());
		notice.destroy();
		assertEquals(0, ((NPResult) heard.get(0)).errorCode);

		npa.showWeb(parent, "Event", "http://127.0.0.1/event");
		assertEquals("http://127.0.0.1/event", started().getStringExtra("url"));
	}

	/**
	 * Taps the first child view of row i; rows must be populated first.
	 */
	private static void click(ListView list, int i) {
		ViewGroup row = (ViewGroup) list.getChildAt(i);
		row.getChildAt(0).performClick();
	}

	@Test
	public void fullBannersOneAfterAnotherWithDontShowToday() throws Exception {
		npa.showBanner(parent, 1, bannerListener);
		NPFullBannerActivity banner = open(NPFullBannerActivity.class);
		TextView go = (TextView) banner.findViewById(R.id.npbanner_go_text_tv);
		assertEquals("이벤트 1", go.getText().toString());

		View toggle = banner.findViewById(R.id.npbanner_toggle_ll);
		// The toggle's color before the tap is kept to prove the tap changes it.
		int off = ((GradientDrawable) toggle.getBackground()).getColor().getDefaultColor();
		tap(banner, R.id.npbanner_toggle_ll);
		assertEquals(View.VISIBLE, banner.findViewById(R.id.npbanner_toggle_status_ll).getVisibility());
		assertNotEquals(off, ((GradientDrawable) toggle.getBackground()).getColor().getDefaultColor());
		// Turning the toggle on stores today's date as yyyyMMdd as the hide date of banner 1.
		assertEquals(AppUtils.formatDate("yyyyMMdd"), NPPrefCtl.getInstance().getNotShowDateForBanner(1));

		assertTrue(banner.findViewById(R.id.npbanner_close_iv).getWidth() > 0);
		tap(banner, R.id.npbanner_close_iv);
		// Closing the first banner shows the next one in place instead of finishing.
		assertEquals("이벤트 2", go.getText().toString());
		tap(banner, R.id.npbanner_go_ll);
		WebView wv = (WebView) banner.findViewById(R.id.npbanner_webview);
		// The go button and the page's click link both report the second banner's land URL and
		// open it, giving two heard entries and two started intents.
		assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "npbanner://clickimg"));
		assertEquals(Arrays.asList("click http://127.0.0.1/event2", "click http://127.0.0.1/event2"), heard);
		for (int i = 0; i < 2; i++) {
			assertEquals("http://127.0.0.1/event2", shadowOf(banner).getNextStartedActivity().getDataString());
		}

		// A second close and a back press finish the screen, reported once as dismiss after the
		// two clicks.
		tap(banner, R.id.npbanner_close_iv);
		banner.onBackPressed();
		assertTrue(banner.isFinishing());
		assertEquals("dismiss", heard.get(2));

		heard.clear();
		// Reopened the same day, the hidden banner is skipped and the list starts at sn 2.
		npa.showBanner(parent, 1, bannerListener);
		banner = open(NPFullBannerActivity.class);
		assertEquals(2, banner.bannerList.size());
		assertEquals(2, banner.bannerList.get(0).sn);
	}

	@Test
	public void endingBannerReachesTheListener() throws Exception {
		NPCommonPrefCtl.getInstance().setEndingBanner("{endBannerInfo:{sn:7,imgURL:'http://127.0.0.1/end.png',imgLandType:1,imgLandURL:'game://img',"
				+ "buttonText:'More',landType:1,landURL:'game://btn'}}");
		npa.showEndingBanner(parent, bannerListener);
		NPEndingBannerActivity ending = open(NPEndingBannerActivity.class);
		assertEquals("More", text(ending, R.id.npendingbanner_custom_btn));
		tap(ending, R.id.npendingbanner_img);
		tap(ending, R.id.npendingbanner_custom_btn);
		tap(ending, R.id.npendingbanner_endgame_btn);
		ending.onBackPressed();
		// Image, button, end-game and back each reach the listener in order, and the screen itself
		// starts no activity.
		assertEquals(Arrays.asList("click game://img", "click game://btn", "exit", "dismiss"), heard);
		assertNull(shadowOf(ending).getNextStartedActivity());
	}

	@Test
	public void nexonSnScreen() throws Exception {
		// A wrong password shows an alert; the right one finishes OK with a positive nexonSN
		// extra.
		NPGetNexonSNActivity sn = start(NPGetNexonSNActivity.class, new Intent(), parent);
		type(sn, R.id.nplogin_id, "nexonuser");
		type(sn, R.id.nplogin_pw, "wrong");
		tap(sn, R.id.nplogin_login_btn);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("아이디 또는 비밀번호가 올바르지 않습니다.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		type(sn, R.id.nplogin_pw, "pass1234");
		tap(sn, R.id.nplogin_login_btn);
		waitFor(sn::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(sn).getResultCode());
		assertTrue(shadowOf(sn).getResultIntent().getLongExtra("nexonSN", 0) > 0);
	}

	// the page's redirect, as the WebView would hand it to its client
	private static void go(Activity a, String url) {
		// Calls the WebViewClient directly with url, then requires the activity to have finished.
		WebView wv = (WebView) a.findViewById(R.id.webview);
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url);
		assertTrue(a.isFinishing());
	}

	@Test
	public void emailJoinOpensTheJoinPage() throws Exception {
		NXJoinSelectActivity select = Robolectric.buildActivity(NXJoinSelectActivity.class).setup().get();
		tap(select, R.id.nxjoin_select_email_btn);
		Intent page = shadowOf(select).getNextStartedActivity();
		assertEquals(NXJoinUserAuthWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://member.account.example/mobile/join/mobilejoin.aspx?accesscode=218&pagetype=2&needverify=0", page.getStringExtra("url"));
		// The join page started by the email button must stay open.
		assertTrue(!Robolectric.buildActivity(NXJoinUserAuthWebActivity.class, page).setup().get().isFinishing());
	}

	@Test
	public void joinSearchAndRealNamePages() throws Exception {
		Intent join = new Intent().putExtra("email", "new@nexon.com").putExtra("nickname", "newbie").putExtra("birtyday", "1990-01-02");
		final NXJoinWebActivity page = start(NXJoinWebActivity.class, join, parent);
		// The loaded URL appears only later, so it is polled; it must be the join URL followed by
		// an appcrypt value.
		waitFor(() -> loaded(page, R.id.webview) != null);
		assertTrue(loaded(page, R.id.webview).startsWith("https://member.account.example/mobile/join/mobilejoin.aspx?accesscode=218&pagetype=2&needverify=0&appcrypt="));

		NXSearchIDPWActivity search = start(NXSearchIDPWActivity.class, new Intent().putExtra("SearchType", "PW"), parent);
		assertEquals("https://member.account.example/mobile/find/findpwd.aspx?pagetype=2", loaded(search, R.id.webview));

		// goNXAuth passes the given result to the listener and starts the real-name page for
		// result under 38934, carrying the result's third value as appcrypt.
		npa.goNXAuth(parent, new NPResult(2012, "auth", "CRYPT"), listener);
		assertEquals(2012, ((NPResult) heard.get(0)).errorCode);
		ShadowActivity.IntentForResult auth = shadowOf(parent).getNextStartedActivityForResult();
		assertEquals(38934, auth.requestCode);
		NXUserAuthWebActivity realName = start(NXUserAuthWebActivity.class, auth.intent, parent);
		assertEquals("https://member.account.example/mobile/verify/realname.aspx?pagetype=2&appcrypt=CRYPT", loaded(realName, R.id.webview));
		// An authsuccess redirect finishes OK with its query as retData; a webviewclose redirect
		// finishes the search page cancelled.
		go(realName, "nxp://authsuccess/?callbackfunc=done");
		assertEquals(Activity.RESULT_OK, shadowOf(realName).getResultCode());
		assertEquals("callbackfunc=done", shadowOf(realName).getResultIntent().getStringExtra("retData"));

		go(search, "nxp://webviewclose");
		assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
	}
}
