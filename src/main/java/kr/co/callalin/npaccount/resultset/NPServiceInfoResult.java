/*
 * Built by NPGetSvcInfoRequest, either by Gson from a reply or by the error constructors, which
 * leave result null.
 */
package kr.co.callalin.npaccount.resultset;

public class NPServiceInfoResult extends NPResult
{
	public NPServiceInfoResultSet result;

	public NPServiceInfoResult()
	{
	}

	public NPServiceInfoResult(int errorCode, String errorText)
	{
		super(errorCode, errorText);
	}

	public NPServiceInfoResult(int errorCode, String errorText, String errorDetail)
	{
		super(errorCode, errorText, errorDetail);
	}
}
