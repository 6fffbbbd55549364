/*
 * Runs the engine-facing payment entry points under Robolectric. A shadow of the native support
 * class records what each native callback receives. Before each test, the recorded callbacks, the
 * billing layer and the bridge's pending arguments are cleared, and the bridge is initialized for
 * app "montw". A test sets the environment and map arguments and calls processPayment. It then
 * checks the payment the billing layer got and the PurchaseRet or GetBalanceRet handed to the
 * engine.
 */
package com.ixtefen.pay.android.ndk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.ixtefen.pay.android.GGAndroidPaymentPlatform;
import com.ixtefen.pay.android.GGErrorCode;
import com.ixtefen.pay.android.data.GGPayment;
import com.ixtefen.pay.android.data.TransactionStatus;
import com.zalsabex.sdk.SDKConstants.GGEnvironment;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Instrumenting the ndk package lets the shadow below replace GGPayPlatformSupport's native
 * callbacks, so their arguments stay visible to the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.ixtefen.pay.android.ndk"}, shadows = {GGMobilePaymentPlatformTest.EngineShadow.class})
public class GGMobilePaymentPlatformTest {

	/** Plays the engine: keeps what reaches each native callback. */
	@Implements(GGPayPlatformSupport.class)
	public static class EngineShadow {
		/**
		 * Static so that the static shadow methods can store into them. setUp clears them because
		 * they outlive each test.
		 */
		static PurchaseRet purchase;
		static GetBalanceRet balance;

		@Implementation
		protected static void OnPurchaseNotify(PurchaseRet ret) { purchase = ret; }

		@Implementation
		protected static void OnGetBalanceNotify(GetBalanceRet ret) { balance = ret; }
	}

	// The item that setPaid marks as bought. Its name, points and icon reappear in the engine's
	// purchase result.
	private static final GGPayment.Denomination GEMS_550 =
	    new GGPayment.Denomination("550 Gems", 550, "$4.99", "http://127.0.0.1/gems.png", null, true);

	@Before
	public void setUp() {
		EngineShadow.purchase = null;
		EngineShadow.balance = null;
		// Clears billing state and leftover map arguments before initialize, so nothing from an
		// earlier test reaches the first payment.
		GGAndroidPaymentPlatform.reset();
		GGMobilePaymentPlatform.initArgs();
		GGMobilePaymentPlatform.initialize(Robolectric.buildActivity(Activity.class).setup().get(), "montw");
	}

	@Test
	public void paymentReachesBillingWithTheEngineValuesAndUnpaidIsAnError() {
		// 0 selects the TEST environment, checked below; the last test shows that 1 gives
		// PRODUCTION.
		GGMobilePaymentPlatform.setEnvironment(0);
		GGMobilePaymentPlatform.addToMap("platform", "2");
		GGMobilePaymentPlatform.addToMap("roleId", "77");
		GGMobilePaymentPlatform.addToMap("serverId", "5");
		// The map's string values reach the payment as Integers, and "zh_TW" becomes a Locale with
		// language and country. The last argument, 3, is passed on as the theme.
		GGMobilePaymentPlatform.processPayment("buyer1", "tok1", "zh_TW", "Gems", 3);

		assertEquals(GGEnvironment.TEST, GGAndroidPaymentPlatform.environment);
		GGPayment p = GGAndroidPaymentPlatform.lastPayment;
		assertEquals("montw", p.getAppId());
		assertEquals("buyer1", p.getBuyerId());
		assertEquals("tok1", p.getToken());
		assertEquals("Gems", p.getVirtualCurrencyName());
		assertEquals(Integer.valueOf(2), p.getPlatform());
		assertEquals(Integer.valueOf(77), p.getRoleId());
		assertEquals(Integer.valueOf(5), p.getServerId());
		assertEquals(new Locale("zh", "TW"), p.getLocale());
		assertEquals(3, GGAndroidPaymentPlatform.lastTheme);

		PurchaseRet ret = EngineShadow.purchase;
		// Nothing was marked paid, so billing reports the user-cancelled code, and the same code
		// is copied into both flag and errorCode.
		assertEquals(GGErrorCode.USER_CANCELLED.getCode(), ret.flag);
		assertEquals(ret.flag, ret.errorCode);
		assertEquals(TransactionStatus.CLOSED_WITH_ERROR.getValue(), ret.transactionStatus);
		assertNotNull(ret.exceptionMessage);
		assertNull(ret.transactionId);
	}

	@Test
	public void paidPaymentGivesTransactionAndPoints() {
		GGAndroidPaymentPlatform.setPaid(GEMS_550);
		GGMobilePaymentPlatform.processPayment("buyer1", "tok1", "", "Gems", 0);

		PurchaseRet ret = EngineShadow.purchase;
		assertEquals(0, ret.flag);
		assertEquals(TransactionStatus.CLOSED_SUCCESSFULLY.getValue(), ret.transactionStatus);
		// The transaction id joins the app id, the buyer and a counter, which is 1 for the first
		// paid purchase here.
		assertEquals("montw-buyer1-1", ret.transactionId);
		assertEquals(550, ret.appPoints);
		assertEquals("buyer1", ret.buyerId);
		assertEquals("550 Gems", ret.name);
		assertEquals("http://127.0.0.1/gems.png", ret.icon);
	}

	@Test
	public void balanceGivesThePointsBoughtAndFlagsAnError() {
		GGAndroidPaymentPlatform.setPaid(GEMS_550);
		GGMobilePaymentPlatform.processPayment("buyer1", "tok1", "", "Gems", 0);
		GGMobilePaymentPlatform.getBalanceAsync();
		assertEquals(0, EngineShadow.balance.flag);
		assertEquals(550, EngineShadow.balance.appPoints);

		// Re-initializing with no Activity makes the next balance query report flag -1.
		GGMobilePaymentPlatform.initialize(null, "montw");
		GGMobilePaymentPlatform.getBalanceAsync();
		assertEquals(-1, EngineShadow.balance.flag);
	}

	@Test
	public void argsApplyToTheNextPaymentOnlyAndLocaleNeedsLanguageAndCountry() {
		GGMobilePaymentPlatform.setEnvironment(1);
		GGMobilePaymentPlatform.addToMap("roleId", "77");
		// A locale of language only gives no Locale. Platform was never added to the map, so it
		// stays null.
		GGMobilePaymentPlatform.processPayment("buyer1", "tok1", "zh", "Gems", 0);
		assertEquals(GGEnvironment.PRODUCTION, GGAndroidPaymentPlatform.environment);
		assertEquals(Integer.valueOf(77), GGAndroidPaymentPlatform.lastPayment.getRoleId());
		assertNull(GGAndroidPaymentPlatform.lastPayment.getPlatform());
		assertNull(GGAndroidPaymentPlatform.lastPayment.getLocale());

		// The earlier payment used up the map arguments, so roleId is gone. A locale string with
		// three parts also gives no Locale.
		GGMobilePaymentPlatform.processPayment("buyer1", "tok1", "zh_TW_x", "Gems", 0);
		assertNull(GGAndroidPaymentPlatform.lastPayment.getRoleId());
		assertNull(GGAndroidPaymentPlatform.lastPayment.getLocale());
	}
}
