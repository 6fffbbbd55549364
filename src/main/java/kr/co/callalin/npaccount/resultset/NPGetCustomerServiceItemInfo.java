package kr.co.callalin.npaccount.resultset;

public class NPGetCustomerServiceItemInfo extends NPClassInfo
{
	public String title;					// 메뉴 이름
	public String code;						// 메뉴 코드
	public String type;						// 메뉴 종류
	public String meta;						// 메뉴 주소
}
