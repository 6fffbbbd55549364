/*
 * Wraps the current login type in result; both error constructors leave result null.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetLoginTypeResult extends NPResult
{
	public NPGetLoginTypeResultSet result;

	public NPGetLoginTypeResult()
	{
	}

	public NPGetLoginTypeResult(int errorCode, String errorText)
	{
		super(errorCode, errorText);
	}

	public NPGetLoginTypeResult(int errorCode, String errorText, String errorDetail)
	{
		super(errorCode, errorText, errorDetail);
	}
}
