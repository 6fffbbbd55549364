/*
 * Bridges native code to the Android payment platform through static state only. initialize stores
 * the activity and app id that every later payment and balance call passes on, so it must run
 * first. Properties sent one by one through addToMap wait in a shared map until processPayment
 * applies the known ones to the payment builder and clears the map. Payment and balance results
 * from the platform are copied into PurchaseRet and GetBalanceRet and handed to
 * GGPayPlatformSupport's notify methods.
 */
package com.ixtefen.pay.android.ndk;

import android.app.Activity;
import android.text.TextUtils;

import com.zalsabex.sdk.SDKConstants.GGEnvironment;
import com.ixtefen.pay.android.GGAndroidPaymentPlatform;
import com.ixtefen.pay.android.GGAndroidPaymentPlatform.OnPointBalanceCallback;
import com.ixtefen.pay.android.GGPayResponseCallback;
import com.ixtefen.pay.android.data.GGPayment.GGPaymentBuilder;
import com.ixtefen.pay.android.data.TransactionInfo;
import com.ixtefen.pay.android.data.TransactionStatus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GGMobilePaymentPlatform {
	private static Activity mContext;
	private static String mAppId;
	/**
	 * Statuses whose value is at or above CLOSED_WITH_ERROR fill only the error fields, with flag
	 * equal to the error code; other statuses fill the purchase fields and set flag to 0.
	 */
	private static GGPayResponseCallback _ndkCallback = new GGPayResponseCallback() {

		@Override
		public void onPaymentProcessed(final TransactionStatus transactionStatus, final Exception exception,
		        final TransactionInfo transactionInfo) {
			PurchaseRet ret = new PurchaseRet();
			ret.transactionStatus = transactionStatus.getValue();
			ret.resultCode = transactionInfo.getResultCode().getValue();
			if (transactionStatus.getValue() >= TransactionStatus.CLOSED_WITH_ERROR.getValue()) {
				ret.errorCode = transactionInfo.getErrorCode();
				ret.flag = ret.errorCode;
				ret.exceptionMessage = exception.getMessage();
			} else {
				ret.transactionId = transactionInfo.getTransactionId();
				ret.appPoints = transactionInfo.getAppPoints();
				ret.buyerId = transactionInfo.getPaymentRequest().getBuyerId();

				ret.icon = transactionInfo.getIcon();
				ret.name = transactionInfo.getName();

				ret.flag = 0;
			}

			GGPayPlatformSupport.OnPurchaseNotify(ret);
		}
	};

	/**
	 * flag is 0 when errorMessage is null or empty and -1 otherwise; the balance is copied in both
	 * cases.
	 */
	private static GGAndroidPaymentPlatform.OnPointBalanceCallback _ndkOnGetBalanceCallback = new OnPointBalanceCallback() {

		@Override
		public void onPointBalanceResult(final int balance, final String errorMessage) {
			GetBalanceRet ret = new GetBalanceRet();
			if (TextUtils.isEmpty(errorMessage)) {
				ret.flag = 0;
			} else {
				ret.flag = -1;
			}
			ret.appPoints = balance;
			GGPayPlatformSupport.OnGetBalanceNotify(ret);
		}
	};

	/**
	 * Only the keys platform, roleId and serverId are read; any other key is stored and then
	 * cleared with them.
	 */
	private static Map<String, String> argsMap = new HashMap<String, String>();

	/**
	 * Stores a property passed from native code; stored properties are applied to the next payment and then
	 * cleared.
	 */
	public static void addToMap(final String key, final String value) {
		argsMap.put(key, value);
	}

	public static void getBalanceAsync() {
		GGAndroidPaymentPlatform.getPointBalanceAsync(mContext, _ndkOnGetBalanceCallback);
	}

	/**
	 * Drops pending properties without sending a payment.
	 */
	public static void initArgs() {
		argsMap.clear();
	}

	public static void initialize(final Activity context, final String appId) {
		mContext = context;
		mAppId = appId;
	}

	private static void populatePaymentArgs(final GGPaymentBuilder builder) {
		// Each value goes through Integer.valueOf, so a non-numeric value throws
		// NumberFormatException before clear runs, and the entries stay for the next payment.
		if (argsMap.size() > 0) {
			if (argsMap.containsKey("platform")) {
				builder.setPlatform(Integer.valueOf(argsMap.get("platform")));
			}
			if (argsMap.containsKey("roleId")) {
				builder.setRoleId(Integer.valueOf(argsMap.get("roleId")));
			}
			if (argsMap.containsKey("serverId")) {
				builder.setServerId(Integer.valueOf(argsMap.get("serverId")));
			}
			argsMap.clear();
		}
	}

	public static void processPayment(final String buyerId, final String token, final String locale,
	        final String currencyName, final int theme) {
		GGPaymentBuilder builder = new GGPaymentBuilder()
		    .setAppId(mAppId)
		    .setBuyerId(buyerId)
		    .setToken(token).setVirtualCurrencyName(currencyName);
		populatePaymentArgs(builder);

		// Only a two-part value is used: "en_US" splits into "en" and "US" and becomes new
		// Locale("en", "US"), while "en" or "zh_Hant_TW" leaves the locale unset.
		if (locale != null && locale.length() > 0 && locale.contains("_")) {
			String[] parts = locale.split("_");
			if (parts.length == 2) {
				builder.setLocale(new Locale(parts[0], parts[1]));
			}
		}

		GGAndroidPaymentPlatform.processPayment(mContext, builder.build(), _ndkCallback, theme);
	}

	/**
	 * 0 selects TEST; any other value, negatives included, selects PRODUCTION.
	 */
	public static void setEnvironment(final int code) {
		if (code == 0) {
			GGAndroidPaymentPlatform.GGSetEnvironment(GGEnvironment.TEST);
		} else {
			GGAndroidPaymentPlatform.GGSetEnvironment(GGEnvironment.PRODUCTION);
		}
	}
}
