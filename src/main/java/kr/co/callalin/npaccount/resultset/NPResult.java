package kr.co.callalin.npaccount.resultset;

public class NPResult extends NPClassInfo
{
	// 작업의 결과 코드

	public final static int CODE_NOT_LOGINED_NEXON_COM         			 	  = 40012;	// 로그인을 하지 않았을경우.

	// ---- 설         명 ---- //

	//이미 로그인 되어 있는데 로그인 요청했을때 나온다.
	//재로그인 요청을 하고 싶으면 로그아웃을 하고 로그인을 해주면된다.

	public final static int CODE_ALREADY_LOGIN             			 	  = 10011;	// 이미 로그인상태이다.

	// ---- 설         명 ---- //

	//로그인과 관련된 서버 오류

	public final static int CODE_NEED_AUTH                                = 2012;	// 인증 서버 오류

	//Nexon,Google,Facebook 인증후 nkToken을 받아오는 과정에서 서버로부터 정상적으로 받아오지 못했을때
	//오류시 호출된다.

	public static final int CODE_GPLUSLOGIN_FAIL                          = 20001;	// 구글플러스 로그인 실패시
	public static final int CODE_FBLOGIN_FAIL                             = 30001;	// 페이스북 로그인 실패시
	public static final int CODE_NAVERCHN_LOGIN_FAILED                    = 32003;	// 네이버 로그인 실패시
	public static final int CODE_DAUMCHN_TOKEN_EXPIRED                    = 90707;	// 다음카카오톡계정 accessToken 만료됨

	// ---- 설         명 ---- //



	//Nexon,Google,Facebook,Naver 서버외의 인증,인증후 nkToken을 받아오는 과정에서 로컬상에서 일시적 오류시 호출되는 에러코드
	//알수없는 오류등...

	public static final int CODE_PARSE_ERR1                               = 10001;	// 파싱에러 (로그인 권한 정보가 없을경우 또는 비정상적일경우)
	public static final int CODE_PARSE_ERR2                               = 10002;	// 파싱에러 (AppSettings)
	public static final int CODE_PARSE_ERR3                               = 10003;	// 파싱에러 (/v1/getServiceInfo)
	public static final int CODE_FB_INVALID_APPID_OR_HASHKEY              = 31202;	// 페이스북 로그인 실패 / 앱 설정값 오류, 키해시값 등록해야함
	public static final int CODE_FB_UNKNOWN_ERR                           = 31203;	// 페이스북 로그인 실패 / 알 수 없는 오류
	public static final int CODE_FACEBOOK_GET_WRITE_PERM_FAILED           = 31205;	// 페이스북 푸시를 위한 퍼미션 획득 실패시


	// ---- 설         명 ---- //



	//기기관련 에러
	//네트워크 커넥션이 불가능한 상태인경우
	//안드로이드 Context 가 소실되준경우
	//Activty가 Destory상태인경우 발생합니다.

	public static final int CODE_INVALID_NETWORK                          = 10004;	// 네트워크 실패인 경우, 인터넷 확인하세요.
	public static final int CODE_INVALID_ARGS                             = 10005;	// 인자오류 인 경우, 버그제보.

	public static final int CODE_LOGIN_USER_CANCELED                      = 10006;	// 로그인창에서 사용자 취소
	public static final int CODE_RECOVERY_USER_CANCELED                   = 10013;	// Recovery 창에서 사용자 취소

	public static final int CODE_PUT_COUPON_USER_CANCELED                 = 10101;	// 쿠폰입력창에서 사용자 취소

	// ---- 설         명 ---- //

	//로그인 웹창에서 확인버튼을 누른 경우

	public static final int CODE_RECOVERY_USER_WRONG_ID_PW_ERROR          = 10012;	// Recovery 창에서 틀렸을 경우 발생됨

	// ---- 설         명 ---- //

	//인터넷 상태가 원활치 않거나 오류

