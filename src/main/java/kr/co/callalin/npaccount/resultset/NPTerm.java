package kr.co.callalin.npaccount.resultset;

public class NPTerm extends NPClassInfo
{
	public int termID;						// 약관 번호
	public String title;					// 약관 제목
	public String contents;					// 약관 내용
	public int isAgree;						// 동의 여부 (1: 동의)
}
