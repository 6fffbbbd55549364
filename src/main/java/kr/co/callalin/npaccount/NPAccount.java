/*
 * Single entry point of an account SDK: one instance, built from the application context, reads
 * client id, server address and key from the manifest meta-data and sends every server call as an
 * NPRequest through one NPWork. Login is routed by login type, either straight to the account
 * server or through provider SDKs and screens opened by class name with fixed request codes. Those
 * screens report back through the host's onActivityResult. A successful login lands in temporary
 * preference keys, which are copied to the real ones only after terms are agreed. Banners, help
 * pages, locale, statistics and push calls go through the same instance and its two preference
 * controllers.
 */
package kr.co.callalin.npaccount;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.Session;
import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPLocale.COUNTRY;
import kr.co.callalin.npaccount.NPLocale.LANGUAGE;
import kr.co.callalin.npaccount.NPResource.NPRES;
import kr.co.callalin.npaccount.push.NPNotification;
import kr.co.callalin.npaccount.push.NPNotificationData;
import kr.co.callalin.npaccount.request.NPAgreeRequest;
import kr.co.callalin.npaccount.request.NPGetBannerListRequest;
import kr.co.callalin.npaccount.request.NPGetFriendsRequest;
import kr.co.callalin.npaccount.request.NPGetInitDataRequest;
import kr.co.callalin.npaccount.request.NPGetNexonSNRequest;
import kr.co.callalin.npaccount.request.NPGetSvcInfoRequest;
import kr.co.callalin.npaccount.request.NPGetUserInfoRequest;
import kr.co.callalin.npaccount.request.NPLoginRequest;
import kr.co.callalin.npaccount.request.NPLogoutRequest;
import kr.co.callalin.npaccount.request.NPPutCouponRequest;
import kr.co.callalin.npaccount.request.NPRequest;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.request.NPSetPushTokenRequest;
import kr.co.callalin.npaccount.request.NPWork;
import kr.co.callalin.npaccount.resultset.NPBanner;
import kr.co.callalin.npaccount.resultset.NPCloseResult;
import kr.co.callalin.npaccount.resultset.NPGetBannerListResult;
import kr.co.callalin.npaccount.resultset.NPGetBannerListResultSet;
import kr.co.callalin.npaccount.resultset.NPGetCustomerServiceInfoResultSet;
import kr.co.callalin.npaccount.resultset.NPGetCustomerServiceItemInfo;
import kr.co.callalin.npaccount.resultset.NPLoginResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPServiceInfoResult;
import kr.co.callalin.npaccount.resultset.NPServiceInfoResultSet;
import kr.co.callalin.npaccount.resultset.NPTerm;
import kr.co.callalin.npaccount.sns.NPDaumChannel;
import kr.co.callalin.npaccount.sns.NPFacebook;
import kr.co.callalin.npaccount.sns.NPGooglePlus;
import kr.co.callalin.npaccount.sns.NPNaverChannel;
import kr.co.callalin.npaccount.stats.NPAStats;
import kr.co.callalin.npaccount.storage.NPAStorage;
import kr.co.callalin.a.CryptoUtil;
import kr.co.callalin.util.AppUtils;

import net.mirimex.push.PushIntentService;

/**
 * loginListener, recoveryListener, pendingLogin and the banner listeners are single fields, so a
 * new flow replaces the one before it.
 */
public class NPAccount {

	/**
	 * One callback shape serves every server request; callers cast the NPResult to the concrete
	 * result type they expect.
	 */
	public interface NPListener {
		void onResult(NPResult result);
	}

	public interface NPCloseListener {
		void onClose(NPCloseResult result);
	}

	public interface NPBannerListener {
		void onBannerClick(Activity activity, String landInfo);
		void onDismissBanner();
		void onFailed(NPResult result);
	}

	/**
	 * Adds onExit, which clickEndingBanner calls for clickType 0.
	 */
	public interface NPEndingBannerListener extends NPBannerListener {
		void onExit(Activity activity);
	}

	/**
	 * Passed to NPDaumChannel.authorize when logging in with LOGIN_TYPE_DAUM.
	 */
	public static final int REQ_DAUM_CHANNEL_LOGIN_TYPE = 0;
	public static final int REQ_DAUM_CHANNEL_REFRESH_TOKEN_TYPE = 1;

	// 화면 요청 코드
	public static final int REQ_LOGIN_SELECT = 38931;	// 로그인 선택 화면도 로그인 화면 코드로 연다 (NPLoginSelectActivity 가 NPLoginActivity 를 여는 코드)
	/**
	 * Shares the value 38931 with REQ_LOGIN_SELECT, so onActivityResult cannot tell these two
	 * screens apart by code and handles both in one branch.
	 */
	public static final int REQ_NX_LOGIN = 38931;
	/**
	 * Code of the terms screen that afterLogin opens when a login result has termsAgreed 0.
	 */
	public static final int REQ_TERMS = 38932;
	public static final int REQ_RECOVERY = 38933;

