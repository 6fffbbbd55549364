/*
 * Handles the install-referrer broadcast. It writes the referrer string to TGLog_Invite.txt under
 * /sdcard/data/<package>/dmp. When utm_source is invitefriend, it keeps utm_content as the friend
 * code that getFriendCode returns. friendCode is static and starts empty, so it stays empty until
 * such a broadcast arrives in the same process.
 */
package net.mirimex.projectTGX;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class InviteReceiver extends BroadcastReceiver {
	
	final static private String TAG = InviteReceiver.class.getSimpleName();
	private static String friendCode = "";
	
	public static String getFriendCode(){
		return friendCode;
	}
	
    /**
     * Checks every &-separated parameter for paramName and returns the text after its first match
     * in that parameter. A later matching parameter overwrites an earlier one, and no match yields
     * an empty string. Example: for {"utm_source=invitefriend", "utm_content=AB12"} and
     * "utm_content=", it returns "AB12".
     */
    private static String findParamValue(String[] params, String paramName) {
        String result = "";
        int startIndex = 0;
        for(String param : params) {
            if(-1 < (startIndex = param.indexOf(paramName))) {
                result = param.substring(paramName.length() + startIndex, param.length());
            }
        }
        return result;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v(TAG, "InviteReceiver.onReceive - STT");
		FileOutputStream out = null;
		try{
			if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")){
	            String path = "/sdcard/data/" + context.getPackageName() + "/dmp";
	            File file = new File(path, "TGLog_Invite.txt");
	            file.getParentFile().mkdirs();
	            if(!file.exists())
	                file.createNewFile();
	            // The stream is opened without append, so each referrer replaces the file's
	            // previous contents.
	            out = new FileOutputStream(file.getPath());

	            Bundle extras = intent.getExtras();
	            String referrer = extras.getString("referrer");

	            out.write(("\nREFERRER: " + referrer).getBytes());
	            Log.v(TAG, "InviteReceiver.onReceive- REFERRER: " + referrer);
	            String[] results = referrer.split("&");

	            // an invite referrer carries utm_source=invitefriend and the friend code in utm_content
	            if(findParamValue(results, "utm_source=").equals("invitefriend")){
	                friendCode = findParamValue(results, "utm_content=");
	                out.write(("\nFriendCode: " + friendCode).getBytes());
	            }
	        }
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			try{ if(out != null) out.close(); } catch(Exception e){ e.printStackTrace(); }
		}
		Log.v(TAG, "InviteReceiver.onReceive - friendCode : " + friendCode);
		
		Log.v(TAG, "InviteReceiver.onReceive - END");
	}
}
