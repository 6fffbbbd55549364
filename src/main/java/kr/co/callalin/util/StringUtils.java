/*
 * Null-safe test for strings that are null, empty or whitespace-only.
 */
package kr.co.callalin.util;

public class StringUtils {

	public static boolean isBlank( String str ) {
		// trim() drops leading and trailing chars up to U+0020, so " \t" counts as blank.
		return (str==null || str.trim().length() == 0);
	}
	
}
