/*
 * Runs the Daum OAuth login on Android. authorize reads the client id from manifest meta-data,
 * builds an authorize URL with the callback URL, and starts a web login activity for a result. The
 * static handler, created once, receives the activity's result code and URI and hands the URI to
 * handleUrlScheme. handleUrlScheme either maps an OAuth error parameter to an NPResult code or
 * stores the token through AccessTokenStore. initialize sets the context, client id and token
 * store that the other methods read, and authorize calls it itself. The singleton keeps this state
 * between calls.
 */
package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPResource.NPRES;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.DebugLog;

import net.daum.mf.oauth.impl.AccessTokenStore;
import net.daum.mf.oauth.impl.OAuthUtils;

public class NPDaumChannel
{
	/**
	 * Volatile so the double-checked lazy creation in getInstance hands other threads a fully
	 * built instance.
	 */
	private static volatile NPDaumChannel instance = null;
	private AccessTokenStore accessTokenStore;
	private Context mContext;
	private String clientId;

	/**
	 * Static, so makeOAuthLoginHandler creates it once per process and uninitialize leaves it in
	 * place; its callbacks read the singleton's listener and client id.
	 */
	public static NPDaumOAuthLoginHandler mDaumOAuthLoginHandler;
	/**
	 * Set by authorize. handleUrlScheme calls it without a null check, so authorize must run
	 * before a callback URI arrives.
	 */
	NPListener mLoginListener;

	public static NPDaumChannel getInstance()
	{
		if ( instance == null ){
			synchronized ( NPDaumChannel.class ){
				if ( instance == null ){
					instance = new NPDaumChannel();
				}
			}
		}
		return instance;
	}

	private void makeOAuthLoginHandler()
	{
		// Only the first call creates the handler; later calls keep the existing one.
		if(mDaumOAuthLoginHandler == null) {
			mDaumOAuthLoginHandler = new NPDaumOAuthLoginHandler() {
				@Override
				public void run(int resultCode, Uri uri) {
					// Result code 1 processes the URI first, which stores the token or reports an
					// error, and then also sends the listener a result with code 0.
					if(resultCode == 1) {
						handleUrlScheme(uri);
						DebugLog.logDebug("DAUM OAuthLoginSuccess");
						if (mLoginListener != null)
							mLoginListener.onResult(new NPResult(0, ""));
					}
					else if (uri != null) {
						// A non-success result that carries a URI still goes through
						// handleUrlScheme, so an OAuth error parameter in it is reported as its
						// mapped code.
						handleUrlScheme(uri);
					} else if (resultCode == -2 && mLoginListener != null) {
						// uri 없이 토큰 만료 결과가 넘어온 경우
						mLoginListener.onResult(new NPResult(NPResult.CODE_DAUMCHN_TOKEN_EXPIRED, NPRES.npres_daumchn_token_expired.getText()));
					}
				}
			};
		}
	}


	/**
	 * On a missing package or missing meta-data it returns and leaves clientId as it was;
	 * authorize then reports missing client info if clientId is still empty.
	 */
	private void readOAuthClientInfoFromAppInfo() {
		ApplicationInfo ai = null;
		try {
			ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}

		// manifest에 meta-data가 하나도 없으면 metaData는 null이다.
		if (ai.metaData == null) {
			return;
		}

		Object clientIdValue = ai.metaData.get("DAUM_OAUTH_CLIENT_ID");
		if(clientIdValue!=null) {
			// Bundle keeps purely numeric manifest values as Integer, so they are read with getInt
			// and turned into a string, e.g. 12345 becomes "12345"; any other non-null value is
			// cast to String.
			if( clientIdValue instanceof Integer ) {
				clientId = String.valueOf(ai.metaData.getInt("DAUM_OAUTH_CLIENT_ID"));
			}else {
				clientId = (String) clientIdValue;
			}
		}
	}

