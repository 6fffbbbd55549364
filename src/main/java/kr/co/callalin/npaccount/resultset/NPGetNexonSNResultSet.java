/*
 * nexonSN is a long and reads 0 when the reply omits it.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetNexonSNResultSet extends NPClassInfo
{
	public long nexonSN;					// 넥슨닷컴 SN
}