	public final static int CODE_NETWORK_CANCELED          				 	  = 10007;	// 네트웍조건 취소로 실패
	public final static int CODE_NETWORK_UNAVAILABLE       			 	  	  = 10009;	// 네트웍 불가능
	public final static int CODE_NETWORK_TIMEOUT           			 	  	  = 10008;	// 네트웍 타임아웃
	public final static int CODE_NETWORK_CONNECTION_LOST   			 		  = 10010;	// 네트웍 커넥션 로스트

	// ---- 설         명 ---- //

	//내부적으로 계정탈퇴 요청한 상태인경우

	public final static int CODE_WITHDRAWAL_PROCESSING_BY_THE_USER   		  = 1301;	// 계정탈퇴 요청한 상태에서 재로그인 시도하는 경우.

	// ---- 설         명 ---- //

	//Nexon,Google,Facebook 서버와관련된 오류

	public static final int CODE_FBGRAPHAPI_FAIL                         	  = 31201;	// 페이스북 Graph API 요청 실패
	public static final int CODE_FACEBOOK_SESSION_CLOSED_DURING_FEED         = 31206;  // feed 과정 중에 facebook session 이 close 된 경우
	public static final int CODE_FACBEBOOK_LOAD_FBSESSION_FAILED_IN_ON_ACT_RESULT         = 31204;  // OnActivityResult 실행 때 세션 로드를 실패한 경우
	public static final int CODE_FAILED_GET_GOOGLE_ACCOUNT                   = 40010;	// 구글 로그인이 실패한 경우
	public static final int CODE_USER_CANCEL_LINK_GOOGLE_ACCOUNT             = 40011;	// 구글계정연동 취소


	// ---- 설         명 ---- //

	//광고 관련 오류


	public final static int CODE_HAVENT_SHOW_BANNER          				  = 40002;	// 제휴app 광고를 보여주지도 않고 광고를 요청한 경우
	public static final int CODE_NOT_REGISTERED_BANNER                  	  = 40001;	// 광고에 등록되지 않은 extension을 요청한 경우


	// ---- 설         명 ---- //

	//네이버 인증 에러

	public static final int CODE_NAVERCHN_LOGIN_READ_CLIENT_INFO_ERR      	  = 32001;  // manifest.xml에 네이버 clientId, clientSecret정보 부족
	public static final int CODE_NAVERCHN_NOT_EXIST_CLIENT_INFO_ERR       	  = 32002;  // manifest.xml에 네이버 clientId, clientSecret 값이 없음
	public static final int CODE_NAVERCHN_REFRESH_TOKEN_FAILED            	  = 32004;	// 네이버 accessToken이 만료되어 refreshToken 요청 실패시

	// ---- 설         명 ---- //

	//다음 카카오톡 이즈 인증 에러

	public static final int CODE_DAUMCHN_NOT_EXIST_CLIENT_INFO_ERR            = 90701;  // manifest.xml에 다음계정 clientId 값이 없음
	public static final int CODE_DAUMCHN_INVALID_AUTH_REQUEST                 = 90702;  // 다음계정 로그인 실패 / 권한부족
	public static final int CODE_DAUMCHN_UNAUTH_CLIENT                        = 90703;  // 다음계정 로그인 실패 / 클라이언트 인증실패
	public static final int CODE_DAUMCHN_ACCESS_DENIED                        = 90704;  // 다음계정 로그인 실패 / 사용자 인증거부
	public static final int CODE_DAUMCHN_UNSUPPORTED_RESPONSE_TYPE            = 90705;  // 다음계정 로그인 실패 / 지원되지 않는 reponse type
	public static final int CODE_DAUMCHN_INVALID_SCOPE                        = 90706;  // 다음계정 로그인 실패 / 권한 scope 정보 부족


	public int requestTag = 0;

	public int errorCode = 0;
	public String errorText = "";
	public String errorDetail = "";

	public NPResult()
	{

	}

	public NPResult(int errorCode, String errorText)
	{
		this.errorCode = errorCode;
		this.errorText = errorText;
		this.errorDetail = errorText;
	}

	public NPResult(int errorCode, String errorText, String errorDetail)
	{
		this.errorCode = errorCode;
		this.errorText = errorText;
		this.errorDetail = errorDetail;
	}
}
