package kr.co.callalin.npaccount.push;

public class NPNotificationData {
	public int notificationID;
	// 0: at the date in time, 1: after the delay in time, 2: now
	public int pushType;
	public String message;
	public String meta;
	public NPNotificationTime time;
}
