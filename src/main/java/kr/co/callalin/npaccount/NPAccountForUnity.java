/*
 * Keeps one bridge instance that tracks the latest Activity and turns ExecuteMethod's named calls
 * into NPAccount calls, reading the arguments from a JSON array. Results come back later: resultTo
 * and the banner listeners serialize each result with Gson and send it to the Unity game object
 * under a fixed callback name. The banner click handlers keep the banner Activity, so
 * dismissBanner and dismissEndingBanner can finish it later. getInstance must run first, because
 * it registers this class for local push dispatch.
 */
package kr.co.callalin.npaccount;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import kr.co.callalin.npaccount.NPAccount.NPBannerListener;
import kr.co.callalin.npaccount.NPAccount.NPCloseListener;
import kr.co.callalin.npaccount.NPAccount.NPEndingBannerListener;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.push.NPNotification;
import kr.co.callalin.npaccount.push.NPNotificationData;
import kr.co.callalin.npaccount.resultset.NPCloseResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;

// Unity's side of NPAccount: the Unity script calls ExecuteMethod(method, parameter) with the arguments
// as a JSON array in the order the other bridges take them; results go back with UnitySendMessage.
public class NPAccountForUnity {

	// the Unity game object that receives the results, under the callback names of NPAForGideros
	static final String GAME_OBJECT = "NPAccountForUnity";

	/**
	 * Created once, lazily under the class lock, and shared by all callers.
	 */
	static NPAccountForUnity instance = null;
	/**
	 * Overwritten by getInstance and by every ExecuteMethod call, so npa() uses the most recently
	 * supplied Activity.
	 */
	Activity activity;
	/**
	 * Set only when the user clicks a banner and cleared each time a banner is shown.
	 * dismissBanner finishes it.
	 */
	Activity bannerActivity;
	/**
	 * Set on an ending-banner click and cleared by showEndingBanner. dismissEndingBanner finishes
	 * it.
	 */
	Activity endingBannerActivity;

	private NPAccountForUnity(Activity activity) {
		this.activity = activity;
	}

	public static NPAccountForUnity getInstance(Activity activity) {
		synchronized (NPAccountForUnity.class) {
			if (instance == null) {
				instance = new NPAccountForUnity(activity);
				// Runs only when the instance is first created. Later calls with another Activity
				// do not register local push again.
				NPNotification.initLocalPush(activity, NPAccountForUnity.class.getName());
			}
		}
		// This is outside the lock and runs on every call, not only the first, so the newest
		// Activity replaces the stored one.
		instance.activity = activity;
		return instance;
	}

	/**
	 * Looks up NPAccount for the current Activity on each call instead of caching it.
	 */
	NPAccount npa() {
		return NPAccount.getInstance(activity);
	}

