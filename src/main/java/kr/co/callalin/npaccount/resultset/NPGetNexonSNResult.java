/*
 * Wraps the Nexon SN in result: Gson fills it, and the error constructors leave it null.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetNexonSNResult extends NPResult
{
	public NPGetNexonSNResultSet result;

	public NPGetNexonSNResult()
	{
	}

	public NPGetNexonSNResult(int errorCode, String errorText)
	{
		super(errorCode, errorText);
	}

	public NPGetNexonSNResult(int errorCode, String errorText, String errorDetail)
	{
		super(errorCode, errorText, errorDetail);
	}
}
