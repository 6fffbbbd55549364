package kr.co.callalin.npaccount.resultset;

public class NPUserInfoResultSet extends NPClassInfo
{
	public NPUserInfo npsnUserInfo;			// NPSN 객체
	public NPNexonUserInfo nkUserInfo;		// 넥슨 계정
	public String npaCode;					// 계정상태 코드, 로그인후 NPA code 값으로 등록된 유저 여부를 판단한다.
	public String npToken;					// 넥슨닷컴 NPToken (넥슨닷컴 커뮤니티 연동 토큰)
	public long npsn;						// npsn
}
