/*
 * Small Android helpers: one formats the current time with a given pattern, and one tells whether
 * any activity can handle an Intent.
 */
package kr.co.callalin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppUtils {


	/**
	 * Builds a new formatter on each call. The pattern "yyyy-MM-dd", for example, gives today's
	 * date, and an invalid pattern throws IllegalArgumentException.
	 */
	public static String formatDate( String format ) {
		long now = System.currentTimeMillis();
		Date date = new Date(now);
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format( date );
	}
	
	public static boolean isIntentResolvable( Context context, Intent intent ) {
		PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // A non-empty list means at least one activity matching MATCH_DEFAULT_ONLY can handle the
        // intent.
        if (list != null && list.size() > 0) {
            return true;
        } else {
        	return false;
        }	
	}
	
}
