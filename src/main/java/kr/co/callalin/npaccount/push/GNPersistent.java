/*
 * Stores notification records as Gson JSON strings in a named SharedPreferences file, one entry
 * per record, keyed by the notification ID in decimal. A second file holds the name of the class
 * to call when a local push arrives. Writes are committed at once. Reads print and swallow parse
 * errors, so a caller gets null instead of an exception.
 */
package kr.co.callalin.npaccount.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.google.gson.Gson;

import java.util.Set;

import kr.co.callalin.util.DebugLog;

@SuppressWarnings("deprecation")
class GNPersistent {
	
	public static void delete(Context context, int notificationID, String persistentName){
		SharedPreferences preferences = context.getSharedPreferences(persistentName, 0);
        SharedPreferences.Editor editor = preferences.edit();
        // The key is built the same way as in save, so ID 7 removes the entry "7".
        editor.remove(""+notificationID);
        editor.commit();
	}
	
	public static void deleteAll(Context context, String persistentName){
		SharedPreferences preferences = context.getSharedPreferences(persistentName, 0);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in the named file, including keys that save did not write.
        editor.clear();
        editor.commit();
	}
	
	public static NPNotificationData get(Context context, String persistentName,String notificationID)
	{
		SharedPreferences preferences = context.getSharedPreferences(persistentName, 0);
		NPNotificationData data = null;
        try {
        	DebugLog.logDebug("ID:"+notificationID+" "+preferences.getString(notificationID, "{}"));
        	// When the ID has no entry, getString returns null and Gson returns null for it, so
        	// the method returns null. The "{}" default above is used only for the log line.
        	data = (new Gson().fromJson(preferences.getString(notificationID, null), NPNotificationData.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
        return data;
	}
	
	public static SparseArray<NPNotificationData> getAll(Context context,String persistentName)
	{
		SparseArray<NPNotificationData> notificationDatas = new SparseArray<NPNotificationData>();
		SharedPreferences preferences = context.getSharedPreferences(persistentName, 0);
		Set<String> keys = preferences.getAll().keySet();
		for(String key : keys)
		{
			DebugLog.logDebug("AlramID " + key);
			NPNotificationData data = null;
			try {
				data = (new Gson().fromJson(preferences.getString(key, "{}"), NPNotificationData.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
	        // Keys are the decimal IDs written by save, and parseInt turns them back into
	        // SparseArray indexes. A record that fails to parse is still stored, as null.
	        notificationDatas.put(Integer.parseInt(key), data);
		}
 
        return notificationDatas;
	}
	
	
	/**
	 * The class name has its own file, so deleteAll on the notification file does not erase it.
	 */
	public static String loadReceiveClassName(Context context){
	    SharedPreferences preferences = context.getSharedPreferences("RECV_CLASS_NAME",0);
	    return preferences.getString("RECV_CLASS_NAME", "");
	}
	
	public static void save(Context context,NPNotificationData data,String persistentName)
	{
		SharedPreferences preferences = context.getSharedPreferences(persistentName, 0);
        SharedPreferences.Editor editor = preferences.edit();
        // The ID becomes the key, so saving the same ID again overwrites the earlier record.
        editor.putString(""+ data.notificationID, new Gson().toJson(data));
        editor.commit();
	}
	
	public static void saveReceiveClassName(Context context, String recvClsName){
	     SharedPreferences preferences = context.getSharedPreferences("RECV_CLASS_NAME",0);
	     SharedPreferences.Editor editor = preferences.edit();
	     editor.putString("RECV_CLASS_NAME", recvClsName);
	     editor.commit();
	}
}
