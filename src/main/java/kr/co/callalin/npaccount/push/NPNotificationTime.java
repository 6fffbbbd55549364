/*
 * The date-or-delay parts of a local push's time, one int field each, filled in by Gson from the
 * push JSON.
 */
package kr.co.callalin.npaccount.push;

public class NPNotificationTime {
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int sec;
}
