/*
 * Writes Android log lines tagged with the calling class, method and line, but only while
 * debugEnabled is true.
 */
package kr.co.callalin.util;

import android.util.Log;

public class DebugLog {
	
	public static boolean debugEnabled = false;
	
	private static String callerLocation(){
		StackTraceElement[] ste = Thread.currentThread().getStackTrace();
		// Index 4 skips the stack-walk frames, callerLocation and the log method, leaving the
		// caller of logDebug, logError or logInfo. Calling from another depth names the wrong
		// frame.
		StackTraceElement element = ste[4];
		int lineNumber = element.getLineNumber();
		String className = element.getClassName();
		String methodName = element.getMethodName();
		return className.substring( className.lastIndexOf(".")+1) + "." + methodName + "(" + lineNumber + ")";
	}
	
	public static void logDebug( String message ) {
		if( debugEnabled ) {
			// Concatenating with "" turns a null message into the text "null".
			Log.d( callerLocation(), ""+message );
		}
	}
	
	public static void logError( String message ) {
		if( debugEnabled ) {
			Log.e( callerLocation(), ""+message );
		}
	}
	
	public static void logInfo( String message ) {
		if( debugEnabled ) {
			Log.i( callerLocation(), ""+message );
		}
	}
	
}
