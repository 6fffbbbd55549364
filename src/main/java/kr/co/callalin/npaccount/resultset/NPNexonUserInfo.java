package kr.co.callalin.npaccount.resultset;

public class NPNexonUserInfo extends NPClassInfo
{
	public String nexonID;					// 넥슨닷컴 ID
	public long nexonSN;					// 넥슨닷컴 SN
}
