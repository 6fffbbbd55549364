package kr.co.callalin.npaccount.resultset;

public class NPGetInitDataResultSet extends NPClassInfo
{
	public NPBanner endBannerInfo;							// 종료 배너
	public NPGetCustomerServiceInfoResultSet csInfo;		// 고객센터 정보
}
