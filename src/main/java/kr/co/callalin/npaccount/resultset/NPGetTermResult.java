/*
 * Term list reply whose nested ResultSet holds terms. Gson fills result from the reply's result
 * object, and both error constructors leave it null.
 */
package kr.co.callalin.npaccount.resultset;
import java.util.List;

public class NPGetTermResult extends NPResult
{
	public static class ResultSet extends NPClassInfo
	{
		public List<NPTerm> terms;		// 약관 목록
	}

	public NPGetTermResult.ResultSet result;

	public NPGetTermResult()
	{
	}

	public NPGetTermResult(int errorCode, String errorText)
	{
		super(errorCode, errorText);
	}

	public NPGetTermResult(int errorCode, String errorText, String errorDetail)
	{
		super(errorCode, errorText, errorDetail);
	}
}
