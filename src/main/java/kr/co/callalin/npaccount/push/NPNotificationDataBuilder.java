/*
 * Builds an NPNotificationData by writing into one instance that is created with the notification
 * id. Each setter fills a field and returns the builder so calls can be chained. build returns
 * that same instance, so any setter called after build still changes the returned object.
 */
package kr.co.callalin.npaccount.push;

public class NPNotificationDataBuilder {
	NPNotificationData instance;
	public NPNotificationDataBuilder(int notificationId)
	{
		instance = new NPNotificationData();
		instance.notificationID = notificationId;
	}
	
	public NPNotificationData build(){
		return this.instance;
	}
	
	public NPNotificationDataBuilder setMessage(String message){
		this.instance.message = message;
		
		return this;
	}

	public NPNotificationDataBuilder setMeta(String meta){
		this.instance.meta = meta;
		
		return this;
	}

	public NPNotificationDataBuilder setPushType(int pushType){
		this.instance.pushType = pushType;
		
		return this;
	}
	/**
	 * Replaces any earlier time object and stores the six values unchecked; whether they mean a
	 * date or an offset depends on pushType when the alarm is restored.
	 */
	public NPNotificationDataBuilder setTime(int year, int month, int day, int hour, int minute, int second){
		this.instance.time = new NPNotificationTime();
		
		this.instance.time.year = year;
		this.instance.time.month = month;
		this.instance.time.day = day;
		this.instance.time.hour = hour;
		this.instance.time.minute = minute;
		this.instance.time.sec = second;		
		return this;
	}
}
