package kr.co.callalin.npaccount.resultset;

public class NPUserInfo extends NPClassInfo
{
	public String memID;  			// nexon.com 로그인 ID, Facebook Email, Google Play ID email, Naver channel ID email 주소
	public String name; 			// 유저 닉네임
	public String pictureUrl; 		// 유저 프로필 사진 고유 주소
	public String subID; 			// 다른 채널로그인에 대한 고유 suid값 (친구목록 추가시 사용)
	public int memType; 			// 회원 타입
	public long npsn; 				// npsn 값이 0인경우 사용자가 탈퇴 혹은 사용자가 게스트인 경우다.
}
