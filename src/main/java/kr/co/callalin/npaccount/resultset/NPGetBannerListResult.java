/*
 * Banner list reply: Gson fills result with bannerList, while both error constructors leave result
 * null.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetBannerListResult extends NPResult
{
	public NPGetBannerListResultSet result;

	public NPGetBannerListResult()
	{
	}

	public NPGetBannerListResult(int errorCode, String errorText)
	{
		super(errorCode, errorText);
	}

	public NPGetBannerListResult(int errorCode, String errorText, String errorDetail)
	{
		super(errorCode, errorText, errorDetail);
	}
}