	public void authorize(Activity activity, int requestType, NPListener listener) {
		mLoginListener = listener;      // 로그인 요청 결과에 대한 콜백리스너.
		// initialize runs first so clientId reflects the manifest before the empty check below.
		initialize(activity);           // 다음계정 기능에 대한 초기화 작업.

		// 프로젝트 manifest에 다음계정 App id를 입력하지 않은 경우에 에러 발생시켜야 한다.
		if (clientId == null || clientId.equals("")) {
			listener.onResult(new NPResult(NPResult.CODE_DAUMCHN_NOT_EXIST_CLIENT_INFO_ERR,
					NPRES.npres_need_daum_client_info.getText(),
					"clientID = null"));
			return;
		}

		// 다음계정 로그인 인증 페이지를 띄울 때 사용할 URL 를 생성해야 한다.
		String authUrl;
		try {
			String authrizationCallbackUrl = OAuthUtils.getAuthrizationCallbackUrl(clientId, null);

			// response_type=token asks for the implicit grant, so the token comes back in the
			// redirect URI fragment, which handleUrlScheme rewrites.
			authUrl = String.format("https://apis.daum.net/oauth2/authorize?response_type=token&client_id=%s&redirect_uri=%s", clientId, URLEncoder.encode(authrizationCallbackUrl, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			listener.onResult(new NPResult(NPResult.CODE_DAUMCHN_INVALID_AUTH_REQUEST,
					NPRES.npres_daumchn_invalid_auth_request.getText(),
					e.getMessage()));
			return;
		}

		Class npLoginWebActivity = null;
		try {
			// Resolved by name at runtime; if the class is not present, the listener gets
			// CODE_DAUMCHN_INVALID_AUTH_REQUEST and no activity starts.
			npLoginWebActivity = Class.forName("com.callalin.npaccount.NPDaumLoginWebActivity");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			listener.onResult(new NPResult(NPResult.CODE_DAUMCHN_INVALID_AUTH_REQUEST,
					NPRES.npres_daumchn_invalid_auth_request.getText(),
					e.getMessage()));
			return;
		}
		// 다음계정 로그인 인증 페이지를 띄우기 위해 인증 페이지를 보여줄 액티비티를 실행시켜야 한다.
		Intent intent = new Intent(activity, npLoginWebActivity);
		intent.putExtra("authURL", authUrl);
		intent.putExtra("clientId", clientId);
		intent.putExtra("requestType", requestType);
		// The outcome comes back through onActivityResult under NPAccount.REQ_DAUM_LOGIN.
		activity.startActivityForResult(intent, NPAccount.REQ_DAUM_LOGIN);

	}

	/**
	 *   - 사용자 더이상 데이터 접근 권한을 취소
	 */
	public void daumChannelLogout(final Context context) {
		// The token is removed first, then every WebView cookie is cleared, which ends web
		// sessions for all sites, not only Daum.
		expireAuthorization (context);
		android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	/**
	 * 현재 액세스토큰 만료 처리
	 */
	public void expireAuthorization(final Context context) {
		if (accessTokenStore != null) {
			accessTokenStore.removeToken(context);
		}
	}

	/**
	 * @return 현재 Access token, 토큰 저장소가 없는 경우 빈 문자열
	 */
	public String getAccessToken() {
		// Stays empty when no store has been created by initialize or handleUrlScheme.
		String retAccessToken = "";
		if (accessTokenStore != null) {
			retAccessToken = accessTokenStore.getAccessToken();
		}
		return retAccessToken;
	}

	// 다음계정 엑세스토큰 발급과정 최종 처리
	public void handleUrlScheme (Uri uri) {
		if (OAuthUtils.isAuthrizationCallbackUrl(uri.getScheme(), clientId, null)) {

			uri = Uri.parse(uri.toString().replace("#", "?"));

			final String error = uri.getQueryParameter("error");

			// Each known OAuth error string maps to its own code with the cancel text; any other
			// string gets CODE_DAUMCHN_INVALID_AUTH_REQUEST with the failure text.
			if (error != null) {
				if (error.equals("invalid_request")) {
					mLoginListener.onResult(new NPResult(NPResult.CODE_DAUMCHN_INVALID_AUTH_REQUEST, NPRES.npres_logincancel.getText(), error));
				} else if (error.equals("unauthorized_client")){
					mLoginListener.onResult(new NPResult(NPResult.CODE_DAUMCHN_UNAUTH_CLIENT, NPRES.npres_logincancel.getText(), error));
				} else if (error.equals("access_denied")){
					mLoginListener.onResult(new NPResult(NPResult.CODE_DAUMCHN_ACCESS_DENIED, NPRES.npres_logincancel.getText(), error));
				} else if (error.equals("unsupported_response_type")){
					mLoginListener.onResult(new NPResult(NPResult.CODE_DAUMCHN_UNSUPPORTED_RESPONSE_TYPE, NPRES.npres_logincancel.getText(), error));
				} else if (error.equals("invalid_scope")){
					mLoginListener.onResult(new NPResult(NPResult.CODE_DAUMCHN_INVALID_SCOPE, NPRES.npres_logincancel.getText(), error));
				} else {
					mLoginListener.onResult(new NPResult(NPResult.CODE_DAUMCHN_INVALID_AUTH_REQUEST, NPRES.npres_loginfailed.getText(), error));
				}
			} else {
				// With no error, the store is rebuilt from the callback URI and replaces the one
				// initialize made; no listener call happens here.
				accessTokenStore = new AccessTokenStore(mContext, clientId, uri);
			}
		} else {
			// A URI whose scheme does not match the callback for this client id is reported as a
			// failure.
			mLoginListener.onResult(new NPResult(NPResult.CODE_DAUMCHN_INVALID_AUTH_REQUEST, NPRES.npres_loginfailed.getText(), "AuthrizationCallbackUrl invalid"));
		}
	}

	public void initialize(Context context) {
		// Keeps the application context rather than the passed activity, so the singleton holds no
		// activity reference.
		mContext = context.getApplicationContext();
		readOAuthClientInfoFromAppInfo();
		makeOAuthLoginHandler();
		// A store is made only when a client id was read; otherwise accessTokenStore keeps its
		// previous value.
		if(!(clientId == null || clientId.equals(""))) {
			accessTokenStore = new AccessTokenStore(mContext.getApplicationContext(), clientId);
		}
	}

	/**
	 * 인증여부 리턴 (Access Token이 유효한 경우 true 리턴)
	 *
	 * @return 인증 여부
	 */
	public boolean isAuthorized() {
		// 여기서 만료되어있는지 체크해야 한다.
		if (accessTokenStore != null && !accessTokenStore.isExpired()) {
			// True only when a store exists and that store reports its token as unexpired.
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Clears the context and the store but keeps clientId, the listener and the static handler;
	 * initialize must run again before the token methods have a store to use.
	 */
	public void uninitialize() {
		this.mContext = null;
		this.accessTokenStore = null;
	}
}
