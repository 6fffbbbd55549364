package kr.co.callalin.npaccount.resultset;

public class NPBanner extends NPClassInfo
{
	public int sn;							// 배너 번호
	public String imgURL;					// 배너 이미지 주소
	public int imgLandType;					// 이미지 클릭시 이동 방식
	public String imgLandURL;				// 이미지 클릭시 이동 주소
	public String buttonText;				// 버튼 문구
	public int landType;					// 버튼 클릭시 이동 방식
	public String landURL;					// 버튼 클릭시 이동 주소
}
