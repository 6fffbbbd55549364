/*
 * Carries one encrypted string in the nested ResultSet's encrypt field. Both error constructors
 * leave result null, so encrypt is only there after a parsed reply.
 */
package kr.co.callalin.npaccount.resultset;

public class NPNXKEncryptResult extends NPResult
{
	public static class ResultSet extends NPClassInfo
	{
		public String encrypt;			// 넥슨닷컴 가입용 암호문
	}

	public NPNXKEncryptResult.ResultSet result;

	public NPNXKEncryptResult()
	{
	}

	public NPNXKEncryptResult(int errorCode, String errorText)
	{
		super(errorCode, errorText);
	}

	public NPNXKEncryptResult(int errorCode, String errorText, String errorDetail)
	{
		super(errorCode, errorText, errorDetail);
	}
}
