/*
 * Bridges a Gideros game's native code to the NPAccount SDK on Android, exposing static entry
 * points for login, user data, customer service, coupons, stats, push, banners, sharing and
 * locale. onCreate must run first: it stores the host Activity in a weak reference that most other
 * methods read, and it registers this class for local pushes. Requests go to the NPAccount
 * instance, which npaInstance fetches anew on each call. Results come back through listeners, get
 * serialized to JSON with Gson, and are usually handed to a matching native method on the UI
 * thread via runOnUiThread.
 */
package kr.co.callalin.npaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Map;

import kr.co.callalin.npaccount.NPAccount.NPCloseListener;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.push.NPNotification;
import kr.co.callalin.npaccount.push.NPNotificationData;
import kr.co.callalin.npaccount.push.NPNotificationTime;
import kr.co.callalin.npaccount.resultset.NPCloseResult;
import kr.co.callalin.npaccount.resultset.NPGetFriendsResult;
import kr.co.callalin.npaccount.resultset.NPGetLoginTypeResult;
import kr.co.callalin.npaccount.resultset.NPGetLoginTypeResultSet;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPUserInfoResult;
import kr.co.callalin.util.DebugLog;

public class NPAForGideros {
	/**
	 * The banner Activity reported by the last banner click; showBanner resets it to null, and
	 * dismissBanner finishes it only if it is set.
	 */
	static Activity bannerActivity = null;
	public static Activity endingBannerActivity = null;		// 엔딩 배너 화면이 만들어질 때 넣는다.
	/**
	 * Holds the listener from the latest login request; each login entry point replaces it with a
	 * fresh one from makeLoginListener.
	 */
	static NPListener loginListener = null;

	/**
	 * Weak, so this class does not keep a destroyed Activity alive; get() can return null after
	 * the Activity is collected, and the field itself stays null until onCreate or
	 * onActivityResult runs.
	 */
	static WeakReference<Activity> sActivity = null;

	public static void onCreate(Activity activity) {
		DebugLog.logDebug("NPAForGideros onCreate");
		
		// Must be set before npaInstance is called on the next line, because npaInstance
		// dereferences sActivity.
		sActivity = new WeakReference<Activity>(activity);
		NPNotification.initLocalPush(activity, NPAForGideros.class.getName());
		npaInstance();
	}
	
	/**
	 * Refreshes the stored Activity and passes the result to the SDK with a fresh login listener,
	 * so a login flow that ends in another Activity still reports to onNPALogin.
	 */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		sActivity = new WeakReference<Activity>(activity);
		DebugLog.logDebug("NPAForGideros onActivityResult");
		
