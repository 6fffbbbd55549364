/*
 * Fires and cancels local notifications. dispatch either hands a record straight to the receiver
 * class, or saves it through GNPersistent and sets an AlarmManager alarm whose broadcast comes
 * back to onReceive. onReceive loads the record by ID, deletes it, and calls the receiver's static
 * onLocalPush by reflection. The class name for that call comes from initLocalPush. The static
 * methods take their context from one weakly held activity, so initLocalPush or dispatch must run
 * first.
 */
package kr.co.callalin.npaccount.push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Set;

import kr.co.callalin.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class NPNotification  extends BroadcastReceiver{
	
	/**
	 * Weak, so the activity can still be collected; onReceive uses its own context instead.
	 */
	private static WeakReference<Activity> sActivity = null; 
	
	public static void cancel(int notificationID) {
        // cancel by notification notificationID
        internalCancel(notificationID);
    }
	
	public static void cancelAll() {
	     // Cancel all local notifications
	     
	     SparseArray<NPNotificationData> notificationDatas = getLocalNotifications();
	     
	     // getAll builds a new SparseArray, so the deletions inside internalCancel do not disturb
	     // this loop.
	     for(int i=0;i<notificationDatas.size();i++)
	     {
	    	 DebugLog.logDebug("KeyAt "+ notificationDatas.keyAt(i));
	    	 NPNotificationData data = notificationDatas.get(notificationDatas.keyAt(i));
	    	 DebugLog.logDebug(new Gson().toJson(data));
	    	 internalCancel(data.notificationID);	    	 
	     }
	}
	
	/**
	 * Clears the stored records only. Alarms already set still fire, but onReceive then finds no
	 * record and delivers nothing.
	 */
	public static void clearLocalNotifications() {
	    // clear created local notifications
		GNPersistent.deleteAll(sActivity.get(), "NotificationData");
	}
	
	public static void dispatch(Activity activity,NPNotificationData data) {
		sActivity = new WeakReference<Activity>(activity);
		// 2 fires now and stores nothing, 1 means after an offset, and 0 means at a fixed date.
		// Any other value leaves the calendar at the current time.
		if (data.pushType == 2)
		{
	    // execute if the notification is not reservation type
	    	DebugLog.logDebug("Notification Dispatch Now");
	    	dispatchNow(data);
		}
		else
		{
			Calendar calendar = Calendar.getInstance();
			if( data.pushType == 1)
			{
				DebugLog.logDebug("Notification Dispatch After");
				// Each add carries over into larger fields: at 10:00:00, hour 1 and minute 90 give
				// 12:30:00.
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
				// Calendar months start at 0, so a stored 3 becomes 2, which is March.
				calendar.set(Calendar.MONTH, data.time.month - 1);
				calendar.set(Calendar.DATE, data.time.day);
				calendar.set(Calendar.HOUR_OF_DAY, data.time.hour);
				calendar.set(Calendar.MINUTE, data.time.minute);
				calendar.set(Calendar.SECOND, data.time.sec);	
			}
			
			DebugLog.logDebug("dispatch alram regist calendar = " + calendar);
			
			// dispatch by calendar type
			
			Intent intent =  prepare(data);
			// All alarms share request code 0, but prepare sets the ID as the action, so each ID
			// gets its own PendingIntent. Dispatching the same ID again updates its extras and
			// replaces its alarm.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(sActivity.get(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager alarmManager = (AlarmManager)sActivity.get().getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);	        
		}
	}
	
	/**
	 * Each value is parsed as JSON, and an entry missing any read field throws JSONException,
	 * which is ignored. Afterwards the whole file is cleared.
	 */
	private static void dispatchEvents(String pref) {
	    // read the stored events, then remove them

	    SharedPreferences preferences = sActivity.get().getSharedPreferences(pref, 0);
	    Set<String> keys = preferences.getAll().keySet();

	    for (String key : keys) {
	        String data = preferences.getString(key, "");
	        try {
	            JSONObject json = new JSONObject(data);
	            int id = json.getInt("id");
	            String title = json.getString("title");
	            String message = json.getString("message");
	            int number = json.getInt("number");
	            String sound = json.getString("sound");
	            String meta = json.getString("custom");
	            boolean didOpen = json.getBoolean("didOpen");
	            pref.equals("NotificationLocalEvent");
	        } catch (JSONException e) {
	        }
	    }

	    SharedPreferences.Editor e = sActivity.get().getSharedPreferences(pref, 0).edit();
	    e.clear();
	    e.commit();
	}
	
	private static void dispatchNow(NPNotificationData data)
	{
		//let's dispatch the classes that you want to receive now
	    sendReceiveClass(sActivity.get(),data);		
	}
	
	public static SparseArray<NPNotificationData> getLocalNotifications() {
	    // get all scheduled local notifications
		return GNPersistent.getAll(sActivity.get(),"NotificationData");
	}
	
	/**
	 * Sets the shared activity and saves the receiver class name, which persists in preferences
	 * for later loads.
	 */
	public static void initLocalPush(Activity activity, String recvClsName)
	{
		sActivity = new WeakReference<Activity>(activity);
		GNPersistent.saveReceiveClassName(activity,recvClsName);
	}
	
	private static void internalCancel(int notificationID) {
	    // let's cancel by notification notificationID

	    Intent intent = new Intent(sActivity.get(), NPNotification.class);
	    // The class and action match those set by prepare, which is what lets AlarmManager.cancel
	    // match the scheduled alarm; extras play no part in the match. The record is deleted even
	    // if the cancel throws.
	    intent.setAction(""+notificationID);

	    PendingIntent sender = PendingIntent.getBroadcast(sActivity.get(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	    AlarmManager alarmManager = (AlarmManager)sActivity.get().getSystemService(Context.ALARM_SERVICE);

	    try {
	        alarmManager.cancel(sender);
	    } catch (Exception e) {}

	    // you have to remove from the local storage
	    GNPersistent.delete(sActivity.get(), notificationID, "NotificationData");
	}
	
	/**
	 * The record is saved before the alarm is set, so onReceive can find it through the "id"
	 * extra.
	 */
	private static Intent prepare(NPNotificationData data) {
	    // let's save the notification parameter to local storage.
		GNPersistent.save(sActivity.get(),data,"NotificationData");

	    Intent backgroundTask = new Intent(sActivity.get(), NPNotification.class);
	    backgroundTask.setAction(data.notificationID+"");
	    backgroundTask.putExtra("id", data.notificationID);
	    return backgroundTask;
	}
	
	public static void removeAllNotificationBarData()
	{
		NotificationManager notificationManager = (NotificationManager)sActivity.get().getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}  
	
	/**
	 * onLocalPush is invoked with a null target, so it must be static and take (Context, Bundle).
	 * A missing class or method, or a failure inside it, is only printed.
	 */
	private static void sendReceiveClass(Context context,NPNotificationData data)
	{
		Bundle bundle = new Bundle();
		bundle.putString("message", data.message);
		bundle.putString("meta", data.meta);
		bundle.putInt("notificationID", data.notificationID);	
		bundle.putBoolean("isLocalPush", true);
		try {
			Class<?> clazz = Class.forName(GNPersistent.loadReceiveClassName(context));
			Method method = clazz.getMethod("onLocalPush",Context.class,Bundle.class);
		    method.invoke(null,context,bundle);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks the record up by the "id" extra and deletes it before delivering it.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.logDebug("onReceive ");
		
	    // let's find the data with the notificationID (or action)
	    NPNotificationData data = GNPersistent.get(context, "NotificationData", ""+intent.getExtras().getInt("id"));
	    
	    if (data != null) {
	        DebugLog.logDebug("NotificationData found "+data.message);	
	        
	        // let's remove from saved data
	        GNPersistent.delete(context, data.notificationID, "NotificationData");
	        // let's send the message to your class
	    	sendReceiveClass(context,data);
	    }
	}
}
