/*
 * Friends reply: Gson fills result from the reply, and both error constructors leave it null.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetFriendsResult extends NPResult
{
	public NPGetFriendsResultSet result;

	public NPGetFriendsResult()
	{
	}

	public NPGetFriendsResult(int errorCode, String errorText)
	{
		super(errorCode, errorText);
	}

	public NPGetFriendsResult(int errorCode, String errorText, String errorDetail)
	{
		super(errorCode, errorText, errorDetail);
	}
}