		NPAccount.getInstance(sActivity.get()).onActivityResult(sActivity.get(), requestCode, resultCode, data, makeLoginListener());
	}

	public static NPAccount npaInstance() {
		return NPAccount.getInstance(sActivity.get());
	};

	/**
	 * npaInstance is called before the null check, so an SDK instance is requested even when the
	 * Activity has been collected; in that case the runnable is dropped and only an error is
	 * logged.
	 */
	public static void runOnUiThread(Runnable runnable) {
		npaInstance();
		if (sActivity.get() == null) {
			DebugLog.logError("Activity is null..");
		} else {
			sActivity.get().runOnUiThread(runnable);
		}
	}
	
	// -----------------------------------------
	// callback
	// -----------------------------------------
	// PUSH

	// 푸쉬 메시지 받기
	public static native void onNPARecvPush(String result);

	// ---------------[LOGIN]------------------
	public static native void onNPAUnregisterService(String result);

	public static void unregisterSVC() {
		// The SDK call is made on the caller's thread; only the native callback is moved to the UI
		// thread.
		npaInstance().unregisterService(new NPListener() {

			@Override
			public void onResult(final NPResult result) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						onNPAUnregisterService(new Gson().toJson(result));
					}
				});
			}
		});

	}

	public static native void onNPALogin(String result);

	/**
	 * loginType is passed straight to the SDK; nexonLogin and guestLogin are the same call with
	 * the type fixed to LOGIN_TYPE_NEXON or LOGIN_TYPE_GUEST.
	 */
	public static void login(final int loginType) {
		runOnUiThread(new Runnable() {
			public void run() {
				loginListener = makeLoginListener();

				npaInstance().login(sActivity.get(), loginType, loginListener);
			}
		});
	}

	public static void loginForKakao(final String kakaoID, final String kakaoAccessToken) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loginListener = makeLoginListener();
				
				npaInstance().loginForKakao(sActivity.get(), kakaoID, kakaoAccessToken, loginListener);
			}
		});
	}

	// 로그아웃
	public static native void onNPALogout(String result);

	public static void logout() {
		npaInstance().logout(new NPAForGiderosClosure9());
	}
	
	/**
	 * Every login path (login, loginForKakao, nexonLogin, guestLogin, onActivityResult) reports
	 * through a listener from here, so all of them end in onNPALogin with the result as JSON.
	 */
	public static NPAccount.NPListener makeLoginListener() {
		return new NPAccount.NPListener() {
			public void onResult(final NPResult result) {
				DebugLog.logDebug("NPAForGideros " + result.toString());
				runOnUiThread(new Runnable() {
					public void run() {
						onNPALogin(new Gson().toJson(result));
					}
				});
			}
		};
	}
	
	public static void nexonLogin() {
		
		runOnUiThread(new Runnable() {
			public void run() {
				loginListener = makeLoginListener();
				npaInstance().login(sActivity.get(), NPAccount.LOGIN_TYPE_NEXON, loginListener);
			}
		});
	}
	
	public static void guestLogin() {
		runOnUiThread(new Runnable() {
			public void run() {
				loginListener = makeLoginListener();

				npaInstance().login(sActivity.get(), NPAccount.LOGIN_TYPE_GUEST, loginListener);
			}
		});
	}
	
	// ---------------[USER]------------------
	public static native void onNPAGetUserinfo(String result);

	public static void userinfo() {
		npaInstance().getUserInfo(new NPListener() {
			public void onResult(final NPResult result) {
				// The cast requires the SDK to deliver an NPUserInfoResult here; any other
				// NPResult subtype would throw ClassCastException inside the listener.
				final NPUserInfoResult userinfo = (NPUserInfoResult) result;
				runOnUiThread(new Runnable() {
					public void run() {
						onNPAGetUserinfo(new Gson().toJson(userinfo));
					}
				});
			}
		});
	}

	public static native void onNPAGetFriends(String result);

	public static void friends() {
		npaInstance().getFriends(new NPListener() {
			public void onResult(final NPResult result) {
				// Same requirement as userinfo: the result must be an NPGetFriendsResult or the
				// cast throws.
				final NPGetFriendsResult friendResult = (NPGetFriendsResult) result;
				runOnUiThread(new Runnable() {
					public void run() {
						onNPAGetFriends(new Gson().toJson(friendResult));
					}
				});
			}
		});
	}
	
	// ---------------[CUSTOMER SVC]------------------
	public static native void onNPAGetLoginType(String result);

	/**
	 * Unlike most callbacks here, this one runs synchronously on the calling thread, because the
	 * login type is read directly from the SDK and wrapped in a result object by hand.
	 */
	public static void getLoginType() {
		NPGetLoginTypeResult result = new NPGetLoginTypeResult(0, "");
		NPGetLoginTypeResultSet resultSet = new NPGetLoginTypeResultSet();
		
		resultSet.loginType = npaInstance().getLoginType();
		result.result = resultSet;
		
		onNPAGetLoginType(new Gson().toJson(result));
	}

	public static void showFAQ() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				npaInstance().showFAQ(sActivity.get());
			}
		});
	}
	
	public static void showCustomerService() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				npaInstance().showCustomerService(sActivity.get());
			}
		});
	}

	/**
	 * The JSON object is parsed into a Map; on a parse failure the exception is printed and no
	 * customer service screen is shown.
	 */
	public static void showCustomerService(String jsonString) {
		try {
			final Map<String, String> params = new Gson().fromJson(jsonString, Map.class);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					npaInstance().showCustomerService(sActivity.get(), params);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static native void onNPAClose(String result);

	public static void showNotice() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				npaInstance().showNotice(sActivity.get(), new NPCloseListener() {

					@Override
					public void onClose(NPCloseResult result) {
						// This callback fires on whatever thread the SDK uses for onClose; it is
						// not passed through runOnUiThread.
						onNPAClose(new Gson().toJson(result));
					}
				});
			}
		});
	}

	// ---------------[COUPON]------------------
	public static native void onNPAPutCoupon(String result);

	public static void showCouponInput() {
		// sActivity.get() is read on the caller's thread here, not inside a runnable.
		npaInstance().showInputCoupon(sActivity.get(), new NPListener() {

			@Override
			public void onResult(final NPResult result) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						onNPAPutCoupon(new Gson().toJson(result));
					}
				});
			}
		});

	}

	// ---------------[STATS]------------------
	public static void sendScreen(String screenName) {
		npaInstance().sendScreen(screenName);
	}

	public static void sendEvent(String category, String action, String label, long itemValue) {
		npaInstance().sendEvent(category, action, label, itemValue);
	}

	public static void startSession() {
		npaInstance().startSession();
	}

	public static void endSession() {
		npaInstance().endSession();
	}

	public static void sendEcommerceTransaction(String referenceNumber, String store, double revenue, double shipping, double tax, String currency) {
		npaInstance().sendEcommerceTransaction(referenceNumber, store, revenue, tax, shipping, currency);
	}

	public static void sendEcommerceItem(String orderId, String sku, String productName, String category, double productPrice, long amount, String currency) {
		npaInstance().sendEcommerceItem(orderId, productName, sku, category, productPrice, amount, currency);
	}
	
	// ---------------[PUSH]------------------
	public static void pushInit(String senderId) {
		npaInstance().gcmInit(sActivity.get(), senderId);
	}

	public static void cancelLocalPush(int notificationId) {
		npaInstance().cancelLocalPush(sActivity.get(), notificationId);
	}

	public static void cancelAllLocalPush() {
		npaInstance().cancelAllLocalPush(sActivity.get());
	}

	/**
	 * Tries a direct Gson mapping first; if that throws, it rebuilds the data field by field from
	 * a generic map.
	 */
	public static void dispatchLocalPushWithJson(String json) {
		DebugLog.logDebug("distpachLocalPushWithJson" + sActivity.get());
		DebugLog.logDebug("distpachLocalPushWithJson" + json);

		NPNotificationData data = null;

		try {
			data = new Gson().fromJson(json, NPNotificationData.class);
		} catch (Exception e) {
			// Fall back to reading the fields one by one from a generic map
			Map<String, Object> jsonObject = new Gson().fromJson(json, Map.class);

			data = new NPNotificationData();

			if (jsonObject.containsKey("meta")) {
				// The meta object is turned back into a JSON string, because data.meta holds text;
				// for example {"k":1} is stored as the string {"k":1.0}, since Gson reads untyped
				// numbers as Double.
				Map<Object, Object> meta = (Map<Object, Object>) jsonObject.get("meta");
				String metaString = new Gson().toJson(meta);
				DebugLog.logDebug("metaString " + metaString);

				data.meta = metaString;
			}

			if (jsonObject.containsKey("message")) {
				data.message = (String) jsonObject.get("message");
			}

			if (jsonObject.containsKey("notificationID")) {
				// Gson's generic map gives JSON numbers as Double, so a value such as 7 arrives as
				// 7.0 and intValue turns it back into 7; the Integer branch covers any other
				// numeric form.
				if (jsonObject.get("notificationID") instanceof Double) {
					data.notificationID = ((Double) jsonObject.get("notificationID")).intValue();
				} else {
					data.notificationID = (Integer) jsonObject.get("notificationID");
				}
			}

			if (jsonObject.containsKey("pushType")) {
				if (jsonObject.get("pushType") instanceof Double) {
					data.pushType = ((Double) jsonObject.get("pushType")).intValue();
				} else {
					data.pushType = (Integer) jsonObject.get("pushType");
				}
			}

			if (jsonObject.containsKey("time")) {
				// The nested time map is written back to JSON and parsed again so Gson can fill
				// the typed NPNotificationTime fields.
				Map<Object, Object> time = (Map<Object, Object>) jsonObject.get("time");
				data.time = new Gson().fromJson(new Gson().toJson(time), NPNotificationTime.class);
			}
		}

		npaInstance().dispatchLocalPush(sActivity.get(), data);
		DebugLog.logDebug("distpachLocalPushWithJson end");
	}

	// a fired local push (NPNotification calls the class named in initLocalPush)
	public static void onLocalPush(Context context, Bundle bundle) {
		sendMessageToGideros(NPAForCocos2dx.pushJson(bundle));
	}

	public static void sendMessageToGideros(String message){
		onNPARecvPush(message);
	}
	
	// ---------------[BANNER]------------------

	public static native void onNPABannerDismiss();

	public static native void onNPABannerClick(String action);

	public static native void onNPABannerFailed(String result);

	public static void showBanner(int bottomPanding) {
		// Cleared before each show so dismissBanner cannot close an Activity left over from an
		// earlier banner.
		bannerActivity = null;

		npaInstance().showBanner(sActivity.get(), bottomPanding, new NPAccount.NPBannerListener() {
			@Override
			public void onDismissBanner() {
				runOnUiThread(new Runnable() {
					public void run() {
						onNPABannerDismiss();
					}
				});
			}

			@Override
			public void onBannerClick(final Activity bannerActivity, final String landInfo) {
				runOnUiThread(new Runnable() {
					public void run() {
						// Assigned on the UI thread, the same thread on which dismissBanner
						// normally runs.
						NPAForGideros.bannerActivity = bannerActivity;
						onNPABannerClick(landInfo);
					}
				});
			}

			@Override
			public void onFailed(final NPResult result) {
				runOnUiThread(new Runnable() {
					public void run() {
						onNPABannerFailed(new Gson().toJson(result));
					}
				});
			}
		});

	}

	public static void dismissBanner() {
		if (bannerActivity != null) {
			bannerActivity.finish();
		}
	}

	// ---------------[ENDING BANNER]------------------
	public static native void onNPAEndingBannerDismiss();

	public static native void onNPAEndingBannerClick(String action);

	public static native void onNPAEndingBannerExit();

	public static native void onNPAEndingBannerFailed(String result);

	public static void showEndingBanner() {
		// Reset here; this method never assigns it again, so dismissEndingBanner only works if
		// something sets the public field after the ending banner screen is created.
		endingBannerActivity = null;

		npaInstance().showEndingBanner(sActivity.get(), new NPAccount.NPEndingBannerListener() {

			@Override
			public void onBannerClick(final Activity bannerActivity, final String landInfo) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The banner Activity is finished before the native side hears of the
						// click, so the game regains the screen first; onExit uses the same order.
						bannerActivity.finish();
						onNPAEndingBannerClick(landInfo);
					}
				});
			}

			@Override
			public void onExit(final Activity bannerActivity) {
				runOnUiThread(new Runnable() {
					public void run() {
						bannerActivity.finish();
						onNPAEndingBannerExit();
					}
				});
			}

			@Override
			public void onDismissBanner() {
				runOnUiThread(new Runnable() {
					public void run() {
						onNPAEndingBannerDismiss();
					}
				});
			}

			@Override
			public void onFailed(final NPResult result) {
				runOnUiThread(new Runnable() {
					public void run() {
						onNPAEndingBannerFailed(new Gson().toJson(result));
					}
				});
			}
		});
	}

	public static void dismissEndingBanner() {
		if (endingBannerActivity != null) {
			endingBannerActivity.finish();
		}
	}

	// ---------------[ETC]------------------
	public static void share(final String title, final String content, final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				npaInstance().commonShare(sActivity.get(), title, content, url);
			}
		});
	}
	
	public static void showWeb(final String title, final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				npaInstance().showWeb(sActivity.get(), title, url);
			}
		});
	}
	
	// ---------------[LOCALE]------------------
	public static void setLanguage(String language) {
		// The incoming string goes through NPLocale.getLanguageCode before reaching the SDK;
		// setCountry does the same with getCountryCode.
		npaInstance().setLanguage(NPLocale.getLanguageCode(language));
	}
	
	public static void setCountry(String country) {
		npaInstance().setCountry(NPLocale.getCountryCode(country));
	}
	
	/**
	 * Returns the code of the language the SDK currently holds, in the same form setLanguage
	 * passes to NPLocale.
	 */
	public static String getLanguage() {
		return npaInstance().getLanguage().getLanguageCode();
	}
	
	public static String getCountry() {
		return npaInstance().getCountry().getCountryCode();
	}

}
