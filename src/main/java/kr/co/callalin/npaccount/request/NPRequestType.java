/*
 * Lists the account server requests, each with a numeric code and a path appended to the server
 * URL. The code becomes a result's requestTag. All seven login entries share /v1/login and differ
 * only by code, and the two Facebook post entries have no path.
 */
package kr.co.callalin.npaccount.request;

import kr.co.callalin.npaccount.NPAccount;

public enum NPRequestType {
	Login(1, "/v1/login"),
	LoginWithNexon(2, "/v1/login"),
	LoginWithFacebook(3, "/v1/login"),
	LoginWithGPlus(4, "/v1/login"),
	LoginWithNaver(5, "/v1/login"),
	LoginWithDaum(6, "/v1/login"),
	LoginWithKakao(7, "/v1/login"),
	Logout(10, "/v1/logout"),
	Unregister(11, "/v1/unregister"),
	GetUserInfo(20, "/v1/getUserInfo"),
	GetFriends(21, "/v1/getFriends"),
	PutCouponPin(30, "/v1/putCouponPin"),
	GetNexonSN(40, "/v1/getNexonSN"),
	GetTerms(50, "/v1/getTerms"),
	Agree(51, "/v1/agree"),
	GetBannerList(60, "/v1/getBannerList"),
	GetSvcInfo(70, "/v1/getServiceInfo"),
	GetInitData(71, "/v1/getInitData"),
	EncryptForJoinNXKWithGPlus(80, "/v1/encryptForJoinNXKWithGPlus"),
	SetPushToken(85, "/v1/setPushToken"),
	PostFacebook(90, null),
	PostImageFacebook(91, null);

	private final int code;
	private final String path;

	NPRequestType(int code, String path) {
		this.code = code;
		this.path = path;
	}

	public int getCode() {
		return code;
	}

	public String getPath() {
		return path;
	}

	// 로그인 타입 (1: 넥슨닷컴, 101: 페이스북, 103: 구글플러스, 104: 네이버, 105: 다음, 106: 카카오, 9999: 게스트)
	public static NPRequestType fromLoginType(int loginType) {
		switch (loginType) {
		case NPAccount.LOGIN_TYPE_NEXON: return LoginWithNexon;
		case NPAccount.LOGIN_TYPE_FACEBOOK: return LoginWithFacebook;
		case NPAccount.LOGIN_TYPE_GPLUS: return LoginWithGPlus;
		case NPAccount.LOGIN_TYPE_NAVER: return LoginWithNaver;
		case NPAccount.LOGIN_TYPE_DAUM: return LoginWithDaum;
		case NPAccount.LOGIN_TYPE_KAKAO: return LoginWithKakao;
		default: return Login;
		}
	}

	/**
	 * E.g. NPAccount.LOGIN_TYPE_KAKAO maps to LoginWithKakao and gives 7; any value that matches
	 * none of the six constants, such as the guest type, falls to Login and gives 1.
	 */
	public static int getCodeFromLoginType(int loginType) {
		return fromLoginType(loginType).getCode();
	}
}
