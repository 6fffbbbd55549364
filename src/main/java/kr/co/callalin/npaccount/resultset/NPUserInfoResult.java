/*
 * Carries user info in result: Gson fills it from a reply, and both error constructors leave it
 * null.
 */
package kr.co.callalin.npaccount.resultset;

public class NPUserInfoResult extends NPResult
{
	public NPUserInfoResultSet result;

	public NPUserInfoResult()
	{
	}

	public NPUserInfoResult(int errorCode, String errorText)
	{
		super(errorCode, errorText);
	}

	public NPUserInfoResult(int errorCode, String errorText, String errorDetail)
	{
		super(errorCode, errorText, errorDetail);
	}
}
