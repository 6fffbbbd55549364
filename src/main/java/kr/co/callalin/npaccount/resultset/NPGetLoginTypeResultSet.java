package kr.co.callalin.npaccount.resultset;

public class NPGetLoginTypeResultSet extends NPClassInfo
{
	public int loginType;					// 현재 로그인 타입 (-1 이면 로그인 안됨)
}
