/*
 * Callback with one method taking an HttpResponse result and one taking an Exception.
 */
package kr.co.callalin.b;

public interface RequestCallback {
	
	public void requestComepete(HttpResponse result);
	public void requestError(Exception e);
}
