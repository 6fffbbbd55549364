package kr.co.callalin.npaccount.resultset;

public class NPLoginResult extends NPResult
{
	public static class ResultSet extends NPClassInfo
	{
		public long npsn;				// 로그인한 사용자의 npsn
		public String npToken;			// 넥슨닷컴 NPToken
		public String masterKey;		// 세션 키
		public int termsAgreed;			// 약관 동의 여부 (0 이면 약관 화면을 띄운다)
		public String withDrawalInfo;	// 탈퇴 진행중인 사용자의 정보 (1301)
	}

	public NPLoginResult.ResultSet result;

	public NPLoginResult()
	{
	}

	public NPLoginResult(int errorCode, String errorText)
	{
		super(errorCode, errorText);
	}

	public NPLoginResult(int errorCode, String errorText, String errorDetail)
	{
		super(errorCode, errorText, errorDetail);
	}
}