	public static final int LOGIN_TYPE_NEXON = 1;
	public static final int LOGIN_TYPE_KAKAO = 106;
	/**
	 * A guest logs in with the stored GUID as id and an empty token, with no screen.
	 */
	public static final int LOGIN_TYPE_GUEST = 9999;

	// manifest meta-data 설정
	public static String clientID = "";
	/**
	 * These statics start empty and are set once, by the constructor, from manifest meta-data;
	 * absent keys leave serverURL and commonKey empty.
	 */
	public static String serverURL = "";
	public static String commonKey = "";

	private static NPAccount instance = null;

	public NPListener couponListener;

	/**
	 * Per-client preferences, keyed by clientID, holding login state, temporary login keys and
	 * banner dates.
	 */
	private final NPPrefCtl prefCtl;
	/**
	 * Preferences for language, country, customer-service data and the ending banner.
	 */
	private final NPCommonPrefCtl commonPrefCtl;
	/**
	 * Every request in this class goes through this one NPWork via sendRequest.
	 */
	private final NPWork work = new NPWork();
	private NPListener loginListener;
	private NPListener recoveryListener;
	/**
	 * Login result held while a login, selection or terms screen is open, so onActivityResult can
	 * return it instead of a bare success.
	 */
	private NPResult pendingLogin;
	/**
	 * Set by showBanner; clickBanner and dismissBannerActivity call it, and it is null before
	 * showBanner runs.
	 */
	private NPBannerListener bannerListener;
	private NPEndingBannerListener endingBannerListener;

