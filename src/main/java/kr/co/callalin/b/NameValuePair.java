/*
 * Mutable public pair of a name and a value of any type.
 */
package kr.co.callalin.b;

public class NameValuePair {
	
	public String name;
	public Object value;
}
