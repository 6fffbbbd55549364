package kr.co.callalin.npaccount.resultset;

// 서버로부터 받는 ServiceInfo.
public class NPServiceInfoResultSet extends NPClassInfo
{
	public String facebookAppID;			// facebook App id
	public String title;					// 서버타이틀
	public int grbRating;					// 해당서비스 관람등급
	public int nxkATL;						// 넥슨닷컴약관버전
	public int useFacebook;					// Facebook 가능유무
	public int useGPlus;					// Google Plus 가능유무
	public int useNexonCom;					// 넥슨닷컴 가능유무
	public int useGuest;					// 게스트 계정가능유무
	public String devInfo;					// 개발자 Custom infomation
}
