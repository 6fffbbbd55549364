package com.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPCommonPrefCtl;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.server.NPAccountServer;
import kr.co.callalin.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class NPScreensTest {

	private NPAccountServer server;
	private Activity parent;
	private NPAccount npa;
	private final List<Object> heard = Collections.synchronizedList(new ArrayList<Object>());
	private final NPAccount.NPListener listener = heard::add;
	private final NPAccount.NPEndingBannerListener bannerListener = new NPAccount.NPEndingBannerListener() {
		public void onBannerClick(Activity a, String landInfo) { heard.add("click " + landInfo); }
		public void onDismissBanner() { heard.add("dismiss"); }
		public void onFailed(NPResult result) { heard.add(result); }
		public void onExit(Activity a) { heard.add("exit"); }
	};

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = new NPAccountServer("NPAccountCommon!");
		parent = Robolectric.buildActivity(Activity.class).setup().get();
		npa = NPAccount.getInstance(parent);
		NPAccount.serverURL = server.start(0);
		NPPrefCtl.getInstance().removeAll();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	static <T extends Activity> T start(Class<T> type, Intent intent, Activity caller) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		shadowOf(c.get()).setCallingActivity(new ComponentName(caller, caller.getClass()));
		return c.setup().get();
	}

	private Intent started() throws Exception {
		final Intent[] i = new Intent[1];
		waitFor(() -> (i[0] = shadowOf(parent).getNextStartedActivity()) != null);
		return i[0];
	}

	// the terms screen as the login shows it: a row per term, all checked, Agree
	private NPTermsActivity termsScreen() throws Exception {
		final ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
		waitFor(() -> (r[0] = shadowOf(parent).getNextStartedActivityForResult()) != null);
		assertEquals(38932, r[0].requestCode);
		final NPTermsActivity terms = start(NPTermsActivity.class, r[0].intent, parent);
		waitFor(() -> terms.termsLayout.getChildCount() == 2);
		return terms;
	}

	private void loginGuest() throws Exception {
		npa.login(parent, 9999, listener);
		NPTermsActivity terms = termsScreen();
		for (int i = 0; i < 2; i++) {
			((CheckBox) terms.termsLayout.getChildAt(i).findViewById(R.id.npterms_item_checkbox)).setChecked(true);
		}
		terms.findViewById(R.id.npterms_agree).performClick();
		waitFor(terms::isFinishing);
		npa.onActivityResult(parent, 38932, shadowOf(terms).getResultCode(), null, listener);
		assertEquals(0, ((NPResult) heard.remove(0)).errorCode);
	}

	@Test
	public void termsRowsAgreeAndTermView() throws Exception {
		npa.login(parent, 9999, listener);
		NPTermsActivity terms = termsScreen();
		View row = terms.termsLayout.getChildAt(1);
		assertEquals("개인정보 수집 및 이용", ((TextView) row.findViewById(R.id.npterms_item_title)).getText().toString());

		row.findViewById(R.id.npterms_item_view).performClick();
		Intent view = shadowOf(terms).getNextStartedActivity();
		NPTermViewActivity termView = Robolectric.buildActivity(NPTermViewActivity.class, view).setup().get();
		assertEquals("개인정보 수집 및 이용 내용", ((TextView) termView.findViewById(R.id.nptermview_content)).getText().toString());

		((CheckBox) terms.termsLayout.getChildAt(0).findViewById(R.id.npterms_item_checkbox)).setChecked(true);
		terms.findViewById(R.id.npterms_agree).performClick();
		assertEquals(terms.getString(R.string.need_terms_agree), ShadowToast.getTextOfLatestToast());
		assertTrue(!terms.isFinishing());

		((CheckBox) row.findViewById(R.id.npterms_item_checkbox)).setChecked(true);
		terms.findViewById(R.id.npterms_agree).performClick();
		waitFor(terms::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
		npa.onActivityResult(parent, 38932, Activity.RESULT_OK, null, listener);
		assertEquals(0, ((NPResult) heard.get(0)).errorCode);
		assertEquals(9999, npa.getLoginType());
	}

	@Test
	public void couponScreen() throws Exception {
		loginGuest();
		npa.showInputCoupon(parent, listener);
		NPCouponActivity coupon = Robolectric.buildActivity(NPCouponActivity.class, started()).setup().get();
		EditText pin = (EditText) coupon.findViewById(R.id.npcoupon_reg_number);

		pin.setText("12345");
		coupon.findViewById(R.id.npcoupon_confirm_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(coupon.getString(R.string.npcoupon_reg_error_desc), shadowOf(refused).getTitle().toString());
		assertTrue(heard.isEmpty());

		pin.setText("NPCOUPON0001");
		coupon.findViewById(R.id.npcoupon_confirm_btn).performClick();
		waitFor(() -> !heard.isEmpty());
		assertEquals(0, ((NPResult) heard.remove(0)).errorCode);
		assertTrue(coupon.isFinishing());

		coupon = Robolectric.buildActivity(NPCouponActivity.class).setup().get();
		coupon.findViewById(R.id.npcoupon_cancel_btn).performClick();
		assertEquals(10101, ((NPResult) heard.remove(0)).errorCode);
	}

	@Test
	public void customerServiceItems() throws Exception {
		NPCommonPrefCtl.getInstance().setCustomerService("{title:'MonTW',company:'Callalin',companyNo:'123-45',tel:'02-000',grbRating:15,"
				+ "grbField:['폭력성','공포'],items:[{title:'FAQ',code:'faq',type:'sdk',meta:'http://127.0.0.1/faq'},"
				+ "{title:'Notice',code:'notice',type:'web',meta:'http://127.0.0.1/notice'},"
				+ "{title:'Ask',code:'question',type:'web',meta:'http://support.example/ask?g=1'},{title:'Terms',code:'term',type:'sdk',meta:'2'}]}");
		npa.showCustomerService(parent, Collections.singletonMap("questionInfos", Arrays.asList("lv 10")));
		NPCustomerServiceActivity cs = Robolectric.buildActivity(NPCustomerServiceActivity.class, started()).setup().get();
		assertEquals("15세이용가", ((TextView) cs.findViewById(R.id.ageRating)).getText().toString());
		assertEquals("Callalin", ((TextView) cs.findViewById(R.id.companyName)).getText().toString());
		assertEquals("전화문의  02-000", ((TextView) cs.findViewById(R.id.tel)).getText().toString());
		assertEquals(3, ((ViewGroup) cs.findViewById(R.id.gameGrbInfo)).getChildCount());

		ListView list = (ListView) cs.findViewById(R.id.customServiceItemList);
		shadowOf(list).populateItems();
		assertEquals(4, list.getChildCount());
		click(list, 0);
		Intent faq = shadowOf(cs).getNextStartedActivity();
		assertEquals(NPHelpCenterActivity.class.getName(), faq.getComponent().getClassName());
		NPHelpCenterActivity help = Robolectric.buildActivity(NPHelpCenterActivity.class, faq).setup().get();
		assertEquals("http://127.0.0.1/faq", shadowOf((WebView) help.findViewById(R.id.nphelpcenter_webview)).getLastLoadedUrl());

		click(list, 1);
		Intent notice = shadowOf(cs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, notice.getAction());
		assertEquals("http://127.0.0.1/notice", notice.getDataString());

		click(list, 2);
		String url = shadowOf(cs).getNextStartedActivity().getStringExtra("url");
		assertTrue(url, url.startsWith("http://support.example/ask?g=1&P1=") && url.endsWith("&P3=lv+10"));

		click(list, 3);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		ViewGroup item = (ViewGroup) ((ViewGroup) ((NPTermsView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).getChildAt(0)).getChildAt(0);
		assertEquals("개인정보 수집 및 이용", ((TextView) item.getChildAt(0)).getText().toString());
		assertEquals("개인정보 수집 및 이용 내용", ((TextView) item.getChildAt(1)).getText().toString());
	}

	private static void click(ListView list, int i) {
		ViewGroup row = (ViewGroup) list.getChildAt(i);
		row.getChildAt(0).performClick();
	}

	@Test
	public void fullBannersOneAfterAnotherWithDontShowToday() throws Exception {
		npa.showBanner(parent, 1, bannerListener);
		NPFullBannerActivity banner = Robolectric.buildActivity(NPFullBannerActivity.class, started()).setup().get();
		TextView go = (TextView) banner.findViewById(R.id.npbanner_go_text_tv);
		assertEquals("이벤트 1", go.getText().toString());

		banner.findViewById(R.id.npbanner_toggle_ll).performClick();
		assertEquals(View.VISIBLE, banner.findViewById(R.id.npbanner_toggle_status_ll).getVisibility());
		assertEquals(AppUtils.formatDate("yyyyMMdd"), NPPrefCtl.getInstance().getNotShowDateForBanner(1));

		banner.findViewById(R.id.npbanner_close_iv).performClick();
		assertEquals("이벤트 2", go.getText().toString());
		banner.findViewById(R.id.npbanner_go_ll).performClick();
		WebView wv = (WebView) banner.findViewById(R.id.npbanner_webview);
		assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "npbanner://clickimg"));
		assertEquals(Arrays.asList("click http://127.0.0.1/event2", "click http://127.0.0.1/event2"), heard);
		for (int i = 0; i < 2; i++) {
			assertEquals("http://127.0.0.1/event2", shadowOf(banner).getNextStartedActivity().getDataString());
		}

		banner.findViewById(R.id.npbanner_close_iv).performClick();
		banner.onBackPressed();
		assertTrue(banner.isFinishing());
		assertEquals("dismiss", heard.get(2));

		heard.clear();
		npa.showBanner(parent, 1, bannerListener);
		banner = Robolectric.buildActivity(NPFullBannerActivity.class, started()).setup().get();
		assertEquals(2, banner.bannerList.size());
		assertEquals(2, banner.bannerList.get(0).sn);
	}

	@Test
	public void endingBannerReachesTheListener() throws Exception {
		NPCommonPrefCtl.getInstance().setEndingBanner("{endBannerInfo:{sn:7,imgURL:'http://127.0.0.1/end.png',imgLandType:1,imgLandURL:'game://img',"
				+ "buttonText:'More',landType:1,landURL:'game://btn'}}");
		npa.showEndingBanner(parent, bannerListener);
		NPEndingBannerActivity ending = Robolectric.buildActivity(NPEndingBannerActivity.class, started()).setup().get();
		assertEquals("More", ((TextView) ending.findViewById(R.id.npendingbanner_custom_btn)).getText().toString());
		ending.findViewById(R.id.npendingbanner_img).performClick();
		ending.findViewById(R.id.npendingbanner_custom_btn).performClick();
		ending.findViewById(R.id.npendingbanner_endgame_btn).performClick();
		ending.onBackPressed();
		assertEquals(Arrays.asList("click game://img", "click game://btn", "exit", "dismiss"), heard);
		assertNull(shadowOf(ending).getNextStartedActivity());

		NPCommonPrefCtl.getInstance().setEndingBanner("");
		npa.showEndingBanner(parent, bannerListener);
		ending = Robolectric.buildActivity(NPEndingBannerActivity.class, started()).setup().get();
		assertEquals(ending.getString(R.string.npendingbanner_btn_text), ((TextView) ending.findViewById(R.id.npendingbanner_custom_btn)).getText().toString());
	}

	@Test
	public void nexonSnScreen() throws Exception {
		NPGetNexonSNActivity sn = start(NPGetNexonSNActivity.class, new Intent(), parent);
		((EditText) sn.findViewById(R.id.nplogin_id)).setText("nexonuser");
		((EditText) sn.findViewById(R.id.nplogin_pw)).setText("wrong");
		sn.findViewById(R.id.nplogin_login_btn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("아이디 또는 비밀번호가 올바르지 않습니다.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		((EditText) sn.findViewById(R.id.nplogin_pw)).setText("pass1234");
		sn.findViewById(R.id.nplogin_login_btn).performClick();
		waitFor(sn::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(sn).getResultCode());
		assertTrue(shadowOf(sn).getResultIntent().getLongExtra("nexonSN", 0) > 0);
	}

	@Test
	public void joinSearchAndRealNamePages() throws Exception {
		Intent join = new Intent().putExtra("email", "new@nexon.com").putExtra("nickname", "newbie").putExtra("birtyday", "1990-01-02");
		final WebView[] wv = { (WebView) start(NXJoinWebActivity.class, join, parent).findViewById(R.id.webview) };
		waitFor(() -> shadowOf(wv[0]).getLastLoadedUrl() != null);
		assertTrue(shadowOf(wv[0]).getLastLoadedUrl().startsWith("https://member.account.example/mobile/join/mobilejoin.aspx?accesscode=218&pagetype=2&needverify=0&appcrypt="));

		NXSearchIDPWActivity search = start(NXSearchIDPWActivity.class, new Intent().putExtra("SearchType", "PW"), parent);
		assertEquals("https://member.account.example/mobile/find/findpwd.aspx?pagetype=2", shadowOf((WebView) search.findViewById(R.id.webview)).getLastLoadedUrl());

		npa.goNXAuth(parent, new NPResult(2012, "auth", "CRYPT"), listener);
		assertEquals(2012, ((NPResult) heard.get(0)).errorCode);
		ShadowActivity.IntentForResult auth = shadowOf(parent).getNextStartedActivityForResult();
		assertEquals(38934, auth.requestCode);
		NXUserAuthWebActivity realName = start(NXUserAuthWebActivity.class, auth.intent, parent);
		WebView page = (WebView) realName.findViewById(R.id.webview);
		assertEquals("https://member.account.example/mobile/verify/realname.aspx?pagetype=2&appcrypt=CRYPT", shadowOf(page).getLastLoadedUrl());

		assertTrue(!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "nxp://authsuccess/?callbackfunc=done"));
		assertTrue(realName.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(realName).getResultCode());
		assertEquals("callbackfunc=done", shadowOf(realName).getResultIntent().getStringExtra("retData"));

		WebView pw = (WebView) search.findViewById(R.id.webview);
		assertTrue(shadowOf(pw).getWebViewClient().shouldOverrideUrlLoading(pw, "nxp://webviewclose"));
		assertTrue(search.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
	}
}
