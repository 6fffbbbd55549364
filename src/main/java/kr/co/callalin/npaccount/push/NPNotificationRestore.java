/*
 * Re-registers alarms for notifications saved as JSON in the "NotificationData" preferences
 * whenever this receiver gets a broadcast. Each entry is parsed with Gson and turned into a
 * trigger time, then scheduled as a broadcast to NPNotification keyed by the preference key.
 */
package kr.co.callalin.npaccount.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Set;

import kr.co.callalin.util.DebugLog;

public class NPNotificationRestore extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("NotificationData", Context.MODE_PRIVATE);
		Set<String> keys = sharedPreferences.getAll().keySet();
		DebugLog.logDebug("NPNotificationRestore");
		for(String key:keys)
		{
			String json = sharedPreferences.getString(key, "{}");
			NPNotificationData data = null;
			try {
				data = new Gson().fromJson(json, NPNotificationData.class);
			} catch (Exception e) {
				e.printStackTrace(); 
				continue;
			}
			
			DebugLog.logDebug("Restore local notification "+ json);
			
			Calendar calendar = Calendar.getInstance();
			// An entry without a time cannot be scheduled, so it is deleted to stop it being
			// retried on every restore.
			if (data.time == null) {
				DebugLog.logDebug("remove data "+key);
				sharedPreferences.edit().remove(key).commit();
				continue;
			}
			// Any pushType other than 0 or 1 leaves the calendar at the current time, so the alarm
			// fires at once.
			if( data.pushType == 1)
			{
				DebugLog.logDebug("Notification Dispatch After");
				// Treated as an offset from now; time {0,0,1,2,0,0} schedules one day and two
				// hours ahead.
				calendar.add(Calendar.YEAR, data.time.year);
				calendar.add(Calendar.MONTH, data.time.month);
				calendar.add(Calendar.DATE, data.time.day);
				calendar.add(Calendar.HOUR_OF_DAY, data.time.hour);
				calendar.add(Calendar.MINUTE, data.time.minute);
				calendar.add(Calendar.SECOND, data.time.sec);
			}
			else if(data.pushType == 0)
			{
				DebugLog.logDebug("Notification Dispatch On");
				calendar.set(Calendar.YEAR, data.time.year);
				// Calendar months are zero-based, so a stored month of 3 becomes Calendar.MARCH;
				// milliseconds of the current time are kept.
				calendar.set(Calendar.MONTH, data.time.month - 1);
				calendar.set(Calendar.DATE, data.time.day);
				calendar.set(Calendar.HOUR_OF_DAY, data.time.hour);
				calendar.set(Calendar.MINUTE, data.time.minute);
				calendar.set(Calendar.SECOND, data.time.sec);	
			}
			
			DebugLog.logDebug("dispatch alram regist calendar = " + calendar);
			
			// dispatch by calendar type
			
			Intent backgroundTask = new Intent(context, NPNotification.class);
			// Intents differing only in extras count as equal, so the key as action keeps each
			// entry's PendingIntent distinct despite request code 0.
			backgroundTask.setAction(key);
			backgroundTask.putExtra("id", data.notificationID);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, backgroundTask, PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent); 
		}
	}

}