	/**
	 * The first call creates the instance from the application context, so the given Activity is
	 * not held; later calls ignore their argument.
	 */
	public static NPAccount getInstance(Context context) {
		if (instance == null) {
			synchronized (NPAccount.class) {
				if (instance == null) {
					instance = new NPAccount(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * Returns null until getInstance(Context) has run once.
	 */
	public static NPAccount getInstance() {
		return instance;
	}

	private NPAccount(Context context) {
		this.context = context;
		snsContext = context;		// 저장된 로그인으로 다시 시작해도 SNS 조회에 쓴다.
		try {
			// Meta-data must be read before the preference controllers are made, because they are
			// keyed by clientID.
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (meta != null) {
				// meta.get returns an Object, so a numeric value becomes its decimal text and an
				// absent key becomes the text "null".
				clientID = String.valueOf(meta.get("NPA_CLIENT_ID"));
				serverURL = meta.getString("NPA_SERVER_URL", "");
				commonKey = meta.getString("NPA_COMMON_KEY", "");
			}
		} catch (Exception e) {
			// Any failure here is only printed; the statics keep whatever they already held.
			e.printStackTrace();
		}
		prefCtl = NPPrefCtl.getInstance(context, clientID);
		commonPrefCtl = NPCommonPrefCtl.getInstance(context, clientID);
		NPAStorage.getInstance();
		// An init-data request with no listener goes out as soon as the instance exists.
		sendRequest(new NPGetInitDataRequest(null));
	}

	public void sendRequest(NPRequest request) {
		work.run(request);
	}

	// ---------------[LOGIN]------------------

	public void login(final Activity activity, int loginType, final NPListener listener) {
		// -1 means no stored login. Any other value reports CODE_ALREADY_LOGIN, tagged with the
		// requested type, and leaves the listeners and pendingLogin untouched.
		if (prefCtl.getLoginType() != -1) {
			NPResult result = new NPLoginResult(NPResult.CODE_ALREADY_LOGIN, NPRES.npres_already_login.getText());
			result.requestTag = NPRequestType.getCodeFromLoginType(loginType);
			listener.onResult(result);
			return;
		}
		// Kept so onActivityResult can fall back to it when the host passes a null listener;
		// pendingLogin is cleared so an old result is never returned.
		loginListener = listener;
		pendingLogin = null;
		// Guest goes straight to the server and LOGIN_TYPE_NEXON opens the login screen. A type
		// that fromLoginType maps to its own request type goes to snsLogin, and one it maps to the
		// generic Login opens the selection screen.
		if (loginType == LOGIN_TYPE_GUEST) {
			sendLogin(activity, null, NPAStorage.getInstance().getGUID(), "", loginType, listener);
		} else if (loginType == LOGIN_TYPE_NEXON) {
			activity.startActivityForResult(screen(activity, "NPLoginActivity"), REQ_NX_LOGIN);
		} else if (NPRequestType.fromLoginType(loginType) != NPRequestType.Login) {
			snsLogin(activity, loginType, listener);
		} else {
			showLoginSelect(activity, listener);
		}
	}

	public void NXLogin(Activity activity, String id, String pw, NPListener listener) {
		// The id is remembered before the request is sent, so it is saved even when the login
		// fails.
		prefCtl.setLastNexonComID(id);
		sendLogin(activity, null, id, nexonPassword(id, pw), LOGIN_TYPE_NEXON, listener);
	}

	public void recoverUser(Activity activity, NPListener listener) {
		recoveryListener = listener;
		// The same login screen opens in recovery mode under REQ_RECOVERY; its result arrives in
		// onActivityResult.
		activity.startActivityForResult(screen(activity, "NPLoginActivity").putExtra("mode", "recovery"), REQ_RECOVERY);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, NPListener listener) {
		if (listener == null) {
			// The host may pass null here and rely on the listener stored by login.
			listener = loginListener;
		}
		if (requestCode == REQ_RECOVERY) {
			// Recovery always reports to recoveryListener, whatever listener the host passed.
			listener = recoveryListener;
			if (resultCode == Activity.RESULT_OK && data != null) {
				String id = data.getStringExtra("id");
				// On success the returned id and password are sent as a LoginWithNexon request
				// flagged recover, with the password hashed by nexonPassword.
				NPLoginRequest request = new NPLoginRequest(NPRequestType.LoginWithNexon, null);
				request.recover = true;
				sendLogin(activity, request, id, nexonPassword(id, data.getStringExtra("pw")), LOGIN_TYPE_NEXON, listener);
			} else if (listener != null) {
				listener.onResult(new NPResult(NPResult.CODE_RECOVERY_USER_CANCELED, NPRES.npres_logincancel.getText()));
			}
		} else if (requestCode == REQ_LOGIN_SELECT || requestCode == REQ_NX_LOGIN || requestCode == REQ_TERMS) {
			NPResult result;
			// Success needs RESULT_OK and a nonzero temporary NPSN, i.e. a login stored its
			// temporary keys. RESULT_OK with a temp NPSN of 0 falls through to the cancel result.
			if (resultCode == Activity.RESULT_OK && prefCtl.getTempNPSN() != 0) {
				prefCtl.copyFromTempKeys();
				// Without a held result the caller gets a bare NPLoginResult with code 0 and an
				// empty message.
				result = pendingLogin != null ? pendingLogin : new NPLoginResult(0, "");
			} else if (data != null && data.getIntExtra("errorCode", 0) == NPResult.CODE_WITHDRAWAL_PROCESSING_BY_THE_USER) {
				// A withdrawal error from the screen returns the stored withdrawal user info along
				// with the code.
				result = new NPLoginResult(NPResult.CODE_WITHDRAWAL_PROCESSING_BY_THE_USER, NPRES.npres_loginfailed.getText(), prefCtl.getWithDrawalUserInfo());
			} else {
				result = new NPLoginResult(NPResult.CODE_LOGIN_USER_CANCELED, NPRES.npres_logincancel.getText());
			}
			// The tag comes from the temporary login type, not the type the caller asked for.
			result.requestTag = NPRequestType.getCodeFromLoginType(prefCtl.getTempLoginType());
			if (listener != null) {
				listener.onResult(result);
			}
		} else {
			// Every other code belongs to a provider SDK or a share.
			snsActivityResult(activity, requestCode, resultCode, data, listener);
		}
	}

	// 로그인 요청. 성공하면 temp_* 키에 담기고, 약관 동의가 필요하면 약관 화면(38932)을 띄운다.
	private void sendLogin(final Activity activity, NPLoginRequest request, String id, String token, final int loginType, final NPListener listener) {
		// Recovery passes its own prepared request; other callers let one be built from the login
		// type.
		if (request == null) {
			request = new NPLoginRequest(NPRequestType.fromLoginType(loginType), null);
		}
		request.set(id, token, loginType);
		// The caller's listener is wrapped so terms and screen handling happen before it hears
		// anything.
		request.listener = afterLogin(activity, loginType, listener);
		sendRequest(request);
	}

	// 로그인 요청의 결과 처리. 구글플러스는 로그인 요청을 직접 보내므로 이 리스너를 넘긴다.
	private NPListener afterLogin(final Activity activity, final int loginType, final NPListener listener) {
		return new NPListener() {
			@Override
			public void onResult(final NPResult result) {
				// Assumes the login request's result is an NPLoginResult; any other result type
				// throws ClassCastException here.
				NPLoginResult.ResultSet rs = ((NPLoginResult) result).result;
				// Errors, and successes with no result set, go to the caller unchanged.
				if (result.errorCode != 0 || rs == null) {
					listener.onResult(result);
				} else if (rs.termsAgreed == 0) {
					// The temporary keys are not copied yet; onActivityResult copies them when the
					// terms screen returns RESULT_OK with a temp NPSN set.
					pendingLogin = result;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activity.startActivityForResult(screen(activity, "NPTermsActivity"), REQ_TERMS);
						}
					});
				} else {
					// Terms already agreed, so the temporary keys become the real login now.
					prefCtl.copyFromTempKeys();
					// 로그인 화면, 로그인 선택 화면은 결과를 화면을 연 쪽에 돌려준다.
					String screen = activity.getClass().getName();
					// && binds tighter than ||, so this is (LOGIN_TYPE_NEXON inside
					// NPLoginActivity) or any type inside NPLoginSelectActivity. The screen then
					// finishes with RESULT_OK, and onActivityResult returns pendingLogin, copying
					// the keys again.
					if (loginType == LOGIN_TYPE_NEXON && screen.endsWith("NPLoginActivity") || screen.endsWith("NPLoginSelectActivity")) {
						pendingLogin = result;
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					} else {
						listener.onResult(result);
					}
				}
			}
		};
	}

	/**
	 * Only an id containing "@" has its password replaced by CryptoUtil.hmacSha256Hex of the fixed
	 * text "NexonUser" and pw. "abc" keeps pw as is, and so does a failed hash or a null id or pw.
	 */
	private static String nexonPassword(String id, String pw) {
		if (id != null && pw != null && id.contains("@")) {
			try {
				return CryptoUtil.hmacSha256Hex("NexonUser", pw);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return pw;
	}

	private void showLoginSelect(final Activity activity, final NPListener listener) {
		// Service info is fetched first; an error goes to the listener and no screen opens.
		sendRequest(new NPGetSvcInfoRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				if (result.errorCode != 0) {
					listener.onResult(result);
					return;
				}
				NPServiceInfoResultSet info = ((NPServiceInfoResult) result).result;
				// Each service flag equal to 1 becomes a true boolean extra; any other value hides
				// that choice.
				final Intent intent = screen(activity, "NPLoginSelectActivity").putExtra("useNexonCom", info.useNexonCom == 1)
						.putExtra("useFacebook", info.useFacebook == 1).putExtra("useGPlus", info.useGPlus == 1).putExtra("useGuest", info.useGuest == 1);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.startActivityForResult(intent, REQ_LOGIN_SELECT);
					}
				});
			}
		}));
	}

	public int getLoginType() {
		// -1 means not logged in, as login checks.
		return prefCtl.getLoginType();
	}

	public void logout(NPListener listener) {
		// Logout and unregister use the same request class and differ only in request type.
		sendRequest(new NPLogoutRequest(NPRequestType.Logout, listener));
	}

	public void unregisterService(NPListener listener) {
		sendRequest(new NPLogoutRequest(NPRequestType.Unregister, listener));
	}

	public String getLastNexonComID() {
		return prefCtl.getLastNexonComID();
	}

	public void getNexonSN(String id, String pw, NPListener listener) {
		NPGetNexonSNRequest request = new NPGetNexonSNRequest(listener);
		// The password goes out as given, without the nexonPassword hashing used for login.
		request.set(id, pw);
		sendRequest(request);
	}

	public void agree(Activity activity, List<NPTerm> terms, NPListener listener) {
		NPAgreeRequest request = new NPAgreeRequest(listener);
		request.set(terms);
		sendRequest(request);
	}

	// ---------------[USER]------------------

	// 페이스북, 구글플러스는 각 서비스의 정보를, 네이버, 다음은 서버가 조회할 토큰을 더한다.
	public void getUserInfo(final NPListener listener) {
		int loginType = prefCtl.getLoginType();
		// NPGooglePlus answers on its own, with no account-server request.
		if (loginType == LOGIN_TYPE_GPLUS) {
			NPGooglePlus.getInstance().getUserInfo(prefCtl, listener);
			return;
		}
		// For LOGIN_TYPE_FACEBOOK a successful server answer is handed to NPFacebook.getUserInfo,
		// which reports to the listener; errors go straight through.
		NPGetUserInfoRequest request = new NPGetUserInfoRequest(loginType != LOGIN_TYPE_FACEBOOK ? listener : new NPListener() {
			@Override
			public void onResult(NPResult result) {
				if (result.errorCode == 0) {
					NPFacebook.getUserInfo(result, snsContext, prefCtl, listener);
				} else {
					listener.onResult(result);
				}
			}
		});
		// Null for every type except LOGIN_TYPE_NAVER and LOGIN_TYPE_DAUM.
		request.setThirdPartyToken(channelToken(loginType));
		sendRequest(request);
	}

	public void getFriends(NPListener listener) {
		int loginType = prefCtl.getLoginType();
		if (loginType == LOGIN_TYPE_GPLUS) {
			NPGooglePlus.getInstance().getFriends(prefCtl, 0, listener);
			return;
		}
		// Facebook supplies its own access token; LOGIN_TYPE_NAVER and LOGIN_TYPE_DAUM supply
		// their channel token; other types get null.
		String token = loginType == LOGIN_TYPE_FACEBOOK ? NPFacebook.getAccessToken(snsContext, prefCtl) : channelToken(loginType);
		NPGetFriendsRequest request = new NPGetFriendsRequest(listener);
		// A token is sent as "Bearer " plus the token, and null stays null; the FB id is sent only
		// for LOGIN_TYPE_FACEBOOK.
		request.set(token == null ? null : "Bearer " + token, loginType == LOGIN_TYPE_FACEBOOK ? prefCtl.getFBID() : null, loginType, 0);
		sendRequest(request);
	}

	public void putCoupon(String couponPin, NPListener listener) {
		NPPutCouponRequest request = new NPPutCouponRequest(listener);
		request.set(couponPin);
		sendRequest(request);
	}

	// ---------------[BANNER]------------------

	public void showBanner(final Activity activity, int groupCode, final NPBannerListener listener) {
		// Stored before the request, so banner clicks and dismissal reach this listener.
		bannerListener = listener;
		NPGetBannerListRequest request = new NPGetBannerListRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				// Assumes the banner request's result is an NPGetBannerListResult.
				NPGetBannerListResultSet rs = ((NPGetBannerListResult) result).result;
				if (result.errorCode == 0 && rs != null && rs.bannerList != null) {
					// A banner is dropped when its stored not-show date equals today's yyyyMMdd
					// text.
					String today = AppUtils.formatDate("yyyyMMdd");
					for (Iterator<NPBanner> it = rs.bannerList.iterator(); it.hasNext();) {
						if (today.equals(prefCtl.getNotShowDateForBanner(it.next().sn))) {
							it.remove();
						}
					}
					// If all banners are hidden, the result becomes CODE_NOT_REGISTERED_BANNER, so
					// the listener gets onFailed and no screen opens.
					if (rs.bannerList.isEmpty()) {
						result = new NPResult(NPResult.CODE_NOT_REGISTERED_BANNER, NPRES.npres_banner_not_registered.getText());
					}
				}
				if (result.errorCode != 0) {
					listener.onFailed(result);
					return;
				}
				// The filtered result set goes to the banner screen as Gson JSON.
				final Intent intent = screen(activity, "NPFullBannerActivity").putExtra("NPGetBannerListResultSet", new Gson().toJson(rs));
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.startActivity(intent);
					}
				});
			}
		});
		request.setGroupCode(groupCode);
		sendRequest(request);
	}

	public void setNotShowDateForBanner(int sn, String date) {
		// Only a value equal to a day's yyyyMMdd text hides the banner on that day in showBanner.
		prefCtl.setNotShowDateForBanner(sn, date);
	}

	// ---------------[LOCALE]------------------

	public LANGUAGE getLanguage() {
		String language = commonPrefCtl.getLanguage();
		// An empty stored language falls back to the device's default locale; getCountry does the
		// same.
		return NPLocale.getLanguageCode("".equals(language) ? Locale.getDefault().getLanguage() : language);
	}

	public void setLanguage(LANGUAGE language) {
		commonPrefCtl.setLanguage(language.getLanguageCode());
	}

	public COUNTRY getCountry() {
		String country = commonPrefCtl.getCountry();
		return NPLocale.getCountryCode("".equals(country) ? Locale.getDefault().getCountry() : country);
	}

	public void setCountry(COUNTRY country) {
		commonPrefCtl.setCountry(country.getCountryCode());
	}

	private static Intent screen(Context context, String name) {
		// The class name is the fixed prefix plus name, resolved in the given context's package.
		return new Intent().setClassName(context, "com.callalin.npaccount." + name);
	}

	// ---------------[SCREENS]------------------

	// 실명 인증 화면. 인증이 필요한 로그인 결과(2012)의 errorDetail 이 appcrypt 이다.
	public void goNXAuth(Activity activity, NPResult result, NPListener listener) {
		// Opens under request code 38934, which onActivityResult passes on to snsActivityResult.
		// The listener is called at once with the same result, without waiting for the screen.
		activity.startActivityForResult(screen(activity, "NXUserAuthWebActivity").putExtra("appcrypt", result.errorDetail), 38934);
		listener.onResult(result);
	}

	public void goNXEmailJoin(Activity activity, ProgressDialog progressDialog) {
		// Opens the join web screen with a fixed address and empty post data; no result is
		// awaited.
		activity.startActivity(screen(activity, "NXJoinUserAuthWebActivity").putExtra("url", "https://member.account.example/mobile/join/mobilejoin.aspx?accesscode=218&pagetype=2&needverify=0").putExtra("postdata", ""));
	}

	public AlertDialog.Builder showNXErrorDialog(Activity activity, int errorCode, String message, DialogInterface.OnClickListener listener) {
		// Returns the builder unshown; the caller must call show().
		return new AlertDialog.Builder(activity).setTitle(NPRES.npres_alert.getText()).setMessage(message).setPositiveButton(android.R.string.ok, listener);
	}

	public void showInputCoupon(Activity activity, NPListener listener) {
		// Stored in the public couponListener field before the coupon screen opens.
		couponListener = listener;
		activity.startActivity(screen(activity, "NPCouponActivity"));
	}

	// clickType 0: 이미지, 1: 버튼
	public void clickBanner(Activity activity, NPBanner banner, int clickType) {
		// clickType 0 uses the image landing fields; any other value uses the button fields.
		landBanner(activity, clickType == 0 ? banner.imgLandType : banner.landType, clickType == 0 ? banner.imgLandURL : banner.landURL, bannerListener);
	}

	// landType 0 은 주소를 브라우저로 연다. 클릭은 항상 리스너에 알린다.
	private static void landBanner(Activity activity, int landType, String landURL, NPBannerListener listener) {
		// Only land type 0 with a non-empty URL opens an ACTION_VIEW intent.
		if (landType == 0 && landURL != null && !"".equals(landURL)) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landURL)));
		}
		listener.onBannerClick(activity, landURL);
	}

	public void dismissBannerActivity(Activity activity) {
		// The screen finishes before the listener hears of it; showBanner must have set
		// bannerListener first.
		activity.finish();
		bannerListener.onDismissBanner();
	}

	public void showEndingBanner(Activity activity, NPEndingBannerListener listener) {
		endingBannerListener = listener;
		// Uses the ending banner data cached in commonPrefCtl; no request is sent.
		activity.startActivity(screen(activity, "NPEndingBannerActivity").putExtra("endingBanner", commonPrefCtl.getEndingBanner()));
	}

	// clickType 0: 게임 종료, 1: 버튼, 2: 이미지, 3: 뒤로가기
	public void clickEndingBanner(Activity activity, NPBanner banner, int clickType) {
		// Needs showEndingBanner to have set endingBannerListener; clickType 2 takes the image
		// fields, and 1 or any other value the button fields.
		if (clickType == 0) {
			endingBannerListener.onExit(activity);
		} else if (clickType == 3) {
			endingBannerListener.onDismissBanner();
		} else {
			landBanner(activity, clickType == 2 ? banner.imgLandType : banner.landType, clickType == 2 ? banner.imgLandURL : banner.landURL, endingBannerListener);
		}
	}

	public void showCustomerService(Activity activity) {
		showCustomerService(activity, null);
	}

	public void showCustomerService(Activity activity, Map params) {
		// A null params map sends a null extra; otherwise the map goes as Gson JSON.
		activity.startActivity(screen(activity, "NPCustomerServiceActivity").putExtra("customerService", commonPrefCtl.getCustomerService())
				.putExtra("params", params == null ? null : new Gson().toJson(params)));
	}

	public void showFAQ(Activity activity) {
		// Opens with an empty URL when no "faq" item is stored.
		showWeb(activity, null, customerServiceURL("faq"));
	}

	// 고객센터 정보(getInitData)에서 메뉴 코드의 주소
	private String customerServiceURL(String code) {
		// The stored JSON is parsed on each call; the meta of the first item whose code matches is
		// returned, else "".
		String json = commonPrefCtl.getCustomerService();
		if (!"".equals(json)) {
			for (NPGetCustomerServiceItemInfo item : new Gson().fromJson(json, NPGetCustomerServiceInfoResultSet.class).items) {
				if (code.equals(item.code)) {
					return item.meta;
				}
			}
		}
		return "";
	}

	public void showNotice(Activity activity) {
		showNotice(activity, null);
	}

	// 공지 화면이 닫히면 listener 에 알린다.
	public void showNotice(final Activity activity, final NPCloseListener listener) {
		if (listener != null) {
			// The callback stays registered until an NPHelpCenterActivity is destroyed. The first
			// such destroy unregisters it and calls onClose once with code 0.
			activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				public void onActivityCreated(Activity a, Bundle b) {}
				public void onActivityStarted(Activity a) {}
				public void onActivityResumed(Activity a) {}
				public void onActivityPaused(Activity a) {}
				public void onActivityStopped(Activity a) {}
				public void onActivitySaveInstanceState(Activity a, Bundle b) {}
				public void onActivityDestroyed(Activity a) {
					if (a.getClass().getName().endsWith("NPHelpCenterActivity")) {
						a.getApplication().unregisterActivityLifecycleCallbacks(this);
						listener.onClose(new NPCloseResult(0, ""));
					}
				}
			});
		}
		showWeb(activity, null, customerServiceURL("notice"));
	}

	public void showWeb(Activity activity, String title, String url) {
		// Only url goes to the help-center screen.
		activity.startActivity(screen(activity, "NPHelpCenterActivity").putExtra("url", url));
	}

	public void commonShare(Activity activity, String title, String content, String url) {
		// The share result comes back through onActivityResult and the last branch of
		// snsActivityResult.
		npFacebook.share(activity, null, title, content, url);
	}

	// ---------------[SOCIAL SIGN-IN]------------------

	public static final int LOGIN_TYPE_FACEBOOK = 101;
	public static final int LOGIN_TYPE_GPLUS = 103;
	public static final int LOGIN_TYPE_NAVER = 104;
	public static final int LOGIN_TYPE_DAUM = 105;
	/**
	 * Code of the Daum login page; without RESULT_OK it reports a cancel in snsActivityResult.
	 */
	public static final int REQ_DAUM_LOGIN = 38940;

	/**
	 * Instance used for sharing; login and user info use NPFacebook's static methods.
	 */
	private final NPFacebook npFacebook = new NPFacebook();
	/**
	 * Replaced by the activity's application context on each provider login.
	 */
	private Context snsContext;
	/**
	 * Set only by loginForKakao and kept for later LOGIN_TYPE_KAKAO logins.
	 */
	private String kakaoID;
	private String kakaoToken;

	// 각 서비스의 로그인이 끝나면 그 아이디와 토큰으로 계정 서버에 로그인한다.
	private void snsLogin(final Activity activity, final int loginType, final NPListener listener) {
		// Set before any provider call, so later user-info and friends lookups use this context.
		snsContext = activity.getApplicationContext();
		if (loginType == LOGIN_TYPE_FACEBOOK) {
			NPFacebook.login(activity, prefCtl, new NPFacebook.OnFacebookLoginListener() {
				@Override
				public void onComplete(NPFacebook.NPFacebookOpenSessionResult result) {
					// Success sends the FB id and token to the account server; failure becomes an
					// NPLoginResult tagged with the login type.
					if (result.errorCode == 0) {
						sendLogin(activity, null, result.fbID, result.accessToken, loginType, listener);
					} else {
						NPResult failed = new NPLoginResult(result.errorCode, result.errorText, result.errorDetail);
						failed.requestTag = NPRequestType.getCodeFromLoginType(loginType);
						listener.onResult(failed);
					}
				}
			});
		} else if (loginType == LOGIN_TYPE_GPLUS) {
			NPGooglePlus.getInstance().login(activity, prefCtl, afterLogin(activity, loginType, listener));
		} else if (loginType == LOGIN_TYPE_NAVER) {
			NPNaverChannel.getInstance().naverChannelLogin(activity, channelLogin(activity, loginType, listener));
		} else if (loginType == LOGIN_TYPE_DAUM) {
			NPDaumChannel.getInstance().authorize(activity, REQ_DAUM_CHANNEL_LOGIN_TYPE, channelLogin(activity, loginType, listener));
		} else if (loginType == LOGIN_TYPE_KAKAO && kakaoID != null) {
			sendLogin(activity, null, kakaoID, kakaoToken, loginType, listener);
		} else {
			NPResult result = new NPLoginResult(NPResult.CODE_INVALID_ARGS, NPRES.npres_loginfailed.getText(), "loginType " + loginType);
			result.requestTag = NPRequestType.getCodeFromLoginType(loginType);
			listener.onResult(result);
		}
	}

	// 네이버, 다음 로그인 결과: 성공하면 그 토큰으로 계정 서버에 로그인한다. 계정 서버가 토큰으로 사용자를 찾는다.
	private NPListener channelLogin(final Activity activity, final int loginType, final NPListener listener) {
		return new NPListener() {
			@Override
			public void onResult(NPResult result) {
				if (result.errorCode == 0) {
					// The id is empty; the token is read from the channel singleton after its own
					// login.
					sendLogin(activity, null, "", channelToken(loginType), loginType, listener);
				} else {
					result.requestTag = NPRequestType.getCodeFromLoginType(loginType);
					listener.onResult(result);
				}
			}
		};
	}

	private static String channelToken(int loginType) {
		if (loginType == LOGIN_TYPE_NAVER) {
			return NPNaverChannel.getInstance().getAccessToken();
		} else if (loginType == LOGIN_TYPE_DAUM) {
			return NPDaumChannel.getInstance().getAccessToken();
		}
		return null;
	}

	private void snsActivityResult(Activity activity, int requestCode, int resultCode, Intent data, NPListener listener) {
		// Facebook's default authorize code goes to NPFacebook along with the listener.
		if (requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE) {
			NPFacebook.onActivityResult(activity, requestCode, resultCode, data, prefCtl, listener);
		} else if (requestCode == NPGooglePlus.REQ_GPLUS_SIGN_IN) {
			// NPGooglePlus gets no listener here.
			NPGooglePlus.getInstance().onActivityResult(activity, requestCode, resultCode, data);
		} else if (requestCode == REQ_DAUM_LOGIN) {
			// 로그인 페이지가 결과를 sendDaumChannelInfo 로 넘기지 않고 닫힌 경우
			if (resultCode != Activity.RESULT_OK && listener != null) {
				NPResult result = new NPLoginResult(NPResult.CODE_LOGIN_USER_CANCELED, NPRES.npres_logincancel.getText());
				result.requestTag = NPRequestType.LoginWithDaum.getCode();
				listener.onResult(result);
			}
		} else {
			// Any code left over is treated as a share result.
			npFacebook.shareResult(requestCode, resultCode, data);
		}
	}

	public void loginForKakao(Activity activity, String id, String token, NPListener listener) {
		// Stored before login, so the already-logged-in check still applies.
		kakaoID = id;
		kakaoToken = token;
		login(activity, LOGIN_TYPE_KAKAO, listener);
	}

	public void sendDaumChannelInfo(Uri uri, int resultCode) {
		// Ignored when no Daum login handler is waiting.
		if (NPDaumChannel.mDaumOAuthLoginHandler != null) {
			NPDaumChannel.mDaumOAuthLoginHandler.run(resultCode, uri);
		}
	}

	// ---------------[STATS and PUSH]------------------

	private final Context context;

	/**
	 * This and each stats method below send nothing when there are no default stats.
	 */
	public void startSession() {
		NPAStats stats = NPAStats.getDefaultStats(context);
		if (stats != null) {
			stats.startSession();
		}
	}

	public void endSession() {
		NPAStats stats = NPAStats.getDefaultStats(context);
		if (stats != null) {
			stats.endSession();
		}
	}

	public void sendScreen(String screenName) {
		NPAStats stats = NPAStats.getDefaultStats(context);
		if (stats != null) {
			stats.sendScreen(screenName);
		}
	}

	public void sendEvent(String category, String action, String label, long value) {
		NPAStats stats = NPAStats.getDefaultStats(context);
		if (stats != null) {
			stats.sendEvent(category, action, label, value);
		}
	}

	public void sendEcommerceTransaction(String transactionId, String affiliation, double revenue, double tax, double shipping, String currency) {
		NPAStats stats = NPAStats.getDefaultStats(context);
		if (stats != null) {
			stats.sendEcommerceTransaction(transactionId, affiliation, revenue, tax, shipping, currency);
		}
	}

	public void sendEcommerceItem(String transactionId, String name, String sku, String category, double price, long quantity, String currency) {
		NPAStats stats = NPAStats.getDefaultStats(context);
		if (stats != null) {
			stats.sendEcommerceItem(transactionId, name, sku, category, price, quantity, currency);
		}
	}

	// GCM 등록: 저장된 등록 ID가 있으면 바로, 없으면 등록이 끝났을 때 계정 서버에 알린다.
	public void gcmInit(Activity activity, String senderId) {
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// Unregisters itself on the first broadcast that carries a registration_id, then
				// sends that id.
				if (intent.getStringExtra("registration_id") != null) {
					c.unregisterReceiver(this);
					sendRequest(new NPSetPushTokenRequest(intent.getStringExtra("registration_id"), null));
				}
			}
		};
		// Registered before registerDevice, so a broadcast sent during registration still reaches
		// the receiver.
		context.registerReceiver(receiver, new IntentFilter("com.google.android.c2dm.intent.REGISTRATION"));
		String registrationId = PushIntentService.registerDevice(activity, senderId);
		if (registrationId != null && !registrationId.equals("")) {
			context.unregisterReceiver(receiver);
			sendRequest(new NPSetPushTokenRequest(registrationId, null));
		}
	}

	public void dispatchLocalPush(Activity activity, NPNotificationData notificationData) {
		NPNotification.dispatch(activity, notificationData);
	}

	public void cancelLocalPush(Context context, int notificationId) {
		// Only the id is used; the Context argument is not passed on.
		NPNotification.cancel(notificationId);
	}

	public void cancelAllLocalPush(Context context) {
		NPNotification.cancelAll();
	}
}
