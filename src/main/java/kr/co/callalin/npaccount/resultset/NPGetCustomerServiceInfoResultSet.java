package kr.co.callalin.npaccount.resultset;

import java.util.List;

public class NPGetCustomerServiceInfoResultSet extends NPClassInfo
{
	public String title;									// 서비스 이름
	public String company;									// 회사 이름
	public String companyNo;								// 사업자 번호
	public String tel = "";									// 전화 문의
	public int grbRating;									// 관람 등급
	public List<String> grbField;							// 내용 정보
	public List<NPGetCustomerServiceItemInfo> items;		// 고객센터 메뉴
}