	static void send(String method, String message) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message);
	}

	static NPListener resultTo(final String method) {
		return new NPListener() {
			@Override
			public void onResult(NPResult result) {
				// The whole NPResult object is serialized to JSON as the message body.
				send(method, new Gson().toJson(result));
			}
		};
	}

	// a fired local push (NPNotification calls the class named in initLocalPush)
	public static void onLocalPush(Context context, Bundle bundle) {
		// The payload is built by NPAForCocos2dx.pushJson, so Unity receives the same push JSON
		// format as that bridge.
		send("onNPARecvPush", NPAForCocos2dx.pushJson(bundle));
	}

	public NPLocale.COUNTRY getCountry() {
		return npa().getCountry();
	}

	public NPLocale.LANGUAGE getLanguage() {
		return npa().getLanguage();
	}

	@SuppressWarnings("unchecked")
	public void ExecuteMethod(Activity activity, String method, String parameter) {
		this.activity = activity;
		DebugLog.logDebug("ExecuteMethod " + method + " " + parameter);
		try {
			// A null or empty parameter becomes an empty array, so methods without arguments can
			// pass nothing. A method that reads an argument then throws JSONException: for
			// example, login with "" fails at getInt(0) and is logged as a bad parameter.
			JSONArray args = new JSONArray(parameter == null || parameter.length() == 0 ? "[]" : parameter);
			NPAccount npa = npa();
			if (method.equals("login")) {
				// login and loginForKakao both answer on onNPALogin.
				npa.login(activity, args.getInt(0), resultTo("onNPALogin"));
			} else if (method.equals("loginForKakao")) {
				npa.loginForKakao(activity, args.getString(0), args.getString(1), resultTo("onNPALogin"));
			} else if (method.equals("logout")) {
				npa.logout(resultTo("onNPALogout"));
			} else if (method.equals("unregisterSVC")) {
				npa.unregisterService(resultTo("onNPAUnregisterService"));
			} else if (method.equals("userinfo")) {
				npa.getUserInfo(resultTo("onNPAGetUserinfo"));
			} else if (method.equals("friends")) {
				npa.getFriends(resultTo("onNPAGetFriends"));
			} else if (method.equals("getLoginType")) {
				// This is answered at once, not through a listener, with the login type sent as
				// decimal text.
				send("onNPAGetLoginType", "" + npa.getLoginType());
			} else if (method.equals("putCoupon")) {
				npa.showInputCoupon(activity, resultTo("onNPAPutCoupon"));
			} else if (method.equals("recoverUser")) {
				npa.recoverUser(activity, resultTo("onNPARecoverUser"));
			} else if (method.equals("showNotice")) {
				npa.showNotice(activity, new NPCloseListener() {
					@Override
					public void onClose(NPCloseResult result) {
						send("onNPAClose", new Gson().toJson(result));
					}
				});
			} else if (method.equals("showFAQ")) {
				npa.showFAQ(activity);
			} else if (method.equals("showCustomerService")) {
				// With no argument, the default customer service screen opens. Otherwise the first
				// element is converted by Gson into a Map.
				if (args.length() == 0) {
					npa.showCustomerService(activity);
				} else {
					npa.showCustomerService(activity, new Gson().fromJson(args.get(0).toString(), Map.class));
				}
			} else if (method.equals("showWeb")) {
				npa.showWeb(activity, args.getString(0), args.getString(1));
			} else if (method.equals("share")) {
				npa.commonShare(activity, args.getString(0), args.getString(1), args.getString(2));
			} else if (method.equals("showBanner")) {
				// The only argument is the bottom padding for the banner.
				showBanner(activity, args.getInt(0));
			} else if (method.equals("setLanguage")) {
				// Language and country arrive as code numbers and are mapped through NPLocale.
				npa.setLanguage(NPLocale.getLanguageFromCodeNumber(args.getInt(0)));
			} else if (method.equals("setCountry")) {
				npa.setCountry(NPLocale.getCountryFromCodeNumber(args.getInt(0)));
			} else if (method.equals("startSession")) {
				npa.startSession();
			} else if (method.equals("endSession")) {
				npa.endSession();
			} else if (method.equals("sendScreen")) {
				npa.sendScreen(args.getString(0));
			} else if (method.equals("sendEvent")) {
				// The fourth element must be numeric because it is read as a long, for example
				// ["a","b","c",5].
				npa.sendEvent(args.getString(0), args.getString(1), args.getString(2), args.getLong(3));
			} else if (method.equals("sendEcommerceTransaction")) {
				// Elements 2 to 4 are read as doubles. The other three elements are strings.
				npa.sendEcommerceTransaction(args.getString(0), args.getString(1), args.getDouble(2), args.getDouble(3), args.getDouble(4), args.getString(5));
			} else if (method.equals("sendEcommerceItem")) {
				npa.sendEcommerceItem(args.getString(0), args.getString(1), args.getString(2), args.getString(3), args.getDouble(4), args.getLong(5), args.getString(6));
			} else if (method.equals("pushInit")) {
				npa.gcmInit(activity, args.getString(0));
			} else if (method.equals("dispatchLocalPushWithJson")) {
				// Gson maps the first element onto NPNotificationData, so its keys must match that
				// class's field names: notificationID, pushType, message, meta and time.
				npa.dispatchLocalPush(activity, new Gson().fromJson(args.get(0).toString(), NPNotificationData.class));
			} else if (method.equals("cancelLocalPush")) {
				npa.cancelLocalPush(activity, args.getInt(0));
			} else if (method.equals("cancelAllLocalPush")) {
				npa.cancelAllLocalPush(activity);
			} else {
				// An unknown method name is only logged. Unity gets no reply.
				DebugLog.logError("Unknown method " + method);
			}
		} catch (JSONException e) {
			// Only JSON errors are caught here. Any other exception from NPAccount propagates to
			// the caller.
			DebugLog.logError("Bad parameter for " + method + ": " + parameter);
		}
	}

	void showBanner(Activity activity, int bottomPadding) {
		// Cleared first, so dismissBanner does nothing until this banner is clicked.
		bannerActivity = null;
		npa().showBanner(activity, bottomPadding, new NPBannerListener() {
			@Override
			public void onBannerClick(Activity bannerActivity, String landInfo) {
				// The field is qualified here because the listener's parameter has the same name
				// and shadows it.
				NPAccountForUnity.this.bannerActivity = bannerActivity;
				send("onNPABannerClick", landInfo);
			}

			@Override
			public void onDismissBanner() {
				send("onNPABannerDismiss", "");
			}

			@Override
			public void onFailed(NPResult result) {
				send("onNPABannerFailed", new Gson().toJson(result));
			}
		});
	}

	public void showEndingBanner(Activity activity) {
		endingBannerActivity = null;
		npa().showEndingBanner(activity, new NPEndingBannerListener() {
			@Override
			public void onBannerClick(Activity bannerActivity, String landInfo) {
				// Kept so that dismissEndingBanner can close the banner screen after a click.
				endingBannerActivity = bannerActivity;
				send("onNPAEndingBannerClick", landInfo);
			}

			@Override
			public void onExit(Activity bannerActivity) {
				// The banner screen is finished before Unity receives onNPAEndingBannerExit.
				bannerActivity.finish();
				send("onNPAEndingBannerExit", "");
			}

			@Override
			public void onDismissBanner() {
				send("onNPAEndingBannerDismiss", "");
			}

			@Override
			public void onFailed(NPResult result) {
				send("onNPAEndingBannerFailed", new Gson().toJson(result));
			}
		});
	}

	public void dismissBanner() {
		// Does nothing before a banner click or after a new banner is shown. The field is not
		// cleared after finish, so a second call finishes the same Activity again.
		if (bannerActivity != null) {
			bannerActivity.finish();
		}
	}

	public void dismissEndingBanner() {
		if (endingBannerActivity != null) {
			endingBannerActivity.finish();
		}
	}
}
