/*
 * Walks the login screens through the NPAccount facade in npa, with ScreenTestBase helpers that
 * start activities from recorded intents, tap views and agree to terms. Each test begins at
 * npa.login on parent and follows the select screen and any screen it opens for result. It then
 * feeds the result back to npa and checks heard and the stored login type.
 */
package com.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPResult;

@RunWith(RobolectricTestRunner.class)
public class NPLoginScreensTest extends ScreenTestBase {

	// the facade opens the select screen with the service's login types
	private NPLoginSelectActivity selectScreen(boolean useFacebook) throws Exception {
		// Login type 0 opens the select screen for result under 38931 with guest and nxcom
		// enabled; useFacebook is set here so each test chooses it.
		npa.login(parent, 0, listener);
		ShadowActivity.IntentForResult select = startedForResult(parent);
		assertEquals(38931, select.requestCode);
		assertTrue(select.intent.getBooleanExtra("useGuest", false) && select.intent.getBooleanExtra("useNexonCom", false));
		return start(NPLoginSelectActivity.class, select.intent.putExtra("useFacebook", useFacebook), parent);
	}

	@Test
	public void onlyEnabledButtonsShowAndGuestLoginReturnsOk() throws Exception {
		NPLoginSelectActivity select = selectScreen(false);
		assertEquals(View.GONE, select.findViewById(R.id.nplogin_fb_btn).getVisibility());
		assertEquals(View.VISIBLE, select.findViewById(R.id.nplogin_guest_btn).getVisibility());

		tap(select, R.id.nplogin_guest_btn);
		agreeTerms(select);
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		// Forwarding the result makes npa report errorCode 0 and store 9999 as the guest login
		// type.
		npa.onActivityResult(parent, NPAccount.REQ_LOGIN_SELECT, Activity.RESULT_OK, null, listener);
		assertEquals(0, ((NPResult) heard.get(0)).errorCode);
		assertEquals(9999, npa.getLoginType());

		// the same guest again, terms already agreed: the select screen answers OK by itself
		NPPrefCtl.getInstance().removeAll();
		// With prefs cleared, the second guest tap finishes without agreeTerms, so the screen is
		// polled.
		select = selectScreen(false);
		tap(select, R.id.nplogin_guest_btn);
		final NPLoginSelectActivity again = select;
		waitFor(again::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
	}

	@Test
	public void nexonComLoginThroughTermsAndWrongPassword() throws Exception {
		NPLoginSelectActivity select = selectScreen(true);
		tap(select, R.id.nplogin_nxcom_btn);
		// The nxcom button opens the login screen for result under the same code as the select
		// screen.
		ShadowActivity.IntentForResult r = startedForResult(select);
		assertEquals(38931, r.requestCode);
		NPLoginActivity login = start(NPLoginActivity.class, r.intent, select);
		type(login, R.id.nplogin_id, "nexonuser");
		type(login, R.id.nplogin_pw, "wrong");
		tap(login, R.id.nplogin_login_btn);
		waitFor(() -> "아이디 또는 비밀번호가 올바르지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));

		type(login, R.id.nplogin_pw, "pass1234");
		tap(login, R.id.nplogin_login_btn);
		agreeTerms(login);
		assertTrue(login.isFinishing());
		// The login result is handed back to the select screen by hand, which then finishes OK and
		// stores type 1.
		shadowOf(select).receiveResult(r.intent, shadowOf(login).getResultCode(), null);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertEquals(1, npa.getLoginType());
	}

	@Test
	public void searchIdPwOpensItsPage() throws Exception {
		NPLoginActivity login = start(NPLoginActivity.class, new Intent(), parent);
		tap(login, R.id.nplogin_searchidpw_btn);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		Intent search = shadowOf(login).getNextStartedActivity();
		assertEquals(NXSearchIDPWActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("ID", search.getStringExtra("SearchType"));
	}
}
