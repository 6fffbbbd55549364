/*
 * Adds no fields and, unlike its siblings, no three-argument constructor.
 */
package kr.co.callalin.npaccount.resultset;

public class NPCloseResult extends NPResult
{
	public NPCloseResult()
	{
	}

	public NPCloseResult(int errorCode, String errorText)
	{
		super(errorCode, errorText);
	}
}
